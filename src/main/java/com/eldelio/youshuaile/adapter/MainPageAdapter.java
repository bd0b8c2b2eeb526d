/*
 * Shows one full-width picture per row, with its height set to keep the bitmap's aspect ratio. The
 * image is loaded through a listener instead of straight into the view, and on completion the row
 * resizes the view and sets the bitmap. Only if the view still shows that URL does the row do so,
 * checked through the view's tag.
 */
package com.eldelio.youshuaile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.custom.utils.ImageLoaderUtils;
import com.custom.utils.ViewHolderUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.eldelio.youshuaile.GedaApplication;
import com.eldelio.youshuaile.R;
import com.net.utils.ServerApiConfig;

import java.util.List;
import java.util.Map;

public class MainPageAdapter extends MyBaseAdapter<String>{
	private int widthpx;

	public MainPageAdapter(List<Map<String, String>> list, Context context,
			int resourseId) {
		super(list, context, resourseId);
		widthpx=GedaApplication.getInstance().getDeviceWidth();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView(View convertView, int position) {
		final ImageView imageView_pic=ViewHolderUtils.get(convertView, R.id.imageView_pic);
		String url=ServerApiConfig.SERVER_HOST + "Baida/"+getItem(position).get("photo");
		// a reused row view takes only the picture of the row it shows now
		imageView_pic.setTag(url);
		// The started, failed and cancelled callbacks do nothing, so on a failed load the view
		// keeps whatever size and picture it had.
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
				// Compares the finished URI with the tag set above; if the recycled view was
				// rebound to another row meanwhile, the two differ and this bitmap is dropped.
				if(loadedImage!=null && imageUri.equals(imageView_pic.getTag())){
					int bitmapWidth=loadedImage.getWidth();
					int bitmapHeigt=loadedImage.getHeight();
					// Scales height by screen width over bitmap width: for widthpx 1080 and a
					// 600×800 bitmap, 1080*800/600.0 gives 1440.
					int newHeight=(int)(widthpx*bitmapHeigt/(bitmapWidth*1.0));
					LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, newHeight);
					imageView_pic.setLayoutParams(layoutParams);
					imageView_pic.setImageBitmap(loadedImage);
				}
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

}
