/*
 * Shows and collects a user's height, weight, an occasion choice (kept in the field named
 * shoeSize) and a photo, either for profile editing or as a step in booking or changing an order.
 * initView sizes the two photo tiles and picks the layout from typeMode.type, and initData then
 * fills the fields and copies them back into the shared AplicationBaseConfig.tempMap. Picker
 * choices and new photos update the fields, that map and, when MySelfInfo already holds data, the
 * server. checkOrder validates the values and then finishes (type 0), updates the order (type 2)
 * or asks for confirmation before opening the next order screen.
 */
package com.eldelio.youshuaile.selfinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.myinterface.IResponseStringDate;
import com.custom.utils.BitMapUtil;
import com.custom.utils.CloseActivityClass;
import com.custom.utils.DpToPxUtils;
import com.custom.utils.ImageLoaderUtils;
import com.custom.utils.InitUserTitle;
import com.custom.utils.OpenMyPopuWindow;
import com.custom.utils.SDkSavaHelper;
import com.custom.utils.TakePhotoHelp;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.net.utils.ApiMessage;
import com.net.utils.CreateOrder;
import com.net.utils.ServerApi;
import com.net.utils.UpLoadFile;
import com.eldelio.youshuaile.GedaApplication;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.mode.TypeMode;
import com.eldelio.youshuaile.order.PayDepositActivity;
import com.eldelio.youshuaile.order.SureOrderActivity;
import com.net.utils.ServerApiConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyParamMainActivity extends BaseActivity implements
		View.OnClickListener {
	private InitUserTitle initUserTitle;
	private RelativeLayout relate_left, relate_right;
	// 拍照
	private final int TAKE_PHOTO_REQUEST = 1;
	private final int PHOTO_REQUEST_CUT = 2;
	private final int PHOTO_BIG_SHOW = 3;
	private ImageView imageView_openPhoto;
	/**
	 * Pixel size shared by both photo tiles, computed once in initView.
	 */
	private int newwidth, newheight;
	private TextView textView_shoeSize, textView_weight, textView_height;
	/**
	 * Scratch array rebuilt on each picker tap and handed to openBodyInfo.
	 */
	private String[] info;
	/**
	 * Current values as displayed strings such as "170cm"; these are what checkOrder validates.
	 */
	private String weight, shoeSize, height, photo;
	private TypeMode typeMode;
	private LinearLayout linear_hint;
	private Button button_commit;
	private TextView textView_msgShow, textView_hint;
	private RelativeLayout relate_shoeSize;

	public BodyParamMainActivity() {
		super(R.layout.body_param_main);
	}

	@Override
	public void initView() {

		// Device width minus 90dp, halved, then scaled by the fixed ratio; e.g. with a 1080px
		// screen where 90dp converts to 270px, width is (1080-270)/2 = 405 and height is
		// (int)(405*1.6694...) = 676.
		newwidth = GedaApplication.getInstance().getDeviceWidth();
		newwidth = newwidth - DpToPxUtils.dip2px(this, 90);
		newwidth = newwidth / 2;

		newheight = (int) (newwidth * 1.6694214876033058);

		// The caller must put a TypeMode under "data"; its type selects the mode for the whole
		// screen and title supplies the heading.
		typeMode = (TypeMode) getIntent().getSerializableExtra("data");
		initUserTitle = InitUserTitle.getInstance();
		initUserTitle.initTitle(this, typeMode.title);
		initUserTitle.ll_back.setOnClickListener(this);
		initUserTitle.title_right.setText("确定");
		linear_hint = (LinearLayout) findViewById(R.id.linear_hint);
		textView_msgShow = (TextView) findViewById(R.id.textView_msgShow);
		textView_hint = (TextView) findViewById(R.id.textView_hint);
		
		textView_weight = (TextView) findViewById(R.id.textView_weight);
		textView_shoeSize = (TextView) findViewById(R.id.textView_shoeSize);
		textView_height = (TextView) findViewById(R.id.textView_height);
		imageView_openPhoto = (ImageView) findViewById(R.id.imageView_openPhoto);
		button_commit = (Button) findViewById(R.id.button_commit);

		relate_shoeSize = (RelativeLayout) findViewById(R.id.relate_shoeSize);
		// Type 0 hides the occasion row and the messages, while other types also register the
		// activity with CloseActivityClass, whose exitClient is later called after a successful
		// order change.
		if (typeMode.type == 0) {
			relate_shoeSize.setVisibility(View.GONE);

			linear_hint.setVisibility(View.GONE);
			textView_hint.setText("您的照片能让我们更好的为您造型");
			textView_msgShow.setVisibility(View.GONE);
		} else {
			relate_shoeSize.setVisibility(View.VISIBLE);
			CloseActivityClass.addActivity(this);
			textView_msgShow.setVisibility(View.VISIBLE);
			textView_hint.setText("您的照片能让我们更好的为您造型");
		}

		relate_right = (RelativeLayout) findViewById(R.id.relate_right);
		relate_left = (RelativeLayout) findViewById(R.id.relate_left);

		relate_right.setLayoutParams(new LinearLayout.LayoutParams(newwidth,
				newheight));
		relate_left.setLayoutParams(new LinearLayout.LayoutParams(newwidth,
				newheight));
		initUserTitle.title_right.setOnClickListener(this);
	}

	@Override
	public void initData() {

		// With existing profile data, values come from MySelfInfo, or from the order's own map
		// when editing an order (type 2); otherwise they come from values already collected in
		// tempMap. Each value passes through getData first.
		if (MySelfInfo.getInstance().isbHasData()) {
			weight = getData(MySelfInfo.getInstance().getWeight());
			shoeSize = getData(MySelfInfo.getInstance().getShoesize());
			height = getData(MySelfInfo.getInstance().getHeight());
			photo = getData(MySelfInfo.getInstance().getPhoto());

			if (typeMode.type == 2) {
				weight = getData(typeMode.orderMap.get("weight"));
				shoeSize = getData(typeMode.orderMap.get("shoeSize"));
				height = getData(typeMode.orderMap.get("height"));
				photo = getData(typeMode.orderMap.get("photo"));
			}
		} else {
			weight = getData(AplicationBaseConfig.tempMap.get("weight"));
			height = getData(AplicationBaseConfig.tempMap.get("height"));
			photo = getData(AplicationBaseConfig.tempMap.get("photo"));
			shoeSize = getData(AplicationBaseConfig.tempMap.get("size"));
		}

		if (!weight.equals("")) {
			textView_weight.setText(Html.fromHtml("<font color=#222222>" + weight + "</font>"));
		}
		if (!height.equals("")) {
			textView_height.setText(Html.fromHtml("<font color=#222222>"+height+"</font>"));
		}
		if (!shoeSize.equals("")) {
			textView_shoeSize.setText(Html.fromHtml("<font color=#222222>"+shoeSize+"</font>"));
		}
		if (photo == null || photo.equals("")) {
			imageView_openPhoto.setImageResource(R.drawable.xiangji);
		} else {
			Log.d("数据--->", "" + photo);
			if (photo.startsWith("/sdcard")) {
				ImageLoaderUtils.disPlayNocache(
						"file:///mnt"
								+ AplicationBaseConfig.tempMap.get("photo"),
						imageView_openPhoto, R.drawable.default_big);
			} else {
				ImageLoaderUtils.disPlay(
						ServerApiConfig.SERVER_HOST + "Baida/" + photo,
						imageView_openPhoto, R.drawable.default_big);
			}
		}

		// Writes the resolved values back so the photo tap and later screens read the same data;
		// note the occasion is stored under the key "size".
		AplicationBaseConfig.tempMap.put("weight", weight);
		AplicationBaseConfig.tempMap.put("size", shoeSize);
		AplicationBaseConfig.tempMap.put("height", height);
		AplicationBaseConfig.tempMap.put("photo", photo);
	}

	@Override
	public void btnOnclick(View view) {

		switch (view.getId()) {

		case R.id.button_commit:
			checkOrder();
			break;
		case R.id.relate_height:
			// The int sum runs before the string concatenation, so i=0 gives "155cm" and i=45
			// gives "200cm".
			info = new String[46];
			for (int i = 0; i < 46; i++) {
				info[i] = i + 155 + "cm";
			}
			openBodyInfo("请选择身高", 1, info);
			break;

		case R.id.relate_weight:
			// Weights run from "45kg" (i=0) to "120kg" (i=75).
			info = new String[76];
			for (int i = 0; i < 76; i++) {
				info[i] = i + 45 + "kg";
			}
			openBodyInfo("请选择体重", 2, info);
			break;
		case R.id.relate_shoeSize:

			// 场合
			info = new String[] { "度假休闲", "其他", "商务洽谈", "路演庆典", "派对宴会",
					"媒体采访" };
			openBodyInfo("请选择场合", 3, info);

			break;

		// With a stored photo, the tap opens the large view, and the break inside the nested if
		// skips the popup; with no photo it offers camera or album instead.
		case R.id.imageView_openPhoto:

			if (AplicationBaseConfig.tempMap.get("photo") != null) {
				if (!AplicationBaseConfig.tempMap.get("photo").equals("")) {
					startActivityForResult(ShowBigPicActivity.class,
							AplicationBaseConfig.tempMap.get("photo"),
							PHOTO_BIG_SHOW);

					break;
				}
			}
			OpenMyPopuWindow.takePhoto(this,
					R.id.imageView_openPhoto, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.tv_takePhoto:
								TakePhotoHelp.takePohto(BodyParamMainActivity.this, TAKE_PHOTO_REQUEST);
								OpenMyPopuWindow.dismiss();
								break;

							case R.id.tv_photoAlbum:
								TakePhotoHelp.openAlbum(BodyParamMainActivity.this, 0, PHOTO_REQUEST_CUT);
								OpenMyPopuWindow.dismiss();
								break;
							}
						}
					});
			break;
		}
	}

	/**
	 * 检查信息是否填写完成
	 */
	private void checkOrder() {
		// 检查身高体重是否填写完成
		if (height == null || height.equals("")) {
			showToast("身高不能为空");
			textView_msgShow.setText("身高不能为空");
			return;
		}

		if (weight == null || weight.equals("")) {
			showToast("体重不能为空");
			textView_msgShow.setText("体重不能为空");
			return;
		}
		textView_msgShow.setText("");
		// Type 0 only finishes, since picker changes were already saved. Type 2 sends the order
		// update without confirmation. Every other type needs an occasion and then shows the
		// confirmation popup.
		if (typeMode.type != 0) {
			if (shoeSize == null || shoeSize.equals("")) {
				showToast("请选择场合");
				return;
			} else {
				if (typeMode.type == 2) {
					changeOrder();
					return;
				}
			}
		} else {
			finish();
			return;
		}
		OpenMyPopuWindow.orderMakeSure(this,
				R.id.button_commit, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.textView_ok:
							OpenMyPopuWindow.dismiss();
							// Users with profile data go straight to the deposit screen with a
							// fresh type-0 TypeMode; others go to the order confirmation screen
							// first.
							if (MySelfInfo.getInstance().isbHasData()) {
								TypeMode typeMode = new TypeMode();
								typeMode.type = 0;
								startActivity(PayDepositActivity.class,
										typeMode);
							} else {
								startActivity(SureOrderActivity.class, null);
							}

							break;

						case R.id.textView_cancle:
							OpenMyPopuWindow.dismiss();
							break;
						}

					}
				}, "确定预约形象顾问", "确定", "取消");
	}

	/**
	 * 修改订单
	 */
	public void changeOrder() {
		// Sends the update through CreateOrder; only a JSON reply with message 1 sets CHANGE_ORDER
		// and closes the registered activities, and any other reply is silent.
		CreateOrder createOrder = new CreateOrder(null, MySelfInfo
				.getInstance().getId(), this, "200");
		createOrder.setResponseStringDate(new IResponseStringDate() {

			@Override
			public void getStringResponse(String info) {
				try {
					if (info != null) {
						JSONObject jsonObject = new JSONObject(info);
						int message = jsonObject.getInt("message");
						if (message == 1) {
							showToast("修改订单完成");
							AplicationBaseConfig.CHANGE_ORDER = 1;
							CloseActivityClass.exitClient(BodyParamMainActivity.this);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		createOrder.showDialog();
		createOrder
				.execute(ServerApiConfig.SERVER_HOST + "Baida/o-JupdateOrderDescInfo.action");
	}

	/**
	 * 开启 所有选择值
	 * 
	 */
	public void openBodyInfo(String title, final int type, String[] info) {

		// Every picker is anchored to the height row whatever its type. The callback's type (1
		// height, 2 weight, otherwise occasion) decides which field, tempMap key and view are
		// updated.
		OpenMyPopuWindow.choseItemData(this,
				R.id.relate_height, title, info, 4,
				new IResponseStringDate() {

					@Override
					public void getStringResponse(String values) {
						if (type == 1) {
							AplicationBaseConfig.tempMap.put("height", values);

							height = values;
							textView_height.setText(Html
									.fromHtml("<font color=#222222>" + values
											+ "</font>"));
						} else if (type == 2) {
							weight = values;
							AplicationBaseConfig.tempMap.put("weight", values);

							textView_weight.setText(Html
									.fromHtml("<font color=#222222>" + values
											+ "</font>"));
						} else {
							shoeSize = values;
							AplicationBaseConfig.tempMap.put("size", values);

							textView_shoeSize.setText(Html
									.fromHtml("<font color=#222222>" + values
											+ "</font>"));
						}

						// 已经有数据 直接修改
						if (MySelfInfo.getInstance().isbHasData()) {

							// While editing an order (type 2), choices stay local until
							// changeOrder sends them; in other modes each choice is synced right
							// away.
							if (typeMode.type != 2) {
								changeModeIndo(values, type);
							}

						}
					}
				});
	}

	/**
	 * 修改信息
	 */
	public void changeModeIndo(final String info, final int type) {
		// Sends the user id plus exactly one changed field, chosen by the same type codes as
		// openBodyInfo.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.id", MySelfInfo.getInstance()
				.getId()));
		if (type == 1) {
			params.add(new BasicNameValuePair("user.height", info));
		} else if (type == 2) {
			params.add(new BasicNameValuePair("user.weight", info));
		} else {
			params.add(new BasicNameValuePair("user.shoesize", info));
		}

		ServerApi.request(ServerApiConfig.CHANGE_INFO, params, null,
				new ServerApi.IApiMessageHandler() {

					@Override
					public void handleMessage(ApiMessage message, Object cbData) {

						if (message != null) {
							Log.d("数据--->", message.data.toString());
							// The cached MySelfInfo value changes only after the server reports
							// errCode 1, so a failed request leaves the local profile as it was.
							if (message.errCode == 1) {
								if (type == 1) {
									MySelfInfo.getInstance().setHeight(info);
								} else if (type == 2) {
									MySelfInfo.getInstance().setWeight(info);
								} else {
									MySelfInfo.getInstance().setShoesize(info);
								}
							}
						}
					}

				});
	}

	/**
	 * 修改照片
	 */
	public void upImage() {
		// Uploads the file at TakePhotoHelp.UP_PHOTO, the path resetImageWeight stores in tempMap.
		UpLoadFile upLoadFile = new UpLoadFile(TakePhotoHelp.UP_PHOTO,
				MySelfInfo.getInstance().getId(), this);
		upLoadFile.showDialog();
		upLoadFile.setResponseStringDate(new IResponseStringDate() {

			@Override
			public void getStringResponse(String info) {

				if (info != null) {
					try {
						JSONObject jsonObject = new JSONObject(info);

						// On success the returned photoUrl replaces the local path in tempMap and
						// MySelfInfo, and the local bytes are saved into the image loader's disk
						// cache under that URL. The stream is closed in the finally block even if
						// saving fails.
						if (jsonObject.getInt("message") == 1) {
							AplicationBaseConfig.tempMap.put("photo",
									jsonObject.getString("photoUrl"));
							MySelfInfo.getInstance().setPhoto(
									jsonObject.getString("photoUrl"));
							InputStream iStream = SDkSavaHelper
									.openFileGetInputStream(TakePhotoHelp.UP_PHOTO);
							try {
								ImageLoaderUtils
										.getImageLoader()
										.getDiskCache()
										.save(jsonObject.getString("photoUrl"),
												iStream, null);
							} finally {
								IoUtils.closeSilently(iStream);
							}
							// Returning here skips the failure toast; a null reply, a JSON error
							// or a message other than 1 falls through to it.
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						// uploaded; only the local cache copy failed
						e.printStackTrace();
						return;
					}

				}
				showToast("照片上传失败");

			}
		});
		upLoadFile
				.execute(ServerApiConfig.SERVER_HOST + "Baida/ui-Juploaduserimg.action");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		// The title's right-hand "确定" button submits just like the commit button.
		case R.id.user_right:
			checkOrder();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TAKE_PHOTO_REQUEST: // 拍照选择

			if (resultCode == RESULT_OK) {
				resetImageWeight(TakePhotoHelp.PHOTO_IMAGE);
			}
			break;
		case PHOTO_REQUEST_CUT: // 相册选择

			if (resultCode == RESULT_OK) {
				// The album result is a content Uri, resolved to a file path before resizing.
				Uri uri = data.getData();
				if (uri != null) {
					String path = TakePhotoHelp.getPath(this, uri);
					resetImageWeight(path);
				}
			}
			break;
		case PHOTO_BIG_SHOW:

			// This checks resultCode against PHOTO_BIG_SHOW rather than RESULT_OK, so the
			// large-view screen must return 3 for the photo to be refreshed.
			if (resultCode == PHOTO_BIG_SHOW) {
				if (MySelfInfo.getInstance().isbHasData()) {
					photo = getData(MySelfInfo.getInstance().getPhoto());
					if (photo == null || photo.equals("")) {
						imageView_openPhoto.setImageResource(R.drawable.xiangji);
					} else {
						ImageLoaderUtils.disPlay(ServerApiConfig.SERVER_HOST + "Baida/"
								+ MySelfInfo.getInstance().getPhoto(), imageView_openPhoto, R.drawable.default_big);
					}
				} else {
					photo = AplicationBaseConfig.tempMap.get("photo");
					if (photo == null || photo.equals("")) {
						imageView_openPhoto.setImageResource(R.drawable.xiangji);
					} else {
						ImageLoaderUtils.disPlayNocache("file:///mnt"+ AplicationBaseConfig.tempMap.get("photo") , imageView_openPhoto, R.drawable.default_big);
					}
				}
			}

			break;
		}
	}

	/**
	 * 重新赋值照片
	 */
	public void resetImageWeight(final String fileName) {
		// Decoding and scaling run on a worker thread; a path that does not exist does nothing at
		// all.
		new Thread(new Runnable() {

			@Override
			public void run() {
				File file = new File(fileName);

				if (file.exists()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Reads only the image dimensions without allocating pixels.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(fileName, options);

					int wi = options.outWidth;
					int hi = options.outHeight;

					// Rejects only when both sides are under 450, so 400x500 is accepted.
					if (wi < 450 && hi < 450) {
						showToast("亲！尺寸太小啦！");
						return;
					}
					// 短边缩放到 960，长边按比例
					int width, height;
					// A 4000x3000 image becomes 1280x960 and a 3000x4000 one 960x1280; smaller
					// images are enlarged, e.g. 500x450 becomes 1066x960.
					if (wi > hi) {
						height = 960;
						width = (int) (wi / (hi * 1.0) * 960.0);
					} else {
						width = 960;
						height = (int) (hi * 1.0 * 960.0 / wi);
					}
					Bitmap bitmap1 = BitMapUtil.createThumbnail(fileName, width,
							width);
					final Bitmap bitmap = BitMapUtil.PicZoomExact(bitmap1,
							width, height);
					SDkSavaHelper.savaAsMypicture(bitmap, "up.jpg",
							TakePhotoHelp.PHOTO_PATH);

					// Views may only be changed on the UI thread, so the result is posted to the
					// ImageView. Without profile data the photo is only remembered in tempMap and
					// is not uploaded.
					imageView_openPhoto.post(new Runnable() {

						@Override
						public void run() {
							imageView_openPhoto.setImageBitmap(bitmap);
							AplicationBaseConfig.tempMap.put("photo",
									TakePhotoHelp.UP_PHOTO);
							if (MySelfInfo.getInstance().isbHasData()) {
								upImage();
							}

						}
					});
				}
			}
		}).start();

	}

}
