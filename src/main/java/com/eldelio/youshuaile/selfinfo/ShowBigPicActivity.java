/*
 * Shows the user's photo at full size and lets it be replaced from the camera or album, or
 * deleted. The local path or server-relative name arrives as the intent's "data" extra. A chosen
 * image is resized on a worker thread, saved as up.jpg and shown, then uploaded when the user
 * already has saved data. The "photo" entry of AplicationBaseConfig.tempMap tracks the current
 * value throughout. Deleting, or leaving after a change, returns result code DELETE_RESULT.
 */
package com.eldelio.youshuaile.selfinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.myinterface.IResponseStringDate;
import com.custom.utils.BitMapUtil;
import com.custom.utils.ImageLoaderUtils;
import com.custom.utils.InitUserTitle;
import com.custom.utils.OpenMyPopuWindow;
import com.custom.utils.SDkSavaHelper;
import com.custom.utils.TakePhotoHelp;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.net.utils.UpLoadFile;
import com.eldelio.youshuaile.R;
import com.net.utils.ServerApiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowBigPicActivity extends BaseActivity implements View.OnClickListener{
	private String url;
	private Button button_change;
	/**
	 * Request codes for the camera and album activities, matched in onActivityResult;
	 * DELETE_RESULT serves as the result code for both a replaced and a deleted photo.
	 */
	private final int TAKE_PHOTO_REQUEST = 1;
	private final int PHOTO_REQUEST_CUT = 2;
	private final int DELETE_RESULT = 3;
	/**
	 * Set on the UI thread once a resized image is shown, even if the later upload fails; back
	 * navigation then reports DELETE_RESULT.
	 */
	private boolean ischange = false;
	private ImageView imageView_bigicon;
	private InitUserTitle initUserTitle;
	public ShowBigPicActivity() {
		super(R.layout.activity_show_big_pic);
	}

	@Override
	public void initView() {
		initUserTitle = InitUserTitle.getInstance();
		initUserTitle.initTitle(this, "");
		button_change = (Button) findViewById(R.id.button_change);
		imageView_bigicon = (ImageView) findViewById(R.id.imageView_bigicon);
		
		initUserTitle.ll_back.setOnClickListener(this);
		initUserTitle.title_righticon.setImageResource(R.drawable.delete);
		initUserTitle.title_righticon.setOnClickListener(this);
		button_change.setOnClickListener(this);
		url= (String) getIntent().getSerializableExtra("data");
		Log.d("数据--->大图", ""+url);
	}

	@Override
	public void initData() {
		if (url.startsWith("/sdcard/")) {
			ImageLoaderUtils.disPlayNocache("file:///mnt"+url, imageView_bigicon, R.drawable.default_big);
		}else{
			ImageLoaderUtils.disPlay(ServerApiConfig.SERVER_HOST + "app/"+url, imageView_bigicon, R.drawable.default_big);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_change:
			// Each choice starts an activity for result and closes the popup; the picked image
			// returns through onActivityResult.
			OpenMyPopuWindow.takePhoto(this,R.id.button_change, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.tv_takePhoto:
						TakePhotoHelp.takePohto(ShowBigPicActivity.this,TAKE_PHOTO_REQUEST);
						OpenMyPopuWindow.dismiss();
						break;
					case R.id.tv_photoAlbum:
						TakePhotoHelp.openAlbum(ShowBigPicActivity.this, 0, PHOTO_REQUEST_CUT);
						OpenMyPopuWindow.dismiss();
						break;
					}
				}
			});
			break;
		case R.id.ll_back:
			if(ischange){
				setResult(DELETE_RESULT);
			}
			finish();
			break;
		case R.id.user_righticon:
			OpenMyPopuWindow.orderMakeSure(this, R.id.user_righticon, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.textView_ok:
						OpenMyPopuWindow.dismiss();
						// Users with saved data delete on the server; otherwise only the tempMap
						// entry is set to an empty string and the screen closes.
						if(MySelfInfo.getInstance().isbHasData()){
							deleteIcon();
						}else{
							AplicationBaseConfig.tempMap.put("photo", "");
							setResult(DELETE_RESULT);
							finish();
						}
						break;
					case R.id.textView_cancle:
						OpenMyPopuWindow.dismiss();
						break;
					}
				}
			},"是否真的删除照片","是","否");
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if(ischange){
			setResult(DELETE_RESULT);
		}
		super.onBackPressed();
	}
	private void deleteIcon() {
		// The tempMap entry is cleared before the request. Only a reply with errCode 1 clears the
		// profile photo and closes; any other reply leaves the screen open with no message.
		AplicationBaseConfig.tempMap.put("photo", null);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.id",MySelfInfo.getInstance().getId()));
		ServerApi.request(ServerApiConfig.DELETE_PHOTO, params, null, new ServerApi.IApiMessageHandler() {
			
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				if(message!=null && message.errCode == 1){
					MySelfInfo.getInstance().setPhoto("");
					showToast("删除成功");
					setResult(DELETE_RESULT);
					finish();
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case TAKE_PHOTO_REQUEST:
			if(resultCode == RESULT_OK){
				resetImageWeight(TakePhotoHelp.PHOTO_IMAGE);
			}
			break;
		case PHOTO_REQUEST_CUT:
			if(resultCode == RESULT_OK){
				Uri uri = data.getData();
				// A null Uri from the album result is ignored; otherwise TakePhotoHelp.getPath
				// turns it into a file path for resizing.
				if (null != uri) {
					String path = TakePhotoHelp.getPath(this, uri);
					resetImageWeight(path);
				}
			}
			break;
		}
	}
	public void resetImageWeight(final String fileName){
		// Decoding, scaling and saving run off the UI thread, and view and state updates are
		// posted back through imageView_bigicon.
		new Thread(new Runnable() {
			public void run() {
				File file = new File(fileName);
				if(file.exists()){ 
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(fileName,options);
					final int width = options.outWidth;
					int height = options.outHeight;
					// Rejects an image only when both sides are under 450, so 400x500 passes
					// because its height reaches 450; a missing file does nothing.
					if(width >= 450 || height >= 450){
						// scale so the shorter side becomes 960
						int h,w;
						// Example: 1200x800 is landscape, so h = 960 and w = 1200/800*960 = 1440;
						// 600x900 gives w = 960 and h = 1440; a square takes the else branch and
						// becomes 960x960.
						if(width > height){
							h = 960;
							w = (int) (width/(height*1.0)*h);
						}else{
							w = 960;
							h = (int)(height*1.0*w/width);
						}
						
						Bitmap pictrue = BitMapUtil.createThumbnail(fileName, w, h);
						final Bitmap bitmap = BitMapUtil.PicZoomExact(pictrue, w, h);
						SDkSavaHelper.savaAsMypicture(bitmap, "up.jpg", TakePhotoHelp.PHOTO_PATH);

						imageView_bigicon.post(new Runnable() {
							public void run() {
								AplicationBaseConfig.tempMap.put("photo", TakePhotoHelp.UP_PHOTO);
								imageView_bigicon.setImageBitmap(bitmap);
								ischange = true;
								// Only users with saved data upload now; for others tempMap keeps
								// TakePhotoHelp.UP_PHOTO.
								if(MySelfInfo.getInstance().isbHasData()){
									upImage();
								}
							}
						});
					}else{
						showToast("亲！尺寸太小啦！");
					}
				}
			}
		}).start();
	}
	public void upImage(){
		UpLoadFile upLoadFile = new UpLoadFile(TakePhotoHelp.UP_PHOTO,MySelfInfo.getInstance().getId(), this);
		upLoadFile.showDialog();
		upLoadFile.setResponseStringDate(new IResponseStringDate() {
			
			@Override
			public void getStringResponse(String info) {
				// Success needs a non-null reply whose JSON "message" is 1. A null reply, another
				// value or unparsable JSON all fall through to the failure toast, leaving tempMap
				// at TakePhotoHelp.UP_PHOTO.
				if(info != null){
					try {
						JSONObject object = new JSONObject(info);
						if(object.getInt("message") == 1){
							MySelfInfo.getInstance().setPhoto(object.getString("photoUrl"));
							AplicationBaseConfig.tempMap.put("photo", object.getString("photoUrl"));
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				showToast("照片上传失败");
			}
		});
		upLoadFile.execute(ServerApiConfig.SERVER_HOST + "app/ui-Juploaduserimg.action");
	}
}
