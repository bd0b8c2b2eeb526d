/*
 * Lazily creates one shared instance that looks up an activity's login title bar views and sets
 * its title text.
 */
package com.custom.utils;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldelio.youshuaile.R;

/**
 * 用于初始化Activity公共标题栏
 */
public class InitLoginTitle {

	public TextView login_title, login_right;
	public ImageView login_righticon;
	public LinearLayout login_back;

	public static InitLoginTitle instance;

	public static InitLoginTitle getInstance() {
		if (instance == null) {
			instance = new InitLoginTitle();
		}
		return instance;
	}

	// 初始化公共标题栏
	public void initTitle(Activity mActivity, String content) {

		// The activity's layout must already be set and contain these ids, otherwise findViewById
		// returns null and setText throws; each call replaces the fields with the latest
		// activity's views.
		login_title = (TextView) mActivity.findViewById(R.id.login_title);
		login_right = (TextView) mActivity.findViewById(R.id.login_right);
		login_righticon = (ImageView) mActivity.findViewById(R.id.login_righticon);
		login_back = (LinearLayout) mActivity.findViewById(R.id.login_back);

		login_title.setText(content);

	}
}
