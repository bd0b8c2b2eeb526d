/*
 * Finds a pull-to-refresh container, a ListView and a "no data" TextView by fixed ids, and
 * connects pull-down, pull-up and taps on the empty text to a PullEvent callback. The caller's
 * list backs the adapter, and initListView and loadMoreList change that same list in place and
 * then notify the adapter. canrefresh becomes false once a header view is added, and it decides
 * whether initListView toggles the empty text. While the list is empty, a pull-up asks for a full
 * refresh instead of the next page.
 */
package com.custom.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.utils.ToastUtil;
import com.eldelio.youshuaile.R;

import java.util.ArrayList;
import java.util.List;

public class RefreshListView {

	private PullToRefreshView refreshView;// 不能放置于此，必须是拿来的view
	private BaseAdapter adapter;
	/** 是否隐藏头刷新 */
	private boolean headHide = true;
	/** 是否隐藏foot刷新 */
	private boolean footHide = true;
	private PullToRefreshView.OnHeaderRefreshListener headRefresh;// 监听
	private PullToRefreshView.OnFooterRefreshListener footRefreshListener;
	protected List mList = new ArrayList<>();
	private boolean canrefresh = true; // 设置了头部view时为false
	private Context activity;// Activity
	private PullEvent pullEvent;
	private AdapterView.OnItemClickListener onItemClickListener; // 涉及到底层的view就回调出去自己写  
	private TextView tv_nodata; // 没有数据显示
	private ListView gv; // 处理外层
	
	/**
	 * The given view must contain pull_refresh_view, listView_pull and tv_nodata. Any exception,
	 * such as one from a missing view, is printed and swallowed, which leaves the object partly
	 * set up.
	 */
	public RefreshListView(View view, Activity activity, AdapterView.OnItemClickListener onItemClickListener, List list, BaseAdapter adapter, PullEvent pullEvent, View headview) {
		try {
			this.activity = activity;
			mList = list;
			this.adapter = adapter;
			this.pullEvent = pullEvent;
			this.onItemClickListener = onItemClickListener;
			refreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
			gv = (ListView) view.findViewById(R.id.listView_pull);
			tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
			initViews(headview);
			// With a header view, the list is shown and the empty text is hidden once here,
			// because initListView will not manage them afterwards.
			if(!canrefresh){
				refreshView.setVisibility(View.VISIBLE);
				gv.setVisibility(View.VISIBLE);
				tv_nodata.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Works the same as the other constructor but searches the activity's own content view.
	 */
	public RefreshListView(Activity activity, AdapterView.OnItemClickListener onItemClickListener, List list, BaseAdapter adapter, PullEvent pullEvent, View headview) {
		try {
			this.activity = activity;
			mList = list;
			this.adapter = adapter;
			this.pullEvent = pullEvent;
			this.onItemClickListener = onItemClickListener;
			refreshView = (PullToRefreshView) activity.findViewById(R.id.pull_refresh_view);
			gv = (ListView) activity.findViewById(R.id.listView_pull);
			tv_nodata = (TextView) activity.findViewById(R.id.tv_nodata);
			initViews(headview);
			if(!canrefresh){
				refreshView.setVisibility(View.VISIBLE);
				gv.setVisibility(View.VISIBLE);
				tv_nodata.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setTextColor(int color){
		refreshView.setTextColor(color);
	}
	
	public void setUpPullState(boolean canUpPull){
		if(canUpPull){
			refreshView.enableScroolUp();
		}else{
			refreshView.disableScroolUp();
		}
	}
	
	/**
	 * The header is added before setAdapter because older ListView versions reject headers added
	 * after an adapter is set. Calling this again adds the header a second time and registers the
	 * listeners again.
	 */
	public void initViews(View headview) {
		if (headview != null) {
			gv.addHeaderView(headview);
			canrefresh = false;
		}
		if (adapter != null) {
			gv.setAdapter(adapter);
		}
		initEvents();
	}

	public boolean isCanrefresh() {
		return canrefresh;
	}

	public void setCanrefresh(boolean canrefresh) {
		this.canrefresh = canrefresh;
	}

	private void initEvents() {
		headRefresh = new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Both branches end the header refresh at once whenever headHide is true, and
				// headHide is always true here. So the indicator closes before refreshEvent runs
				// rather than when the data arrives.
				if (canrefresh) {
					if (headHide)
						view.onHeaderRefreshComplete();
				} else {
					if (headHide) {
						view.onHeaderRefreshComplete();
					}
				}
				if(pullEvent!=null)
					pullEvent.refreshEvent();
			}
		};
		footRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {

				if (canrefresh) {
					if (footHide) {
						view.onFooterRefreshComplete();
					}
				} else {
					if (footHide) {
						view.onFooterRefreshComplete();
					}
				}
				// 加载更多数据
				if (pullEvent != null) {
					// A null or empty list, for example after a failed first load, turns a pull-up
					// into a full refresh rather than a request for the next page.
					if(mList == null || mList.size()==0){
						pullEvent.refreshEvent();
					}else{
						pullEvent.loadMoreEvent();
					}
				}

			}
		};
		if (headRefresh != null) {
			refreshView.setOnHeaderRefreshListener(headRefresh);
		}
		if (footRefreshListener != null) {
			refreshView.setOnFooterRefreshListener(footRefreshListener);
		}
		if (onItemClickListener != null) {
			gv.setOnItemClickListener(onItemClickListener);
		}
		// Tapping the empty text retries by calling refreshEvent.
		tv_nodata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pullEvent != null)
					pullEvent.refreshEvent();
			}
		});
	}

	/**
	 * 回调接口，刷新跟加载更多跟自定义刷新
	 * @ClassName: PullEvent 
	 *
	 */
	public interface PullEvent {
		/** 自定义刷新回调 */
		public void refreshEvent();
		/**
		 * 加载更多的回调
		 */
		public void loadMoreEvent();
	}

	public PullToRefreshView getRefreshView() {
		return refreshView;
	}
	public ListView getListview() {
		return gv;
	}
	
	/**
	 * 用新数据替换列表内容
	 * @param records 新数据，可为null
	 */
	public void initListView(List records){
		// The list passed at construction must not be null. It is cleared before copying, so
		// passing that same list as records leaves it empty.
		mList.clear();
		if(records!=null)
			mList.addAll(records);
		adapter.notifyDataSetChanged();
		// With a header view, visibility is left as the constructor set it.
		if(canrefresh){
			if(mList.size()==0){
				refreshView.setVisibility(View.VISIBLE);
				gv.setVisibility(View.VISIBLE);
				tv_nodata.setVisibility(View.VISIBLE);
			}else{
				refreshView.setVisibility(View.VISIBLE);
				gv.setVisibility(View.VISIBLE);
				tv_nodata.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 更多加载数据
	 * @param records 追加的数据，为空时提示已到底
	 */
	public void loadMoreList(List records){
		// A null or empty page only shows a toast and leaves the list unchanged.
		if(records == null || records.size()==0){
			ToastUtil.toastShortShow(activity, "到底了，亲!");
		}else{
			mList.addAll(records);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void scrollToTop(){
		gv.requestFocusFromTouch();
		// Position 0 counts header views, so this scrolls to the header when one was added.
		gv.setSelection(0);
	}
}
