/*
 * Collects free-text feedback and posts it, together with the current user's id, to the feedback
 * endpoint, then closes the screen once a response arrives. Submission starts only from the commit
 * button via onClick; initData does nothing.
 */
package com.eldelio.youshuaile.selfinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.utils.InitUserTitle;
import com.custom.utils.ToastUtil;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.net.utils.ServerApiConfig;
import com.eldelio.youshuaile.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText editText_feedBack;
    private Button button_commit;
    private String feedBackInfo;
    private InitUserTitle initUserTitle;

    public FeedBackActivity() {
        super(R.layout.activity_feed_back);
    }

    @Override
    public void initView() {
        initUserTitle = InitUserTitle.getInstance();
        initUserTitle.initTitle(this, "意见反馈");
        initUserTitle.ll_back.setOnClickListener(this);
        editText_feedBack = (EditText) findViewById(R.id.editText_feedBack);
        button_commit = (Button) findViewById(R.id.button_commit);
        button_commit.setOnClickListener(this);
        // Places the cursor at the start of the field.
        editText_feedBack.setSelection(0);
    }

    @Override
    public void initData() {

    }

    /**
     * Empty input shows a toast and sends nothing. Whitespace-only text is not treated as empty
     * and is sent.
     */
    public void feedBack() {
        feedBackInfo = editText_feedBack.getText().toString();
        if (feedBackInfo.equals("")) {
            ToastUtil.toastShortShow(this, "内容不可为空");
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("feedback.feedBackInfo", feedBackInfo));
            params.add(new BasicNameValuePair("feedback.users.id", MySelfInfo.getInstance().getId()));
            // ServerApi is initialised with this activity right before each request.
            ServerApi.init(this);
            ServerApi.request(ServerApiConfig.FEEDBACK, params, null, new ServerApi.IApiMessageHandler() {
                @Override
                public void handleMessage(final ApiMessage message, Object cbData) {
                    // The activity closes on any non-null response, whatever its content. A null
                    // message leaves the screen open with the text still in place, so it can be
                    // sent again.
                    if (message != null) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_commit:
                feedBack();
                break;
            case R.id.ll_back:
                finish();
                break;

            default:
                break;
        }
    }
}
