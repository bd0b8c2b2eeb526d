/*
 * Serves as the profile hub. It shows the app version and the saved contact name, phone and
 * address from MySelfInfo, and routes row taps to the order list, body data, address selection,
 * coupon, sharing, update check, feedback and a web page. Row taps arrive through btnOnclick,
 * while onClick handles only the title bar's back button. The address row is started for a result
 * with ADDRESS_CODE, and onActivityResult refreshes the contact lines when that same code comes
 * back as the result code. initData fetches version details into fields, while the update row runs
 * its own version query and acts on that reply.
 */
package com.eldelio.youshuaile.selfinfo;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.utils.BaseSDKProxy;
import com.custom.utils.InitUserTitle;
import com.custom.utils.OpenMyPopuWindow;
import com.custom.utils.ToastUtil;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.WebActivity;
import com.eldelio.youshuaile.mode.TypeMode;
import com.eldelio.youshuaile.order.OrderListActivity;
import com.eldelio.youshuaile.update.DeviceInfo;
import com.net.utils.ServerApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MySelfInfoActivity extends BaseActivity implements View.OnClickListener {
    private InitUserTitle initUserTitle;
    private TextView textView_version, textView_nameNum, textView_address;
    /**
     * Starts as "0", so initData's request is built with "0" appended. The update row later
     * replaces it with the installed versionName.
     */
    private String version = "0";
    private String current, downloadUrl, updateDesc;
    private String name, number, adress;
    /**
     * Used both as the request code for the address screen and as the result code that signals the
     * address was saved.
     */
    private final int ADDRESS_CODE = 4;
    private boolean ishow = false;

    public MySelfInfoActivity() {
        super(R.layout.activity_my_self_info);
    }

    @Override
    public void initView() {
        initUserTitle = InitUserTitle.getInstance();
        initUserTitle.initTitle(this, "我");
        initUserTitle.ll_back.setOnClickListener(this);
        textView_version = (TextView) findViewById(R.id.textView_version);
        textView_nameNum = (TextView) findViewById(R.id.textView_nameNum);
        textView_address = (TextView) findViewById(R.id.textView_address);
        textView_version.setText("版本号：v"
                + DeviceInfo.getVersion(this));

        // Each profile value passes through the inherited getData before display. The address line
        // is the selected area followed directly by the detail address, with no separator.
        name = getData(MySelfInfo.getInstance().getUsername());
        number = getData(MySelfInfo.getInstance().getAddressPhone());
        adress = getData(MySelfInfo.getInstance().getSeleteArea()) + getData(MySelfInfo.getInstance().getDetailAddress());
        textView_nameNum.setText(name + "\t" + number);
        textView_address.setText(adress);
        // Both lines are hidden only when name, phone and the combined address are all empty.
        // onActivityResult makes them visible again.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(number) && TextUtils.isEmpty(adress)) {
            textView_nameNum.setVisibility(View.GONE);
            textView_address.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {


        // The endpoint path has version appended directly. The reply's version object fills
        // current, downloadUrl and updateDesc only when errCode is 0; a JSON error is logged and
        // may leave some of them unset.
        ServerApi.request(ServerApiConfig.GET_UPDATA + version, null, null, new ServerApi.IApiMessageHandler() {
            @Override
            public void handleMessage(final ApiMessage message, Object cbData) {
                if (message != null) {
                    if (message.errCode == 0) {
                        try {
                            JSONObject jsonObject = message.data.getJSONObject("version");
                            current = jsonObject.getString("current");
                            downloadUrl = jsonObject.getString("downloadUrl");
                            updateDesc = jsonObject.getString("updateDesc");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void btnOnclick(View view) {
        switch (view.getId()) {
            case R.id.liner_order:
                startActivity(OrderListActivity.class);
                break;
            case R.id.linear_body:
                // Passes a TypeMode with the basic-data title and type 0 to BodyParamMainActivity.
                TypeMode typeMode = new TypeMode();
                typeMode.title = "基本资料";
                typeMode.type = 0;
                startActivity(BodyParamMainActivity.class, typeMode);
                break;
            case R.id.liner_address:
                TypeMode addressMode = new TypeMode();
                addressMode.title = "";
                addressMode.type = 0;
                // Started for a result so that onActivityResult can refresh the contact and
                // address lines. The title is left empty.
                startActivityForResult(SeleteAddressActivity.class, addressMode, ADDRESS_CODE);
                break;
            case R.id.linear_coupon:
                startActivity(CouponActivity.class, null);
                break;
            case R.id.linear_share:

                BaseSDKProxy.startShare(this, ServerApiConfig.SERVER_HOST + "Baida/appweb/shareWeb/index.html", "穿着是一种态度，衣服表达个性", "穿着是一种态度，衣服表达个性",
                        "/sdcard/GeDa/me/defalut.png", "王牌先生\t上门搭配");

                break;
            case R.id.linear_update:

                // Reads the installed versionName. If the package lookup fails, version keeps its
                // previous value and that value is still sent.
                try {
                    PackageManager pm = getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                    version = pi.versionName;
                    System.out.println(version);
                    Log.d("版本---", version);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("version.current", version));
                params.add(new BasicNameValuePair("version.versionname", "android"));
                // Sends the installed version and the platform name to the version-check endpoint.
                // A message of 1 shows an up-to-date toast, 0 opens the update popup, and any
                // other value does nothing.
                ServerApi.request("v-findCurrentVersion.action", params, null, new ServerApi.IApiMessageHandler() {
                    @Override
                    public void handleMessage(final ApiMessage message, Object cbData) {
                        if (message != null) {
                            System.out.println(message.data);

                            try {
                                int codes = message.data.getInt("message");
                                if (codes == 1) {
                                    ToastUtil.toastShortShow(MySelfInfoActivity.this, "已是最新版本");
                                } else if (codes == 0) {
                                    OpenMyPopuWindow.checkUpdata(MySelfInfoActivity.this, R.id.linear_update, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.tv_cancel:
                                                    OpenMyPopuWindow.dismiss();
                                                    break;

                                                case R.id.tv_updata:
                                                    OpenMyPopuWindow.dismiss();
                                                    // The download link comes from the reply captured by
                                                    // this callback, not from the downloadUrl field
                                                    // filled in initData. It is opened with an
                                                    // ACTION_VIEW intent.
                                                    Uri uri = Uri.parse(message.data.optJSONObject("version").optString("downloadUrl"));
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);

                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                    }, message.data.optJSONObject("version"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                break;
            case R.id.linear_feedback:
                startActivity(FeedBackActivity.class, null);
                break;
            case R.id.linear_find:
                // WebActivity receives the page address and title through a string map.
                Map<String, String> map = new HashMap<String, String>();
                map.put("url", "https://jinshuju.net/f/G7joA0");
                map.put("title", "形象顾问招募");
                startActivity(WebActivity.class, map);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADDRESS_CODE:
                // The result code must equal ADDRESS_CODE; any other result, including a cancel,
                // leaves the displayed lines as they were. The lines are re-read from MySelfInfo
                // rather than from the returned Intent.
                if (resultCode == ADDRESS_CODE) {
                    textView_nameNum.setVisibility(View.VISIBLE);
                    textView_address.setVisibility(View.VISIBLE);
                    textView_nameNum.setText(getData(MySelfInfo.getInstance().getUsername()) + "\t" +
                            getData(MySelfInfo.getInstance().getAddressPhone()));
                    textView_address.setText(getData(MySelfInfo.getInstance().getSeleteArea())
                            + getData(MySelfInfo.getInstance().getDetailAddress()));
                }

                break;

            default:
                break;
        }
    }


}
