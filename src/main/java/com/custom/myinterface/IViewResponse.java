/*
 * Callback interface that hands a single View back to its implementer.
 */
package com.custom.myinterface;

import android.view.View;

public interface IViewResponse {
	public void reponseView(View view);
}
