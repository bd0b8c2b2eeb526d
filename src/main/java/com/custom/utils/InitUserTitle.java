/*
 * Lazily creates one shared instance that looks up an activity's user title bar views, keeps them
 * in public fields for the caller, and sets the centre title text.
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
public class InitUserTitle {
	
	public TextView title_center, title_right;
	public ImageView title_left,title_righticon;
	public LinearLayout ll_back;
	public static InitUserTitle instance;
	
	public static InitUserTitle getInstance() {
		if (instance == null) {
			instance = new InitUserTitle();
		}
		return instance;
	}
	
	//初始化公共标题栏
	public void initTitle(Activity mActivity, String content) {
		
		// Requires a layout that already holds these ids, since a null title_center makes setText
		// throw; each later call overwrites every field.
		title_left = (ImageView) mActivity.findViewById(R.id.user_left);
		title_center = (TextView) mActivity.findViewById(R.id.user_title);
		title_right = (TextView) mActivity.findViewById(R.id.user_right);
		title_righticon = (ImageView) mActivity.findViewById(R.id.user_righticon);
		ll_back = (LinearLayout) mActivity.findViewById(R.id.ll_back);
		
		title_center.setText(content);
	}
}
