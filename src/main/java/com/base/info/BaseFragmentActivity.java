/*
 * FragmentActivity counterpart of BaseActivity: onCreate sets the layout given to the constructor
 * and runs initView then initData, and startActivity wraps its payload through
 * BaseActivity.intentFor.
 */
package com.base.info;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 带 Fragment 的界面基类，用法同 BaseActivity。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	private int layoutId;

	public BaseFragmentActivity(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		initView();
		initData();
	}

	public abstract void initView();

	public abstract void initData();

	public void startActivity(Class<?> c, Object data) {
		startActivity(BaseActivity.intentFor(this, c, data));
	}
}
