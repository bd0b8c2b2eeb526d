/*
 * Launch screen: it sets up push registration, reports this device, and tries to log in silently
 * before opening GedaMainActivity. On the first launch it shows a four-page guide pager, which the
 * user leaves by tapping image_in or by swiping left on the last page. On later launches, or after
 * a successful login, a Timer opens the main screen after 1 s on login success and after 2 s
 * otherwise. When login fails on the first launch, the user stays on the guide. isFinishing checks
 * and onDestroy's timer cancel keep the main screen from being started once this screen has been
 * left.
 */
package com.eldelio.youshuaile;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.utils.MD5Test;
import com.custom.utils.SPUtil;
import com.custom.view.ImageCountView;
import com.igexin.sdk.PushManager;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.net.utils.ServerApiConfig;
import com.umeng.analytics.MobclickAgent;
import com.eldelio.youshuaile.update.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class LoadingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ImageView image_in;
	private TextView text_show;
	private ViewPager viewpager_ads;
	private ImageCountView imageCountView_pager;

	/**
	 * One drawable per guide page, indexed by pager position; its length matches the four
	 * ImageViews built in InitViewPager.
	 */
	private int[] pic = { R.drawable.cover1, R.drawable.cover2, R.drawable.cover3, R.drawable.cover4 };
	private String[] showText = { "有90%的人\n一辈子都没穿对衣服", "让专业造型师上门\n用对的衣服表达独特的你", "你一定会喜欢上\n自己的样子" };
	private List<ImageView> list = new ArrayList<ImageView>();
	private int currentIndex = 0;
	private Timer timer;
	private Timer diantimer;
    private RelativeLayout relate_loading;
	private String appkey = "";
	private String appsecret = "";
	private String appid = "";

	private boolean isfirst = true;
	private String number;

	public LoadingActivity() {
		super(R.layout.activity_loading);
	}

	@Override
	public void initView() {
		image_in = (ImageView) findViewById(R.id.image_in);
		text_show = (TextView) findViewById(R.id.text_show);
		relate_loading = (RelativeLayout) findViewById(R.id.relate_loading);
		viewpager_ads = (ViewPager) findViewById(R.id.viewpager_ads);
		imageCountView_pager = (ImageCountView) findViewById(R.id.imageCountView_pager);
		number = SPUtil.getsharedPreferencesInfo(this, "login", "number", null, null);
		// When the stored flag reads true it is saved as false at once, so later launches read
		// false and skip the guide.
		isfirst = SPUtil.getBoolean("isfirst");
		if (isfirst) {
			SPUtil.saveboolean("isfirst", false);
		}
	
		if (isfirst) {
			relate_loading.setVisibility(View.VISIBLE);
			InitViewPager();
		}
		String packageName = getApplicationContext().getPackageName();
        try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				appid = appInfo.metaData.getString("PUSH_APPID");
			    appsecret = appInfo.metaData.getString("PUSH_APPSECRET");
			    // PUSH_APPKEY is read with get().toString() because Bundle.getString returns null
			    // when the value is not a String, for example a number.
			    appkey = appInfo.metaData.get("PUSH_APPKEY") != null ? appInfo.metaData.get("PUSH_APPKEY").toString() : null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        PushManager.getInstance().initialize(this.getApplicationContext());
        try {
			// The push alias is derived from the device id through MD5Test.code; any failure is
			// only logged, so startup continues.
			PushManager.getInstance().bindAlias(this, MD5Test.code(DeviceInfo.getDeviceId(this),16));
		} catch (Exception e) {
			e.printStackTrace();
		}
		image_in.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(GedaMainActivity.class, null);
				finish();
			}
		});
		device();
	}

	private void InitViewPager() {
		// The four prebuilt ImageViews are reused by MyPagerAdapter rather than created per page.
		for (int i = 0; i < 4; i++) {
			ImageView temp = new ImageView(this);
			temp.setScaleType(ImageView.ScaleType.CENTER_CROP);
			list.add(temp);
		}
		viewpager_ads.setAdapter(new MyPagerAdapter());
		imageCountView_pager.setImageResourse(R.drawable.dian_selected, R.drawable.dian_unselected);
		imageCountView_pager.setCountNum(4);
		imageCountView_pager.setSelectOrder(0);
		viewpager_ads.setOnPageChangeListener(this);
		// swiping left on the last page opens the main screen
		viewpager_ads.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					beforeX = event.getX();
					beforeY = event.getY();

					break;
				case MotionEvent.ACTION_MOVE:
					afterX = event.getX();
					afterY = event.getY();
					// Index 3 is the last of four pages. Pressing at x=500 and moving to x=380
					// gives 120 > 100, which opens the main screen.
					if (currentIndex == 3) {
						// isIntent flips to false on the first match, so later MOVE events of the
						// same drag do not start the main screen again.
						if ((beforeX - afterX) > 100 && isIntent) {
							isIntent = false;
							startActivity(GedaMainActivity.class, null);
							finish();
						}
					}
					break;

				default:
					break;
				}
				// Returning false leaves the event to the ViewPager, so normal paging still works.
				return false;
			}
		});
	}
	boolean isIntent = true;
	float beforeX = 0;
	float afterX = 0;
	float beforeY;
	float afterY;

	private final class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView temp = list.get(position);
			// The drawable is set each time a page is instantiated, on the same view that
			// destroyItem later removes.
			temp.setImageResource(pic[position]);
			container.addView(temp);
			return temp;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * Sends the push client id and phone type to the server and ignores the reply, then loads
	 * addresses through AplicationBaseConfig.
	 */
	private void device() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deviceid.deviceId", PushManager.getInstance().getClientid(this)));
		params.add(new BasicNameValuePair("deviceid.phoneType", "android"));
		ServerApi.init(this);
		ServerApi.request(ServerApiConfig.POST_DEVICE, params, null, new ServerApi.IApiMessageHandler() {
			
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
			}
		});
		AplicationBaseConfig.loadAddress(this, null);
	}

	@Override
	public void initData() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Silent login uses the phone number saved under "login" plus the device id; number may be
		// null if none was saved.
		params.add(new BasicNameValuePair("user.phone", number));
		params.add(new BasicNameValuePair("user.device", DeviceInfo.getDeviceId(this)));
		ServerApi.init(this);
		ServerApi.request(ServerApiConfig.LOGIN, params, null, new ServerApi.IApiMessageHandler() {
			
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				try {
					// A data value "message" of 1 means the login succeeded; the user singleton is
					// reset before the user JSON is loaded into it.
					if (message != null && message.data.getInt("message") == 1) {
						MySelfInfo.setInstance(null);
						MySelfInfo.getInstance().loadDate(message.data.getJSONObject("user"));
						//友盟
						MobclickAgent.onProfileSignIn(MySelfInfo.getInstance().getId());
						AplicationBaseConfig.initPrice(null);
						// left already (back, or the guide's enter): no second start
						if (isFinishing()) {
							return;
						}
						timer = new Timer();
						timer.schedule(new TimerTask() {
							
							@Override
							public void run() {
								startActivity(GedaMainActivity.class, null);
								finish();
							}
						}, 1000);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached on failure or a JSON error: only non-first launches move on
				// automatically, after 2 s.
				if (!isfirst && !isFinishing()) {
					timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							startActivity(GedaMainActivity.class, null);
							finish();
						}
					}, 2000);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending delayed start so it cannot open the main screen after this one is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Tracks the visible guide page for the swipe check and updates the indicator dots.
		currentIndex = index;
		imageCountView_pager.setSelectOrder(index);
	}
}
