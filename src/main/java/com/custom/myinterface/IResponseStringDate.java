/*
 * Callback interface that delivers a single string response to its implementer.
 */
package com.custom.myinterface;

public interface IResponseStringDate {
	public void getStringResponse(String responseStr);
}
