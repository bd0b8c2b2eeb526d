/*
 * Shows a horizontal row of dot images used as a position indicator. setCountNum rebuilds the
 * dots, all unselected, and setSelectOrder then marks one dot as selected. setImageResourse swaps
 * the two drawables, and the change shows only on dots created or updated after that call.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldelio.youshuaile.R;

public class ImageCountView extends LinearLayout {

	private ImageView[] images;

	private int round_select = R.drawable.round_select;// 圆点选中颜色
	private int round_unselect = R.drawable.round_unselect;// 圆点未选中颜色

	public ImageCountView(Context context) {
		this(context, null);
	}

	public void setImageResourse(int select, int unSelect) {
		round_select = select;
		round_unselect = unSelect;
	}

	public ImageCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	


	/**
	 * 设置水平排列并垂直居中
	 */
	private void init() {
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 初始化页势点图片
	 * 
	 * @param num
	 *            图片的数量
	 */
	public void setCountNum(int num) {
		// Removes only the dots from the previous call, so repeated calls do not pile up dots and
		// other child views stay.
		if (images != null) {
			for (int m = 0; m < images.length; m++) {
				this.removeView(images[m]);
			}
		}
		images = new ImageView[num];
		for (int m = 0; m < num; m++) {
			images[m] = new ImageView(getContext());
			images[m].setImageResource(round_unselect);
			// Padding is in pixels: 8 on the left and 8 on the right of each dot.
			images[m].setPadding(8, 0, 8, 0);
			addView(images[m]);
		}
	}

	/**
	 * 设置当前图片的序号，显示为选中点
	 * 
	 * @param order
	 *            选中点的序号
	 */
	public void setSelectOrder(int order) {
		int m = 0;
		// Needs setCountNum first, because images is null until then. An order at or past the
		// count changes nothing, and a negative order leaves every dot unselected; with 3 dots,
		// order 1 selects the middle one.
		if (order < images.length) {
			for (ImageView imgv : images) {
				if (m == order) {
					imgv.setImageResource(round_select);
				} else {
					imgv.setImageResource(round_unselect);
				}
				m++;
			}
		}
	}
}
