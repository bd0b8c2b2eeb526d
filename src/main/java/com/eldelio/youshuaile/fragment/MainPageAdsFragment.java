/*
 * Loads one banner image from the server into a full-width ImageView and handles taps on it. The
 * owner sets infoMap, type, dapeiFlag and photoList through the setters before initData runs,
 * because initData builds the image URL from infoMap and onClick reads all four fields. onCreate
 * stores the device width. When the image finishes loading, that width sets the view's height so
 * the picture keeps its aspect ratio. A tap either opens a full-screen gallery of photoList's
 * large images or opens WebActivity with infoMap.
 */
package com.eldelio.youshuaile.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.info.BaseFragment;
import com.custom.utils.ImageLoaderUtils;
import com.custom.utils.ShowBigPicUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.eldelio.youshuaile.DaPeiShowActivity;
import com.eldelio.youshuaile.GedaApplication;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.WebActivity;
import com.net.utils.ServerApiConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPageAdsFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Starts as an empty map so that initData still works if setInfoMap is never called. In that
	 * case "photo" is null and the URL ends at "Baida/".
	 */
	private Map<String , String> infoMap=new HashMap<String, String>();
	private ImageView imageView_ads_icon;

	/**
	 * While false, taps on the image do nothing.
	 */
	private boolean type=false;
	
	private int widthpx;
	
	/**
	 * When type is true, this chooses the gallery viewer (true) or WebActivity (false).
	 */
	private boolean dapeiFlag=false;
	
	/**
	 * Each entry's "bigImgs" value is a server path used by the gallery. It is only read when both
	 * type and dapeiFlag are true.
	 */
	private List<Map<String, String>> photoList;
	
	public void setInfoMap(Map<String, String> infoMap) {
		this.infoMap = infoMap;
	}

	public void setType(boolean type) {
		this.type = type;
	}

	public void setDapeiFlag(boolean dapeiFlag) {
		this.dapeiFlag = dapeiFlag;
	}
	
	

	public void setPhotoList(List<Map<String, String>> photoList) {
		this.photoList = photoList;
	}



	public MainPageAdsFragment() {
		super(R.layout.frag_page_ads);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widthpx=GedaApplication.getInstance().getDeviceWidth();
	}
	
	@Override
	public void initView(View view) {
		imageView_ads_icon=(ImageView) view.findViewById(R.id.imageView_ads_icon);
		imageView_ads_icon.setOnClickListener(this);
	}

	@Override
	public void initData(View view) {
		// A null "photo" value is swapped for "" so that the literal text "null" never ends up in
		// the URL.
		String url=ServerApiConfig.SERVER_HOST + "Baida/"+(infoMap.get("photo")==null ? "" : infoMap.get("photo"));
		ImageLoaderUtils.loadImage(url, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// Scales the view's height to the screen width. For example, with widthpx 1080 and
				// a 540×300 bitmap, the height is 1080*300/540.0 = 600.
				if(loadedImage==null)return;
				int width=loadedImage.getWidth();
				int height=loadedImage.getHeight();
				// Multiplying the width by 1.00 makes the division floating point; the result is
				// then cut back to int.
				int targetHeight=(int) (widthpx* height / (width*1.00));
				imageView_ads_icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, targetHeight));
				imageView_ads_icon.setImageBitmap(loadedImage);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_ads_icon:
			if(type){
				if(dapeiFlag){
					// Each path gets the same server host and "Baida/" prefix as the banner URL.
					// The array order matches photoList, so the index from bigPicSource points
					// into this list.
					String[] strings=new String[photoList.size()];
					for(int i=0;i<photoList.size();i++){
						strings[i]=ServerApiConfig.SERVER_HOST + "Baida/"+photoList.get(i).get("bigImgs");
					}
					Intent mIntent=new Intent(getActivity(), ShowBigPicUtils.class);
					// The start index comes from the static bigPicSource through the onBigPic
					// callback, so it must be set before this fragment is tapped.
					int imgIndex=DaPeiShowActivity.bigPicSource.OnBigPic();
					mIntent.putExtra(ShowBigPicUtils.EXTRA_IMAGE_INDEX, imgIndex);
					mIntent.putExtra(ShowBigPicUtils.EXTRA_IMAGE_URLS, strings);
					getActivity().startActivity(mIntent);
				}else{
					startActivity(WebActivity.class, infoMap);
				}
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 用于获取点的位置图片索引
	 *
	 */
	public interface onBigPic{
		int OnBigPic();
	}
}
