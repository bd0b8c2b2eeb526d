/*
 * Builds a loading dialog whose text comes from msg and returns it already shown.
 */
package com.custom.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldelio.youshuaile.R;

public class DialogUtil {

	/** 显示一个等待对话框 */
	public static Dialog getDialog(Context context, String msg) {
		View loadingDialog = LayoutInflater.from(context).inflate(R.layout.loading_item, null);
		((TextView) loadingDialog.findViewById(R.id.textView_title)).setText(msg);
		Dialog dialog = new AlertDialog.Builder(context).create();
		// The custom content is set after show because AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		dialog.show();
		dialog.getWindow().setContentView(loadingDialog);
		return dialog;
	}
}
