/*
 * Callback interface that reports a single boolean success or failure result.
 */
package com.custom.myinterface;

public interface IReturnTrueOrFalse {
	public void returnBoolean(boolean succ);
}
