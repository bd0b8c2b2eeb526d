/*
 * Fragment counterpart of BaseActivity: onCreateView inflates the layout given to the constructor
 * and runs initView then initData on the new view, and startActivity goes through
 * BaseActivity.intentFor.
 */
package com.base.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：加载布局后依次调用 initView 和 initData。
 */
public abstract class BaseFragment extends Fragment {
	private int layoutId;

	public BaseFragment(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(layoutId, container, false);
		initView(view);
		initData(view);
		return view;
	}

	public abstract void initView(View view);

	public abstract void initData(View view);

	public void startActivity(Class<?> c, Object data) {
		startActivity(BaseActivity.intentFor(getActivity(), c, data));
	}
}
