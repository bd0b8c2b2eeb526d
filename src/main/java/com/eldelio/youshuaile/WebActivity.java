/*
 * Shows a web page inside the app: the intent's serializable "data" map gives the URL to load and
 * the title bar text, and the title bar's back area closes the screen.
 */
package com.eldelio.youshuaile;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.info.BaseActivity;
import com.custom.utils.InitUserTitle;

import java.util.Map;

/**
 * 网页：data 为 {url, title}
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
	private WebView web_yourHearten;

	public WebActivity() {
		super(R.layout.web_item);
	}

	@Override
	public void initView() {
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) getIntent().getSerializableExtra("data");
		InitUserTitle initUserTitle = InitUserTitle.getInstance();
		initUserTitle.initTitle(this, map.get("title"));
		initUserTitle.ll_back.setOnClickListener(this);
		web_yourHearten = (WebView) findViewById(R.id.web_yourHearten);
		web_yourHearten.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links loading in this WebView instead of passing
		// them to another app.
		web_yourHearten.setWebViewClient(new WebViewClient());
		web_yourHearten.loadUrl(map.get("url"));
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
