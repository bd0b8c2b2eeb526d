/*
 * Edits a delivery name, phone, region and detailed address, prefilled according to the TypeMode
 * passed as the intent's "data" extra. Type 0 prefills from the MySelfInfo profile and type 2 from
 * an order's map, after which initData may replace the fields from AplicationBaseConfig.tempMap.
 * The region comes from a popup picker fed by AplicationBaseConfig.provincelist, which is loaded
 * on first use. On submit, every field is copied into tempMap and validated. Type 0 then posts the
 * change to the server and closes with result code ADDRESS_CODE only once the server accepts it,
 * while other types close at once.
 */
package com.eldelio.youshuaile.selfinfo;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.myinterface.IResponseStringDate;
import com.custom.myinterface.IReturnTrueOrFalse;
import com.custom.utils.InitUserTitle;
import com.custom.utils.OpenMyPopuWindow;
import com.custom.utils.StringUtil;
import com.custom.utils.ToastUtil;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.net.utils.ServerApiConfig;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.mode.TypeMode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SeleteAddressActivity extends BaseActivity implements View.OnClickListener{
	private TextView textView_msg;
	private LinearLayout linear_address;
	/**
	 * Set only by the region picker or by initData from tempMap; a null province later means no
	 * region parameters are sent to the server.
	 */
	private String province,city,area;
	private Button button_commit;
	private EditText editText_name;
	private EditText editText_detail;
	private EditText editText_num;
	private TextView textView_chooseaddress;
	/**
	 * Read from the intent in initView and required there; its type picks the prefill source,
	 * whether initData restores tempMap, and whether submitting contacts the server.
	 */
	private TypeMode addressMode;
	private InitUserTitle initUserTitle;
	/**
	 * Holds the detail text after prefill but the joined region after a picker choice; resetInfo
	 * reads the detail from the edit box, not from this field.
	 */
	private String address;
	private String arreaAddress;
	public SeleteAddressActivity() {
		super(R.layout.activity_selete_address);
	}
	/**
	 * Result code returned to the caller on every successful submit, for every type.
	 */
	private final int ADDRESS_CODE = 4;
	/**
	 * Accepts an optional 86 and an optional 0 before an 11-digit number starting with 1:
	 * 13812345678 and 8613812345678 pass, 1381234567 fails; the anchors make find() act as a full
	 * match.
	 */
	private Pattern pattern = Pattern.compile("^(86)?0?1\\d{10}$");
	private String username;
	private String addressPhone;
	@Override
	public void initView() {
		button_commit = (Button) findViewById(R.id.button_commit);
		textView_msg = (TextView) findViewById(R.id.textView_msg);
		
		
		initUserTitle = InitUserTitle.getInstance();
		initUserTitle.initTitle(this, "地址");
		initUserTitle.title_right.setText("确定");
		editText_name = (EditText) findViewById(R.id.editText_name);
		editText_num = (EditText) findViewById(R.id.editText_num);
		editText_detail = (EditText) findViewById(R.id.editText_detail);
		linear_address = (LinearLayout) findViewById(R.id.linear_address);
		
		initUserTitle.title_right.setOnClickListener(this);
		linear_address.setOnClickListener(this);
		initUserTitle.ll_back.setOnClickListener(this);
		button_commit.setOnClickListener(this);
		
		addressMode = (TypeMode) getIntent().getSerializableExtra("data");
		textView_chooseaddress = (TextView) findViewById(R.id.textView_chooseaddress);
		// Types other than 0 and 2 leave every field empty here.
		if(addressMode.type == 0){
			// A profile value equal to the text "null" is skipped rather than shown.
			if(!MySelfInfo.getInstance().getUsername().equals("null"))
			editText_name.setText(MySelfInfo.getInstance().getUsername());
			if(!MySelfInfo.getInstance().getAddressPhone().equals("null"))
			editText_num.setText(MySelfInfo.getInstance().getAddressPhone());
			address = getData(MySelfInfo.getInstance().getDetailAddress());
			editText_detail.setText(address);
			textView_chooseaddress.setText(MySelfInfo.getInstance().getSeleteArea());
		}else if(addressMode.type == 2){
			editText_name.setText(addressMode.orderMap.get("name"));
			editText_num.setText(addressMode.orderMap.get("phone"));
			address = getData(addressMode.orderMap.get("detailAddress"));
			editText_detail.setText(address);
			textView_chooseaddress.setText(addressMode.orderMap.get("address"));
		}
	}
	@Override
	public void initData() {
		// Runs after initView and, for other than an order's address, overwrites its fields when the
		// user has no saved data, restoring what resetInfo last put in tempMap.
		if(!MySelfInfo.getInstance().isbHasData() && addressMode.type != 2){
			province = AplicationBaseConfig.tempMap.get("province");
			city = AplicationBaseConfig.tempMap.get("city");
			area = AplicationBaseConfig.tempMap.get("area");
			arreaAddress = getData(AplicationBaseConfig.tempMap.get("address"));
			address = getData(AplicationBaseConfig.tempMap.get("detailAddress"));
			username = getData(AplicationBaseConfig.tempMap.get("username"));
			addressPhone = getData(AplicationBaseConfig.tempMap.get("addressPhone"));
			editText_name.setText(username);
			editText_num.setText(addressPhone);
			editText_detail.setText(address);
			textView_chooseaddress.setText(arreaAddress);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_commit:
		case R.id.user_right:
			resetInfo();
			break;
		case R.id.linear_address:
			StringUtil.hideInputMethdView(this, editText_name);
			// Provinces are fetched only while the cached list is empty, and the picker opens only
			// if that load reports success; otherwise the click does nothing.
			if(AplicationBaseConfig.provincelist.size() == 0){
				AplicationBaseConfig.loadAddress(this, new IReturnTrueOrFalse() {
					
					@Override
					public void returnBoolean(boolean isOk) {
						if(isOk){
							chooseAddress();
						}
					}
				});
			}else{
				chooseAddress();
			}
			break;
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
	}
	public void chooseAddress(){
		OpenMyPopuWindow.choseAddress(this, R.id.linear_address, "选择区域", AplicationBaseConfig.provincelist, new IResponseStringDate() {
			@Override
			public void getStringResponse(String str) {
				// selection comes back as "province*city*area"
				String[] s = str.split("\\*");
				// Needs at least three parts; the text with separators removed becomes the shown
				// region, so "A*B*C" shows as "ABC".
				province = s[0];
				city = s[1];
				area = s[2];
				address = str.replaceAll("\\*", "");
				// The colour markup is only styling: getText().toString() later yields the plain
				// joined text, which resetInfo checks and stores.
				textView_chooseaddress.setText(Html.fromHtml("<font color=#222222>"+address+"</font>"));
			}});
	}
	private void resetInfo() {
		username = editText_name.getText().toString();
		addressPhone = editText_num.getText().toString();
		arreaAddress = textView_chooseaddress.getText().toString();
		// Values reach tempMap before any check, so a form that fails validation can still be
		// restored by initData when the user has no saved data.
		AplicationBaseConfig.tempMap.put("username", username);
		AplicationBaseConfig.tempMap.put("addressPhone", addressPhone);
		AplicationBaseConfig.tempMap.put("address", arreaAddress);
		AplicationBaseConfig.tempMap.put("detailAddress", editText_detail.getText().toString());
		// area, city and province come from the picker or from tempMap; for the profile they stay
		// null unless the picker was used, and the server then keeps its region.
		AplicationBaseConfig.tempMap.put("area", area);
		AplicationBaseConfig.tempMap.put("city", city);
		AplicationBaseConfig.tempMap.put("province", province);
		// Checks run in the order name, phone, region, detail, and only the first empty one is
		// reported, as a toast and in textView_msg.
		if(username.equals("")){
			ToastUtil.toastShortShow(this, "亲！姓名不可为空!");
			textView_msg.setText("请填写真实姓名");
		}else if(addressPhone.equals("")){
			ToastUtil.toastShortShow(this, "亲！电话不可为空!");
			textView_msg.setText("请填写11位正确手机号");
		}else if (textView_chooseaddress.getText().toString().equals("")){
			ToastUtil.toastShortShow(this, "亲！地区不可为空!");
			textView_msg.setText("请填写所在区域");
		}else if(editText_detail.getText().toString().equals("")){
			ToastUtil.toastShortShow(this, "亲！详细地址不可为空!");
			textView_msg.setText("请填写详细地址");
		}else {
			textView_msg.setText("");
			// The number format is tested only once all fields are non-empty; a bad number shows a
			// toast while textView_msg stays cleared.
			Matcher matcher = pattern.matcher(addressPhone);
			if(!matcher.find()){
				ToastUtil.toastShortShow(this, "亲！号码不对(⊙o⊙)哦");
			}else{
				// Only type 0 saves to the server; the screen closes once the server accepts it.
				if(addressMode.type == 0){
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("user.id",MySelfInfo.getInstance().getId()));
					if(province != null){
						params.add(new BasicNameValuePair("user.area",area));
						params.add(new BasicNameValuePair("user.city", city));
						params.add(new BasicNameValuePair("user.province", province));
					}
					params.add(new BasicNameValuePair("user.address",editText_detail.getText().toString()));
					params.add(new BasicNameValuePair("user.addressPhone",addressPhone));
					params.add(new BasicNameValuePair("user.username",username));
					ServerApi.request(ServerApiConfig.CHANGE_INFO, params, null, new ServerApi.IApiMessageHandler() {
						
						@Override
						public void handleMessage(ApiMessage message, Object cbData) {
							// A null message or any errCode other than 1 counts as failure: the
							// screen stays open and the local profile is left unchanged.
							if(message != null && message.errCode == 1){
								MySelfInfo myInfo = MySelfInfo.getInstance();
								myInfo.setDetailAddress(editText_detail.getText().toString());
								myInfo.setAddressPhone(addressPhone);
								myInfo.setUsername(username);
								myInfo.setSeleteArea(textView_chooseaddress.getText().toString());
								setResult(ADDRESS_CODE);
								finish();
							}else{
								ToastUtil.toastShortShow(SeleteAddressActivity.this, "保存失败，请重试");
							}
						}
					});
				}else{
					// For these types the entered values go only into tempMap; nothing is sent to
					// the server.
					setResult(ADDRESS_CODE);
					finish();
				}
			}
		}
	}

}
