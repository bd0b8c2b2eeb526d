/*
 * Confirmation screen opened by SureOrderActivity after an order is created. The title's back area
 * and the back button just finish it. The order button opens OrderListActivity and then finishes
 * this screen, so going back from the list skips it.
 */
package com.eldelio.youshuaile.order;

import android.view.View;
import android.widget.Button;

import com.base.info.BaseActivity;
import com.custom.utils.CloseActivityClass;
import com.custom.utils.InitUserTitle;
import com.eldelio.youshuaile.R;

public class ZhifuOkActivity extends BaseActivity implements View.OnClickListener {
	private InitUserTitle initUserTitle;
	private Button button_back, button_order;

	public ZhifuOkActivity() {
		super(R.layout.zhifu_ok);
	}

	@Override
	public void initView() {
		CloseActivityClass.exitClient(this);
		initUserTitle = InitUserTitle.getInstance();
		initUserTitle.initTitle(this, "预约成功");
		initUserTitle.ll_back.setOnClickListener(this);
		button_back = (Button) findViewById(R.id.button_back);
		button_order = (Button) findViewById(R.id.button_order);
		button_order.setOnClickListener(this);
		button_back.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ll_back belongs to InitUserTitle's title bar, which is wired up in initView.
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.button_back:
			this.finish();
			break;
		case R.id.button_order:
			startActivity(OrderListActivity.class);
			this.finish();
			break;
		default:
			break;
		}
	}
}
