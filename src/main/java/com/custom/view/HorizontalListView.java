/*
 * Horizontal strip that creates a child for every adapter item at once, measures each to the inner
 * height, and places them side by side, shifted left by offset. reset rebuilds the children
 * whenever the adapter is swapped or reports a change, passing the old child at the same index as
 * the convertView. Dragging changes offset and lays the children out again directly. setSelection
 * defers to the next layout, which scrolls just far enough to show that item. A tap that never
 * passed the touch slop becomes an item click on the child under the finger.
 */
package com.custom.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * AdapterView that lays out a view for every item side by side and scrolls them by dragging.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * offset is the scroll position in pixels from the start of the content; selection is -1 when
	 * no scroll request is pending.
	 */
	private int offset, selection = -1, touchSlop, downX, lastX;
	private boolean dragging;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter a) {
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = a;
		if (a != null)
			a.registerDataSetObserver(observer);
		reset();
	}

	private void reset() {
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++)
			old[i] = getChildAt(i);
		removeAllViewsInLayout();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View v = adapter.getView(i, i < old.length ? old[i] : null, this);
			LayoutParams lp = v.getLayoutParams();
			addViewInLayout(v, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		selection = position;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop()
				- getPaddingBottom(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			int w = v.getLayoutParams().width;
			// A positive width is used exactly; WRAP_CONTENT and MATCH_PARENT both measure
			// unconstrained, so the child takes its natural width.
			v.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: items 100 px wide, 250 px visible, offset 0 and selection 3 give left 300 and
		// right 400, so offset becomes 150 and the item ends at the right edge.
		if (selection >= 0 && selection < getChildCount()) {
			int left = 0;
			for (int i = 0; i < selection; i++)
				left += getChildAt(i).getMeasuredWidth();
			int right = left + getChildAt(selection).getMeasuredWidth();
			int visible = getWidth() - getPaddingLeft() - getPaddingRight();
			if (left < offset)
				offset = left;
			else if (right > offset + visible)
				offset = right - visible;
		}
		// Cleared so the request scrolls only once, not on every later layout.
		selection = -1;
		layoutChildren();
	}

	private void layoutChildren() {
		int total = 0;
		for (int i = 0; i < getChildCount(); i++)
			total += getChildAt(i).getMeasuredWidth();
		// Clamps offset to the range 0 to total minus visible width; max is applied last, so
		// content narrower than the view stays at 0.
		offset = Math.max(0, Math.min(offset, total - (getWidth() - getPaddingLeft() - getPaddingRight())));
		int x = getPaddingLeft() - offset;
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			v.layout(x, getPaddingTop(), x + v.getMeasuredWidth(), getPaddingTop() + v.getMeasuredHeight());
			x += v.getMeasuredWidth();
		}
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int x = (int) e.getX();
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = lastX = x;
			dragging = false;
		} else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(x - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int x = (int) e.getX();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - downX) > touchSlop)
				dragging = true;
			if (dragging) {
				// Moving the finger left raises offset, which moves the content left.
				offset += lastX - x;
				layoutChildren();
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				for (int i = 0; i < getChildCount(); i++) {
					View v = getChildAt(i);
					if (x >= v.getLeft() && x < v.getRight()) {
						performItemClick(v, i, adapter.getItemId(i));
						break;
					}
				}
			}
			break;
		}
		return true;
	}
}
