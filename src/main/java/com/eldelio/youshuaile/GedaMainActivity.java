/*
 * Main screen: a pull-to-refresh list of outfit entries paged from the server, topped by a banner
 * pager and a push-message bar. initView builds the views and the message handler, and initData
 * fills them: it shows any pending push message, loads the avatar, and requests banners and the
 * first list page. A Timer moves the banner pager every five seconds, but only while isStop is
 * false, which onPause and onResume toggle. Push messages arrive through the static handler, shown
 * for three seconds, and their stored copy is cleared once shown or tapped. onResume starts and
 * binds GeDaService, and onDestroy cancels the timers and clears shared static state.
 */
package com.eldelio.youshuaile;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseFragmentActivity;
import com.base.info.MySelfInfo;
import com.custom.utils.ImageLoaderUtils;
import com.custom.utils.JsonUtils;
import com.custom.utils.SPUtil;
import com.custom.view.ImageCountView;
import com.custom.view.RefreshListView;
import com.talvevel.utils.InitDataBase;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.eldelio.youshuaile.RegisterAndLogin.LoginActivity;
import com.eldelio.youshuaile.adapter.MainPageAdapter;
import com.eldelio.youshuaile.adapter.MyViewPagerAdapter;
import com.eldelio.youshuaile.fragment.MainPageAdsFragment;
import com.eldelio.youshuaile.getui.GeTuiPushReceiver;
import com.eldelio.youshuaile.mode.TypeMode;
import com.eldelio.youshuaile.order.MainSureOrderActivity;
import com.eldelio.youshuaile.selfinfo.MySelfInfoActivity;
import com.eldelio.youshuaile.update.GeDaService;
import com.net.utils.ServerApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GedaMainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener, View.OnClickListener, ServiceConnection, RefreshListView.PullEvent {

	private Button imageView_book;
	private ViewPager viewpager_ads;
	private ImageCountView imageCountView_pager;
	/**
	 * One MainPageAdsFragment per banner entry; its size sets the indicator dot count and the
	 * point where auto-scroll wraps.
	 */
	private List<Fragment> list_ads;
	private MyViewPagerAdapter viewPagerAdapter;
	private List<Map<String, String>> bannerList;
	private ImageView imageView_main_icon;
	private ImageView imageView_main_msg;

	/**
	 * Rows of the outfit list, shared with the adapter and RefreshListView, which fill it;
	 * onItemClick reads it by position.
	 */
	private List<Map<String, String>> list;
	private MainPageAdapter adapter;
	private RefreshListView refreshListView;
    
	/**
	 * Next banner page the timer will show; onPageSelected also writes it, so a manual swipe moves
	 * the cycle.
	 */
	private int currentIndex = 0;
	/**
	 * Page requested by initLable: 1 means replace the list, anything higher means append.
	 */
	private int pageNum = 1;
	private GeDaService myService;
	private Intent serviceIntent;
	private Timer timer;
    
	private Timer timer_txt;
	/**
	 * These views are static so the static handler and its timer task can reach them; onDestroy
	 * nulls them.
	 */
	private static ImageView textView_dian;
	
	private static RelativeLayout relate_msgLink = null;
	private static TextView textView_msgInfo = null;
	
	private RelativeLayout relate_msgNum;
	/**
	 * Only messages with what 0 are handled, carrying a JSON string with title and url in obj.
	 */
	public static Handler handler = null;
	/**
	 * Title and url of the latest push message, handed to WebActivity when the message bar is
	 * tapped.
	 */
	private static Map<String,String> mapMsg;
	/**
	 * While true, banner timer ticks do nothing; set in onPause and cleared in onResume.
	 */
	public boolean isStop = false;
	/**
	 * Stored copy of the push payload, saved under the SPUtil key "msg" and cleared once the
	 * message has been shown or opened.
	 */
	private StringBuilder payloadData;
	public GedaMainActivity() {
		super(R.layout.activity_main);
	}

	@Override
	public void initView() {
		// Set true here and false in onDestroy, marking while this screen is alive.
		GedaApplication.isShow = true;
		InitDataBase.createInstance(this);
		imageView_book = (Button) findViewById(R.id.imageView_book);
		imageView_main_icon = (ImageView) findViewById(R.id.imageView_main_icon);
		imageView_main_msg = (ImageView) findViewById(R.id.imageView_main_msg);
		relate_msgNum = (RelativeLayout) findViewById(R.id.relate_msgNum);
		relate_msgLink = (RelativeLayout) findViewById(R.id.relate_msgLink);
		textView_dian = (ImageView) findViewById(R.id.textView_dian);
		textView_msgInfo = (TextView) findViewById(R.id.textView_msgInfo);
		list = new ArrayList<Map<String, String>>();
		bannerList = new ArrayList<Map<String, String>>();
		
		adapter = new MainPageAdapter(list, this, R.layout.main_page_item);
		list_ads = new ArrayList<Fragment>();
		viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), list_ads);
		serviceIntent = new Intent(this, GeDaService.class);
        // The header holding the banner pager is passed to RefreshListView, so it scrolls as the
        // list's first row.
        View headView = getLayoutInflater().inflate(R.layout.main_ads, null);
		viewpager_ads = (ViewPager) headView.findViewById(R.id.viewpager_ads);
		imageCountView_pager = (ImageCountView) headView.findViewById(R.id.imageCountView_pager);
		viewpager_ads.setAdapter(viewPagerAdapter);
		// Pull gestures come back through the PullEvent methods refreshEvent and loadMoreEvent at
		// the end of this class.
		refreshListView = new RefreshListView(this, this, list, adapter, this, headView);
		viewpager_ads.setOnPageChangeListener(this);
		imageView_main_icon.setOnClickListener(this);
		relate_msgNum.setOnClickListener(this);
		relate_msgLink.setOnClickListener(this);
		imageView_book.setOnClickListener(this);
		initMesg();
	}
	
	private void initMesg() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (textView_msgInfo != null && msg.obj != null) {
						String content = msg.obj.toString();		
						if (textView_dian != null) {
							textView_dian.setVisibility(View.VISIBLE);
							
						}
						relate_msgLink.setVisibility(View.VISIBLE);
						try {
						    // A new message cancels the previous timer, so an older countdown
						    // cannot hide the bar early.
						    if (timer_txt != null) {
						    	timer_txt.cancel();
						    }
						    timer_txt = new Timer();
						    // hide the message bar after 3 seconds and clear the stored message
						    timer_txt.schedule(new TimerTask() {

								@Override
								public void run() {
									// Clearing the stored copy stops initData from showing this
									// message again on the next launch; with no copy, null is
									// saved.
									if (payloadData != null) {
										payloadData.delete(0, payloadData.length());
										SPUtil.saveObjectToShare("msg", payloadData);
									} else {
										SPUtil.saveObjectToShare("msg", payloadData);
									}
									// The TimerTask runs on the timer's thread, so visibility
									// changes are posted to the view's UI thread.
									relate_msgLink.post(new Runnable() {
										
										@Override
										public void run() {
											relate_msgLink.setVisibility(View.INVISIBLE);
											textView_dian.setVisibility(View.INVISIBLE);
										}
									});
								}
							}, 3000);
						    // A missing title or url throws JSONException, which is caught below;
						    // the bar then stays visible with its previous text.
						    JSONObject jsonObject = new JSONObject(content);
						    String title = jsonObject.getString("title");
							String url = jsonObject.getString("url");
							textView_msgInfo.setText(title);
							// mapMsg is created in initData, so it must have run before a message
							// reaches this handler.
							mapMsg.put("url", url);
							mapMsg.put("title", title);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
				}
			}
		};
	}


	@Override
	public void initData() {
		mapMsg = new HashMap<String, String>();
		payloadData = (StringBuilder) SPUtil.getObjectFromShare("msg");
		String content = null;
		// The receiver's live buffer takes precedence over the stored copy; the bar is shown only
		// when one of them is non-empty.
		if (GeTuiPushReceiver.payloadData != null && GeTuiPushReceiver.payloadData.length() > 0) {
			content = GeTuiPushReceiver.payloadData.toString();
			// Only the text before the first "*" is JSON, e.g. {"title":"A","url":"B"}*x becomes
			// {"title":"A","url":"B"}.
			content = content.substring(0, content.indexOf("*"));
			relate_msgLink.setVisibility(View.VISIBLE);
			textView_dian.setVisibility(View.VISIBLE);
		} else if (payloadData != null && payloadData.length() > 0) {
			content = payloadData.toString();
			content = content.substring(0, content.indexOf("*"));
			relate_msgLink.setVisibility(View.VISIBLE);
			textView_dian.setVisibility(View.VISIBLE);
		}
		if (content != null) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				String title = jsonObject.getString("title");
				String url = jsonObject.getString("url");
				textView_msgInfo.setText(title);
				mapMsg.put("url", url);
				mapMsg.put("title", title);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Users with loaded data get general.jpg, others default.jpg; default_icon shows
		// meanwhile.
		if (MySelfInfo.getInstance().isbHasData()) {
			ImageLoaderUtils.disPlay(ServerApiConfig.SERVER_HOST + "Baida/photo/general.jpg",
					imageView_main_icon, R.drawable.default_icon, true, true);
		} else {
			ImageLoaderUtils.disPlay(ServerApiConfig.SERVER_HOST + "Baida/photo/default.jpg",
					imageView_main_icon, R.drawable.default_icon, true, true);
		}
		// Both requests are asynchronous and independent, so banners and list rows may arrive in
		// either order.
		initBannerData();
		initLable();
	}

	private void initLable() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pagination.pageNo", "" + pageNum));
		ServerApi.request(ServerApiConfig.GET_DAPEI_SHOW, params, null, new ServerApi.IApiMessageHandler() {
			
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				if (message != null) {
					// errCode 1 means success; any other code or a null message leaves the list
					// unchanged.
					if (message.errCode == 1) {
						try {
							JSONArray jsonArray = message.data.getJSONArray("collocationdesclist");
							List<Map<String, String>> tempList = JsonUtils.jsonArraytoListMap(jsonArray);
							// pageNum is read when the reply arrives, not when it was sent, so it
							// decides replace versus append.
							if (pageNum == 1) {
								refreshListView.initListView(tempList);
							} else {
								refreshListView.loadMoreList(tempList);
							}
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	private void initBannerData() {
		ServerApi.request(ServerApiConfig.GET_BANNER, null, null, new ServerApi.IApiMessageHandler() {
			
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				if (message != null) {
					if (message.errCode == 1) {
						try {
							JSONArray jsonArray = message.data.getJSONArray("bannerlist");
							List<Map<String, String>> tempList = JsonUtils.jsonArraytoListMap(jsonArray);
							// bannerList is replaced with the fresh entries before fragments are
							// built from it.
							bannerList.clear();
							bannerList.addAll(tempList);
							resetRecommend();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	/**
	 * Adds one fragment per banner, sets the indicator to page 0, and starts a timer that first
	 * fires immediately. With 3 banners the ticks select pages 0, 1, 2, 0, and so on.
	 */
	public void resetRecommend() {
		for (int i = 0; i < bannerList.size(); i++) {
			MainPageAdsFragment adsFragment = new MainPageAdsFragment();
			adsFragment.setType(true);
			adsFragment.setInfoMap(bannerList.get(i));
			list_ads.add(adsFragment);
		}
		viewPagerAdapter.notifyDataSetChanged();
		imageCountView_pager.setCountNum(list_ads.size());
		imageCountView_pager.setSelectOrder(0);
		timer = new Timer();
		// auto-scroll the banner every 5 seconds
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
			   	// Ticks are skipped while paused or when there are no banners, so the pager never
			   	// selects a missing page.
			   	if (list_ads.size() > 0 && !isStop) {
					imageCountView_pager.post(new Runnable() {
						
						@Override
						public void run() {
							imageCountView_pager.setSelectOrder(currentIndex);
							viewpager_ads.setCurrentItem(currentIndex);
							// After showing the last page (index size-1) the index wraps to 0, so
							// the cycle repeats.
							currentIndex ++;
							if (currentIndex >= list_ads.size()) {
								currentIndex = 0;
							}
						}
					});
				}
			}
		}, 0, 5000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isStop = true;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the timer's index in step with swipes, and with its own setCurrentItem calls,
		// which also end up here.
		currentIndex = index;
		imageCountView_pager.setSelectOrder(index);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (list.size() > 0) {
			// position is reduced by one because the first row is the banner header, so row 1 maps
			// to list entry 0.
			startActivity(DaPeiShowActivity.class, list.get(position - 1));
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_book:
			startActivity(MainSureOrderActivity.class, new TypeMode());
			break;
		case R.id.imageView_main_icon:
	        if (!MySelfInfo.getInstance().isbHasData()) {
				// Users without loaded data go to login, passing 1 as the extra; others open their
				// profile.
				startActivity(LoginActivity.class, 1);
			} else {
				startActivity(MySelfInfoActivity.class, null);
			}
			break;
		case R.id.relate_msgNum:
			// Both the receiver buffer and the stored copy are cleared before leaving, so
			// returning to this screen does not show the message again.
			GeTuiPushReceiver.payloadData.delete(0, GeTuiPushReceiver.payloadData.length());
			if (payloadData != null) {
				payloadData.delete(0, payloadData.length());
				SPUtil.saveObjectToShare("msg", payloadData);
			} else {
				SPUtil.saveObjectToShare("msg", payloadData);
			}
			relate_msgLink.setVisibility(View.INVISIBLE);
			textView_dian.setVisibility(View.INVISIBLE);
			startActivity(DapeiMsgActivity.class, null);
			break;
		case R.id.relate_msgLink:
			GeTuiPushReceiver.payloadData.delete(0, GeTuiPushReceiver.payloadData.length());
			if (payloadData != null) {
				payloadData.delete(0, payloadData.length());
				SPUtil.saveObjectToShare("msg", payloadData);
			} else {
				SPUtil.saveObjectToShare("msg", payloadData);
			}
			relate_msgLink.setVisibility(View.INVISIBLE);
			textView_dian.setVisibility(View.INVISIBLE);
			// mapMsg supplies the url and title of the message to open.
			startActivity(WebActivity.class, mapMsg);
			break;
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder must be GeDaService's LocalBinder; the service is also published through
		// AplicationBaseConfig for other screens.
		myService = ((GeDaService.LocalBinder) service).getService();
		AplicationBaseConfig.myService = myService;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		myService = null;
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		// The service is started as well as bound, so it keeps running after unbindService in
		// onDestroy.
		startService(serviceIntent);
		bindService(serviceIntent, this, BIND_AUTO_CREATE);
		isStop = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling both timers stops pending ticks from touching views of a destroyed screen.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timer_txt != null) {
			timer_txt.cancel();
		}
		if (handler != null) {
			// Drops queued what-0 messages; with the handler null, code outside this class can no
			// longer post through it.
			handler.removeMessages(0);
			handler = null;
		}
		// Nulling the static views stops them from holding on to this destroyed screen.
		relate_msgLink = null;
		textView_msgInfo = null;
		textView_dian = null;
		unbindService(this);
		// Logging out state: user info, the shared service reference and the temp map are reset,
		// and the stored message is cleared.
		MySelfInfo.setInstance(null);
		AplicationBaseConfig.myService = null;
		mapMsg = null;
		AplicationBaseConfig.tempMap.clear();
		GedaApplication.isShow = false;
		if (payloadData != null) {
			payloadData.delete(0, payloadData.length());
			SPUtil.saveObjectToShare("msg", payloadData);
		}
	}

	@Override
	public void refreshEvent() {
		// 刷新调用的方法  
		pageNum = 1;
		// A refresh restarts at page 1, so the reply replaces the list instead of appending.
		initLable();
	}

	@Override
	public void loadMoreEvent() {
		// 加载更多调用的方法  
		pageNum ++;
		// Each load-more asks for the next page, which the reply appends.
		initLable();
	}

	
}
