/*
 * Shows one outfit from the map passed as the intent's "data" extra. The JSON array under "imgses"
 * becomes a list of picture maps. Each map feeds both a thumbnail in the horizontal strip and a
 * fragment page in the big-picture pager, and both follow the same index order. Selection stays in
 * sync both ways: tapping a thumbnail moves the pager, and swiping the pager moves the "selected"
 * mark, with isclick keeping onPageSelected from redoing a tap's work. The current page index is
 * kept in page and handed to fragments through OnBigPic and the static bigPicSource. initData
 * fills the lists and adapters that initView creates.
 */
package com.eldelio.youshuaile;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.info.BaseFragmentActivity;
import com.custom.utils.BaseSDKProxy;
import com.custom.utils.DpToPxUtils;
import com.custom.utils.InitUserTitle;
import com.custom.utils.JsonUtils;
import com.custom.utils.SDkSavaHelper;
import com.custom.view.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldelio.youshuaile.adapter.DaPeiPicAdapter;
import com.eldelio.youshuaile.adapter.MyViewPagerAdapter;
import com.eldelio.youshuaile.fragment.MainPageAdsFragment;
import com.eldelio.youshuaile.mode.TypeMode;
import com.eldelio.youshuaile.order.MainSureOrderActivity;
import com.net.utils.ServerApiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搭配展示
 */
