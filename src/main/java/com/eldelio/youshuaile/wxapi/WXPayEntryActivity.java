/*
 * Receives WeChat payment results through its SDK and routes them. initView creates the API object
 * and passes it the launching intent, and onNewIntent does the same for later intents, so each
 * result reaches onResp. A successful result either opens the success screen or reports the order
 * payment to the server before closing. Any other result just closes the activity. changeDeposit
 * separately sends the current order id to the deposit-change endpoint and opens the success
 * screen when the server confirms.
 */
package com.eldelio.youshuaile.wxapi;

import android.content.Intent;
import android.util.Log;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.custom.myinterface.IReturnTrueOrFalse;
import com.custom.utils.BaseSDKProxy;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.net.utils.ServerApiConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.order.ZhifuOkActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "微信支付";

    public WXPayEntryActivity() {
        super(R.layout.wx_response);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one that first
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 is the SDK's success code. Cancellations and errors fall to the else branch
        // and simply close.
        if (resp.errCode == 0) {//支付完成
            // The global WEIXIN_TYPE selects the flow: 0 means a deposit payment, and any other
            // value means an order payment.
            if (AplicationBaseConfig.WEIXIN_TYPE == 0) {
                Log.d(TAG, "onPayFinish------开, 支付押金");
                startActivity(ZhifuOkActivity.class, null);
                finish();
            } else {
                Log.d(TAG, "onPayFinish------开, 支付订单");
                // The callback finishes the activity whatever boolean comes back, so the activity
                // stays open until the order-change request answers.
                BaseSDKProxy.changePayOrder(this, AplicationBaseConfig.DOWN_PRICE + "", AplicationBaseConfig.FINAL_ORDER, "1", new IReturnTrueOrFalse() {
                    @Override
                    public void returnBoolean(boolean b) {
                        finish();
                    }
                });

            }
        } else {
            finish();
        }
    }

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);

    }

    @Override
    public void initData() {
    }


    /*
       * 修改订单的接口调用
       * */
    public void changeDeposit() {

        List<NameValuePair> params = new ArrayList<>();
        // Parameters are sent as form name/value pairs, and the order id comes from the global
        // current-order field.
        params.add(new BasicNameValuePair("order.id", AplicationBaseConfig.CURRENT_ORDERID));
        params.add(new BasicNameValuePair("order.suitType", "200"));
        params.add(new BasicNameValuePair("order.payingtypeByPayingTypeId.id", "1"));

        //-------------异步
        ServerApi.request(ServerApiConfig.CHANGE_DEPOSIT, params, null, new ServerApi.IApiMessageHandler() {
            @Override
            public void handleMessage(ApiMessage message, Object cb_data) {

                // A null message, or an errCode other than 1, leaves the activity open with no
                // further action.
                if (message != null) {
                    Log.d("---数据", message.data.toString());
                    if (message.errCode == 1) {
                        startActivity(ZhifuOkActivity.class, null);
                        finish();
                    }

                }
            }
        });
    }
}
