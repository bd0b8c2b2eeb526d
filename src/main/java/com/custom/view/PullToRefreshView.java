/*
 * Vertical LinearLayout that puts a hidden label above and below its AdapterView child and
 * decides, once per gesture, whether a vertical drag is a pull at the top or at the bottom of the
 * list. Nothing scrolls; during a pull only the label's text and visibility change. Releasing
 * beyond PULL_DISTANCE shows the loading text and calls the matching listener. The label stays
 * until the caller runs onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around an AdapterView: pulling down at its top calls the header listener,
 * pulling up at its bottom calls the footer listener.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Pull threshold in raw pixels, compared with the finger's travel since the down event.
	 */
	private static final int PULL_DISTANCE = 60;
	private TextView header, footer;
	private AdapterView<?> adapterView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	/**
	 * When false, upward pulls never start footer mode; header pulls are not affected.
	 */
	private boolean scrollUp = true;
	private int touchSlop, downY, lastY;
	/** 1 pulling the header, -1 pulling the footer, 0 none */
	private int mode;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = newLabel();
		// The header exists from construction, but the footer is added only in onFinishInflate, so
		// footer is null until inflation ends and is null-checked elsewhere.
		addView(header);
	}

	private TextView newLabel() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setVisibility(View.GONE);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				adapterView = (AdapterView<?>) getChildAt(i);
				LayoutParams lp = (LayoutParams) adapterView.getLayoutParams();
				// Height 0 with weight 1 lets the list take all the space the two labels leave.
				lp.height = 0;
				lp.weight = 1;
			}
		}
		footer = newLabel();
		addView(footer);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		headerListener = l;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
		footerListener = l;
	}

	public void onHeaderRefreshComplete() {
		header.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		if (footer != null)
			footer.setVisibility(View.GONE);
	}

	public void setTextColor(int color) {
		header.setTextColor(color);
		if (footer != null)
			footer.setTextColor(color);
	}

	public void enableScroolUp() {
		scrollUp = true;
	}

	public void disableScroolUp() {
		scrollUp = false;
	}

	private boolean atTop() {
		// An empty or absent list counts as both at top and at bottom, so either pull can start on
		// it.
		if (adapterView == null || adapterView.getChildCount() == 0)
			return true;
		return adapterView.getFirstVisiblePosition() == 0
				&& adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop();
	}

	private boolean atBottom() {
		if (adapterView == null || adapterView.getChildCount() == 0)
			return true;
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	/** Follows a move to y; returns whether a pull is going on. */
	private boolean move(int y) {
		lastY = y;
		int dy = y - downY;
		// mode is chosen only while it is 0, so a gesture stays a header or footer pull once
		// decided, even if the finger reverses.
		if (mode == 0 && dy > touchSlop && atTop())
			mode = 1;
		else if (mode == 0 && dy < -touchSlop && scrollUp && footer != null && atBottom())
			mode = -1;
		if (mode == 1) {
			header.setVisibility(View.VISIBLE);
			header.setText(dy > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
		} else if (mode == -1) {
			footer.setVisibility(View.VISIBLE);
			footer.setText(-dy > PULL_DISTANCE ? "松开加载" : "上拉加载更多");
		}
		return mode != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			mode = 0;
			// The down event is never intercepted, so the list still receives taps and normal
			// scrolling until a pull is recognised.
			return false;
		case MotionEvent.ACTION_MOVE:
			return move(y);
		}
		return mode != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			mode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			move(y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Distance comes from the last move, not the up event's own position.
			int dy = lastY - downY;
			boolean up = e.getActionMasked() == MotionEvent.ACTION_UP;
			int m = mode;
			mode = 0;
			// Both labels are hidden first; a released pull past the threshold then shows its
			// loading text again, while ACTION_CANCEL only hides them.
			onHeaderRefreshComplete();
			onFooterRefreshComplete();
			if (up && m == 1 && dy > PULL_DISTANCE && headerListener != null) {
				header.setText("正在刷新...");
				header.setVisibility(View.VISIBLE);
				headerListener.onHeaderRefresh(this);
			} else if (up && m == -1 && -dy > PULL_DISTANCE && footerListener != null) {
				footer.setText("正在加载...");
				footer.setVisibility(View.VISIBLE);
				footerListener.onFooterRefresh(this);
			}
			break;
		}
		// Always true, so once this view handles a gesture it receives the rest of it.
		return true;
	}
}
