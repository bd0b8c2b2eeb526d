/*
 * Shows a full-screen popup whose content is inflated from the given layout resource, over a
 * translucent grey background with a slide animation. When a touch is released above or below the
 * child with id pop_layout, the popup is dismissed. getmMenuView exposes the inflated view so
 * callers can find its children and attach their own handlers.
 */
package com.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.eldelio.youshuaile.R;

public class MyBasePopuWindow extends PopupWindow {

	private View mMenuView;

	public View getmMenuView() {
		return mMenuView;
	}

	public MyBasePopuWindow(Activity context, View.OnClickListener itemsOnClick,
			int resourseId) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(resourseId, null);
		setContentView(mMenuView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		// The colour is ARGB, and alpha 0x7D makes the background roughly half opaque.
		ColorDrawable dw = new ColorDrawable(0x7D7F7F7F);
		this.setBackgroundDrawable(dw);
		// 点击弹出区域以外时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The layout must contain pop_layout. Only its top and bottom are compared, so a
				// release beside it horizontally does not dismiss; with top 300 and bottom 800, a
				// release at y 200 dismisses.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int bottom = mMenuView.findViewById(R.id.pop_layout)
						.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || bottom < y) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view.
				return true;
			}
		});

	}

}
