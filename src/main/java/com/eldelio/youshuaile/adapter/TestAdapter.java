/*
 * Inflates rows from the given layout but binds nothing, so each row shows the layout as inflated
 * or as last reused.
 */
package com.eldelio.youshuaile.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

public class TestAdapter extends MyBaseAdapter<String>{

	public TestAdapter(List<Map<String, String>> list, Context context,
			int resourseId) {
		super(list, context, resourseId);
	}

	@Override
	public void initView(View convertView, int position) {
	}
}
