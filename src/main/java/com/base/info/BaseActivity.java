/*
 * Base for activities that fix their layout through the constructor: onCreate sets it, then runs
 * initView before initData so views are bound before data fills them. intentFor is shared with
 * BaseFragment and BaseFragmentActivity, so every screen passes its payload the same way.
 */
package com.base.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.custom.utils.ToastUtil;

import java.io.Serializable;

/**
 * 所有界面的基类：设置布局后依次调用 initView 和 initData，数据以 "data" 传给下一个界面。
 */
public abstract class BaseActivity extends Activity {
	private int layoutId;

	/**
	 * The platform creates activities through a no-argument constructor, so each subclass needs
	 * one that passes its layout id here.
	 */
	public BaseActivity(int layoutId) {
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

	/** 布局里 android:onClick="btnOnclick" 的点击 */
	public void btnOnclick(View view) {
	}

	public void startActivity(Class<?> c) {
		startActivity(c, null);
	}

	public void startActivity(Class<?> c, Object data) {
		startActivity(intentFor(this, c, data));
	}

	public void startActivityForResult(Class<?> c, Object data, int requestCode) {
		startActivityForResult(intentFor(this, c, data), requestCode);
	}

	static Intent intentFor(android.content.Context context, Class<?> c, Object data) {
		Intent intent = new Intent(context, c);
		if (data != null) {
			// The cast throws ClassCastException when data is not Serializable.
			intent.putExtra("data", (Serializable) data);
		}
		return intent;
	}

	public String getData(String value) {
		return value == null ? "" : value;
	}

	public void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.toastShortShow(BaseActivity.this, msg);
			}
		});
	}
}