public class DaPeiShowActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener,
		MainPageAdsFragment.onBigPic {
	/**
	 * Intent extra "data". Supplies "imgses" for the pictures and "photo", "url", "descTitle" and
	 * "title" for sharing. A missing extra leaves it null, and initData then fails on map.get
	 * outside the JSONException catch.
	 */
	private Map<String, String> map;
	private InitUserTitle initUserTitle;
	// 展示标签的listview
	private HorizontalListView listview_item_icon;
	private Button imageView_book;
	private TextView textView_lable, textView_title,textView_dapei_show;
	private DaPeiPicAdapter lableAdapter;
	private List<Map<String, String>> listLable;
	private List<Fragment> big_iconList;
	// 展示大图的viewpager
	private ViewPager viewpager_showBig;
	private int padding;
	private MyViewPagerAdapter viewPagerAdapter;
	/**
	 * Index of the last selected pager page. It stays 0 until onPageSelected runs, and OnBigPic
	 * returns it.
	 */
	private int page = 0;
	/**
	 * Device width in pixels minus 10dp. The thumbnail strip height is width / 4 + 20, so a width
	 * of 1040 gives 260 + 20 = 280 px.
	 */
	private int width;
	/**
	 * True only while onItemClick calls setCurrentItem, so onPageSelected leaves the mark that the
	 * tap already set.
	 */
	private boolean isclick=false;
	/**
	 * Static handle so MainPageAdsFragment can ask which page is showing; cleared when that
	 * activity is destroyed.
	 */
	public static  MainPageAdsFragment.onBigPic  bigPicSource;

	public DaPeiShowActivity() {
		super(R.layout.activity_da_pei_show);
	}

	@Override
	public void initView() {
		// Set first, so that fragments created later can ask this activity for the page.
		bigPicSource=this;
		map = (Map<String, String>) getIntent().getSerializableExtra("data");
		initUserTitle = InitUserTitle.getInstance();
		initUserTitle.initTitle(this, "搭配展示");
		initUserTitle.ll_back.setOnClickListener(this);
		initUserTitle.title_righticon.setImageResource(R.drawable.share);
		initUserTitle.title_righticon.setOnClickListener(this);
		listview_item_icon = (HorizontalListView) findViewById(R.id.listview_item_icon);
		imageView_book = (Button) findViewById(R.id.imageView_book);
		textView_lable = (TextView) findViewById(R.id.textView_lable);
		textView_title = (TextView) findViewById(R.id.textView_title);
		textView_dapei_show=(TextView) findViewById(R.id.textView_dapei_show);
		viewpager_showBig = (ViewPager) findViewById(R.id.viewpager_showBig);

		listLable = new ArrayList<>();
		lableAdapter = new DaPeiPicAdapter(listLable, this,
				R.layout.item_dapei_icon);
		listview_item_icon.setAdapter(lableAdapter);
		listview_item_icon.setOnItemClickListener(this);

		width = GedaApplication.getInstance().getDeviceWidth()
				- DpToPxUtils.dip2px(this, 10.0F);
		big_iconList = new ArrayList<>();
		viewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),
				big_iconList);
		viewpager_showBig.setAdapter(viewPagerAdapter);
		viewpager_showBig.setOnPageChangeListener(this);
		imageView_book.setOnClickListener(this);
		listview_item_icon.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (width / 4.0) + 20));
	}

	@Override
	public void initData() {

		try {
			// A malformed "imgses" string throws before anything is added, so both the strip and
			// the pager stay empty.
			JSONArray jsonArray = new JSONArray(map.get("imgses"));
			List<Map<String, String>> tempList = JsonUtils
					.jsonArraytoListMap(jsonArray);
			for (int i = 0; i < tempList.size(); i++) {
				// Every thumbnail starts unselected. These same map objects go into listLable
				// below, so the flag set here is the one the adapter reads.
				tempList.get(i).put("selected", "false");
				Map<String, String> mainMap = new HashMap<>();
				// The page shows the "medium" image and carries "bigImgs". Each fragment also
				// receives the whole tempList.
				mainMap.put("photo", tempList.get(i).get("medium"));
				mainMap.put("bigImgs", tempList.get(i).get("bigImgs"));
				MainPageAdsFragment fragment = new MainPageAdsFragment();
				fragment.setType(true);
				fragment.setInfoMap(mainMap);
				fragment.setDapeiFlag(true);
				fragment.setPhotoList(tempList);
				big_iconList.add(fragment);
			}
			// Thumbnail i and pager page i come from the same entry, because both are built in one
			// pass of the loop.
			listLable.addAll(tempList);
			if (listLable.size() > 0) {
				// Marks the first thumbnail to match the pager's initial page 0. The size check
				// keeps an empty array from failing here.
				listLable.get(0).put("selected", "true");
			}
			lableAdapter.notifyDataSetChanged();
			viewPagerAdapter.notifyDataSetChanged();
			if (listLable.size() > 0) {
				listview_item_icon.setSelection(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.user_righticon:
			// Takes the disk-cached file for the outfit photo's URL, copies it to a fixed path on
			// external storage, and hands that path to the share call.
			File file = ImageLoader.getInstance().getDiskCache()
					.get(ServerApiConfig.SERVER_HOST + "Baida/" + map.get("photo"));
			SDkSavaHelper.copyfile(file, "/sdcard/GeDa/me/"
					+ "sina.png", true);
			BaseSDKProxy.startShare(this, map.get("url"),
					map.get("descTitle"), map.get("descTitle"),
					"/sdcard/GeDa/me/"
							+ "sina.png", map.get("title"));
			break;
		case R.id.imageView_book:
			// Opens the order screen with a new, empty TypeMode.
			startActivity(MainSureOrderActivity.class, new TypeMode());
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		isclick=true;
		// Clears every flag and then sets the tapped one, so exactly one thumbnail is marked.
		for (int i = 0; i < listLable.size(); i++) {
			listLable.get(i).put("selected", "false");
		}
		listLable.get(position).put("selected", "true");
		lableAdapter.notifyDataSetChanged();
		// setCurrentItem calls onPageSelected at once, except for the page already shown: reset
		// isclick here so that the next swipe still moves the mark.
		viewpager_showBig.setCurrentItem(position);
		isclick=false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Runs only for swipes. After a tap, the mark and the strip position were already set in
		// onItemClick.
		if(!isclick){
			for (int i = 0; i < listLable.size(); i++) {
				listLable.get(i).put("selected", "false");
			}
			listLable.get(position).put("selected", "true");
			lableAdapter.notifyDataSetChanged();
			listview_item_icon.setSelection(position);
		}
		// Reset in both branches, so the next page change is treated as a swipe.
		isclick=false;
		// Recorded in both branches, so OnBigPic matches the visible page whether it came from a
		// tap or a swipe.
		page = position;
	}

	@Override
	public int OnBigPic() {
		return page;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so destroying an older instance does not erase a
		// newer one that registered itself.
		if (bigPicSource == this) {
			bigPicSource = null;
		}
	}

}
