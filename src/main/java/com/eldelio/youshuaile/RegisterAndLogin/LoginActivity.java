/*
 * Runs the phone-number login/registration screen, where a number plus a verification code both
 * signs in and registers. The code button checks the number against the pattern, starts a
 * 60-second countdown that locks the button, and sends the number to the GET_CODE endpoint. The
 * submit button checks, in order, the agreement box, the number, the code and the pattern, then
 * posts phone, device id and code to REGISTER. On success it loads the returned user into
 * MySelfInfo, stores the number and, when type is 1, opens the profile screen and closes. Other
 * taps open web pages or close the screen, and onDestroy cancels the timer.
 */
package com.eldelio.youshuaile.RegisterAndLogin;

import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.utils.InitLoginTitle;
import com.custom.utils.SPUtil;
import com.custom.utils.ToastUtil;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.WebActivity;
import com.eldelio.youshuaile.selfinfo.MySelfInfoActivity;
import com.eldelio.youshuaile.update.DeviceInfo;
import com.net.utils.ServerApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 注册登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private InitLoginTitle loginTitle;
	private EditText editText_number,editText_code;
	private Button button_code,button_commit;
	private String number,code;
	private CheckBox checkBox_rigister_checked;
	private TextView textView_open,text_Protocol;//申请形象顾问
   //设置开始倒计时类对象
	private TimeCount mTimeCount;
	/**
	 * Accepts an optional "86", an optional "0", then "1" and exactly ten more digits; the ^ and $
	 * anchors make find() need the whole text, so "13812345678" and "8613812345678" pass and
	 * "1381234567" fails.
	 */
	private Pattern pattern = Pattern.compile("^(86)?0?1\\d{10}$");
	/**
	 * Replaced in initView by the "data" extra; only the value 1 sends a successful login on to
	 * MySelfInfoActivity.
	 */
	private int type=1;

	public LoginActivity() {
		super(R.layout.activity_login);
	}

	@Override
	public void initView() {
		// The extra is read as a Serializable and cast to Integer, so the caller must put an
		// Integer under "data".
		type=(Integer) getIntent().getSerializableExtra("data");
		loginTitle=InitLoginTitle.getInstance();
		loginTitle.initTitle(this, "登陆/注册");
		loginTitle.login_back.setOnClickListener(this);
		
		textView_open = (TextView) findViewById(R.id.textView_open);
		button_code = (Button) findViewById(R.id.button_code);
		button_commit = (Button) findViewById(R.id.button_commit);
		editText_number = (EditText) findViewById(R.id.editText_number);
		editText_code = (EditText) findViewById(R.id.editText_code);
		checkBox_rigister_checked = (CheckBox) findViewById(R.id.checkBox_rigister_checked);
		button_commit.setOnClickListener(this);
		button_code.setOnClickListener(this);
		textView_open.setOnClickListener(this);
		
		textView_open.setText(Html.fromHtml("<u>我要申请成为形象顾问</u>"));
		//注册协议
        text_Protocol=(TextView) findViewById(R.id.text_Protocol);
        text_Protocol.setOnClickListener(this);
	}

	@Override
	public void initData(){
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_commit:
			check();
			break;
		case R.id.button_code:
			// Read again on each tap, so getCode builds its URL from the text as it is now.
			number=editText_number.getText().toString();
			if(number.equals("")){
				ToastUtil.toastShortShow(this, "亲！电话号码还没填啦");
			}else {
				Matcher matcher = pattern.matcher(number);
				if(matcher.find()){
					getCode();
				}else {
					ToastUtil.toastShortShow(this, "亲！号码不对(⊙o⊙)哦");
				}
			}
			break;
			case R.id.text_Protocol:
				Map<String,String> mapInfo2=new HashMap<String ,String>();
				mapInfo2.put("url",ServerApiConfig.SERVER_HOST + "Baida/appweb/about.html");
				mapInfo2.put("title", "用户协议");
				startActivity(WebActivity.class, mapInfo2);
			break;
		case R.id.textView_open://申请形象顾问
			Map<String,String> mapInfo=new HashMap<String ,String>();
			mapInfo.put("url","https://jinshuju.net/f/G7joA0");
			mapInfo.put("title", "形象顾问招募");
			startActivity(WebActivity.class, mapInfo);
			break;
		case R.id.login_back:
			//返回按钮
			this.finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取验证码
	 */
	private void getCode(){
		// Made once and reused; each start() runs a fresh 60000 ms count with 1000 ms ticks, and
		// while it runs, onTick keeps the button unclickable.
		if(mTimeCount==null){
			mTimeCount=new TimeCount(60000, 1000);
		}
		mTimeCount.start();//开始倒计时
		// The number goes in the query string as user.phone with no body pairs; the reply is only
		// logged, and the countdown runs whether or not the request succeeds.
		ServerApi.request(ServerApiConfig.GET_CODE+"?user.phone="+number, null, null, new ServerApi.IApiMessageHandler() {
			
			@Override
			public void handleMessage(ApiMessage msg, Object cbData) {
				if(msg!=null){
				
					Log.d("---地址"+number, msg.data.toString());
				}
			}
		});
	}
	/**
	 * 校验输入后登陆
	 */
	private void check(){
		// The checks stop at the first failure, each with its own toast, so the pattern is tested
		// only when the box is ticked and both fields hold text.
		if(!checkBox_rigister_checked.isChecked()){
			ToastUtil.toastShortShow(this, "你没有同意本协议");
		}else{
			number=editText_number.getText().toString();
			code=editText_code.getText().toString();
			if(number.equals("")){
				ToastUtil.toastShortShow(this, "亲！电话号码还没填啦");
			}else{
				if(code.equals("")){
					ToastUtil.toastShortShow(this, "验证码空的");
				}else {
					Matcher matcher = pattern.matcher(number);
					if(matcher.find()){
						startRegister();
					}else {
						ToastUtil.toastShortShow(this, "亲！号码不对(⊙o⊙)哦");
					}
				}
			}
		}
	}
	
	/**
	 * 开始登陆或者注册
	 */
	private void startRegister(){
		// The three pairs go to REGISTER, which both creates and signs in an account for the
		// number.
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.phone", number.trim()));
		params.add(new BasicNameValuePair("user.device", DeviceInfo.getDeviceId(this)));
		params.add(new BasicNameValuePair("validate",code));
		ServerApi.request(ServerApiConfig.REGISTER, params, null, new ServerApi.IApiMessageHandler() {
			
			@Override
			public void handleMessage(ApiMessage msg, Object cbData) {
				if(msg!=null){
					try {
					// Only a "message" of 1 counts as success; any other value, a null msg or a
					// JSONException falls through to the failure toast below, which the return
					// inside the success branch skips.
					int getMsg=	msg.data.getInt("message");
					if(getMsg==1){
						Log.d("数据--->", msg.data.toString());
						MySelfInfo.getInstance().loadDate(msg.data.getJSONObject("user"));
						//把手机号码保存起来
						SPUtil.getsharedPreferencesInfo(LoginActivity.this, "login", null, new String[]{"number"}, new String[]{number});
						
						// When type is not 1, the screen stays open after a successful login.
						if(type==1){
							startActivity(MySelfInfoActivity.class, null);
							finish();
						}
						return;
					}
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				ToastUtil.toastShortShow(LoginActivity.this, "登录失败，请检查验证码");
			}
		});
		
	}

	/* 倒计时 发送验证码显示*/
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			button_code.setText("发送验证码");
			button_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Remaining milliseconds are integer-divided by 1000, so 59500 shows "59秒"; the button
			// is made unclickable again on every tick.
			button_code.setText(millisUntilFinished / 1000 + "秒");
			button_code.setClickable(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from touching button_code after the screen is gone.
		if(mTimeCount!=null){
			mTimeCount.cancel();	
			mTimeCount=null;
		}
		
	}



}
