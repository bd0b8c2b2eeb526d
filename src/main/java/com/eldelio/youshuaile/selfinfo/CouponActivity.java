/*
 * Shows the user's own referral coupon code, the number of discount uses left and their value, all
 * fetched from the server in initData. It also lets the user copy the code, read the referral
 * rules, share the code, or submit a friend's code. The fields count, coupon and price start with
 * local values and are overwritten by the server response. The detail popup and the share text
 * read price and coupon at click time, so a click before the response arrives uses the initial
 * values. The fetched price is also written to the static AplicationBaseConfig.price.
 */
package com.eldelio.youshuaile.selfinfo;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.utils.BaseSDKProxy;
import com.custom.utils.InitUserTitle;
import com.custom.utils.OpenMyPopuWindow;
import com.custom.utils.ToastUtil;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.eldelio.youshuaile.R;
import com.net.utils.ServerApiConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity implements View.OnClickListener {
    private Button button_share, button_commit;
    /**
     * Remaining discount uses, kept as a string exactly as the server returns it. The value "0"
     * selects the shorter summary text without an expiry date.
     */
    private String count = "0";
    /**
     * Initial value used in the share text until the server's myPreferentialcode replaces it.
     */
    private String coupon = "youhui009";
    /**
     * Per-use discount amount in yuan, kept as text. It is read each time the detail popup is
     * built.
     */
    private String price = "80";
    private TextView text_coupon;
    private EditText editText_coupon;
    private TextView text_detail;
    private TextView text_coupon_times;
    private TextView text_money_dec;
    private InitUserTitle initUserTitle;

    public CouponActivity() {
        super(R.layout.activity_coupon);
    }

    @Override
    public void initView() {
        initUserTitle = InitUserTitle.getInstance();
        initUserTitle.initTitle(this, "优惠");
        initUserTitle.ll_back.setOnClickListener(this);
        text_coupon_times = (TextView) findViewById(R.id.text_coupon_times);
        text_coupon = (TextView) findViewById(R.id.text_coupon);
        text_detail = (TextView) findViewById(R.id.text_detail);
        editText_coupon = (EditText) findViewById(R.id.editText_coupon);
        button_commit = (Button) findViewById(R.id.button_commit);
        button_share = (Button) findViewById(R.id.button_share);
        text_money_dec = (TextView) findViewById(R.id.text_money_dec);
        button_commit.setOnClickListener(this);
        button_share.setOnClickListener(this);
        text_detail.setOnClickListener(this);

        // Tapping the code opens a confirmation popup anchored at text_detail. Its confirm button
        // copies the displayed code to the clipboard, shows a toast and closes the popup.
        text_coupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenMyPopuWindow.couponsMakeSure(CouponActivity.this, R.id.text_detail,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // This is the android.text ClipboardManager, whose setText takes a
                                // CharSequence directly.
                                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clip.setText(text_coupon.getText());
                                ToastUtil.toastShortShow(CouponActivity.this, "复制成功!");
                                OpenMyPopuWindow.dismiss();

                            }
                        }, "复制验证码", null, null);
            }
        });
    }

    @Override
    public void initData() {
        // Only the current user's id is sent. The response carries both the coupon definition
        // (preferentialcode) and the user's own coupon state (user).
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user.id", MySelfInfo.getInstance().getId()));
        ServerApi.request(ServerApiConfig.GET_COUPON, params, null, new ServerApi.IApiMessageHandler() {
            @Override
            public void handleMessage(final ApiMessage message, Object cbData) {
                try {
                    if (message != null) {
                        // Fields are read only when the server's message flag is 1; any other
                        // value leaves the screen and the initial values unchanged. A missing key
                        // throws JSONException, which is only logged. Fields assigned before the
                        // failing key keep their new values, so price can update while count does
                        // not.
                        if (message.data.getInt("message") == 1) {
                            JSONObject jsonObject = message.data.getJSONObject("preferentialcode");
                            price = jsonObject.getString("preferentialcodePrice");
                            AplicationBaseConfig.price = price;
                            JSONObject object = message.data.getJSONObject("user");
                            count = object.getString("preferentialcodeCount");
                            coupon = object.getString("myPreferentialcode");
                            String expiryTime = object.getString("preferentialcodeTime");
                            text_coupon.setText(coupon);
                            // Example: count "0" yields only the count and per-use price. Count
                            // "2" appends a second line with the expiry time.
                            if (count.equals("0")) {
                                text_coupon_times.setText("您共有" + count + "次优惠机会，每次优惠" + price + "元");
                            } else {
                                text_coupon_times.setText("您共有" + count + "次优惠机会，每次优惠" + price + "元\n有效期至" + expiryTime);
                            }
                            text_money_dec.setText("你也将获得造型服务优惠，价值¥" + price + "元.");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_commit:

                // An empty field is rejected locally with a toast. Otherwise the entered code goes
                // to AplicationBaseConfig.setCoupons with this activity as context.
                String code = editText_coupon.getText().toString();
                if (code.equals("")) {
                    ToastUtil.toastShortShow(this, "不可为空");
                } else {
                    AplicationBaseConfig.setCoupons(this, code, null);
                }
                break;
            case R.id.text_detail:

                // The popup text uses price twice: once for the friend's first-service discount
                // and once for the reward the user gets after the friend books.
                OpenMyPopuWindow.couponsMakeSure(this, R.id.text_detail,
                        null, "使用您优惠券注册的朋友可立即获得¥" + price + "元的首次造型服务优惠。"
                                + "一旦您的朋友预约造型师上门，您还可以再获得价值¥" + price + "元的造型服务优惠机会。", null, null);
                break;
            case R.id.button_share:
                // Shares the server's share page with a message that embeds the current coupon
                // value and an image from a fixed external-storage path.
                BaseSDKProxy.startShare(this, ServerApiConfig.SERVER_HOST + "Baida/appweb/shareWeb/index.html", "我在“王牌先生”的优惠码为：" + coupon + ". 一起来体验上门服装搭配服务吧，让对的衣服表达独特的你", "穿着是一种态度，衣服表达个性",
                        "/sdcard/GeDa/me/defalut.png", "穿着是一种态度，衣服表达个性");
                break;
            case R.id.ll_back:
                finish();
                break;

            default:
                break;
        }

    }

}
