/*
 * Base list adapter over a list of string-keyed maps. The count and items come straight from that
 * list, and the item id is the position. getView inflates the layout only when no recycled view is
 * passed, then always calls the subclass's initView. initView must set every field, since a reused
 * view keeps what the last row put there.
 */
package com.eldelio.youshuaile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 通用列表适配器基类;
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected List<Map<String, T>> list;
	protected Context context;
	protected int resourseId;

	// 带参数的
	public MyBaseAdapter(List<Map<String, T>> list, Context context,
			int resourseId) {
		this.list = list;
		this.context = context;
		this.resourseId = resourseId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, T> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getOverrideView(position, convertView, parent);
	}
	
	protected View getOverrideView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent, the layout's root layout_* attributes are not applied, which is
			// why subclasses set size in code.
			convertView = LayoutInflater.from(context).inflate(resourseId, null);
		}
		initView(convertView, position);
		return convertView;
	}
	/**
	 * Called on every getView for both new and recycled views, with the row's position.
	 */
	public abstract void initView(View convertView, int position);
}
