/*
 * Loads outfit messages from GET_MESSAGE and marks each one "isRead" according to whether the
 * local read table holds its id. Tapping an item marks it read, stores it, and opens WebActivity
 * with its url and title. The list, adapter and DAO created in initView are used later by
 * initData's asynchronous callback and by the click handler.
 */
package com.eldelio.youshuaile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.info.BaseActivity;
import com.custom.utils.InitUserTitle;
import com.custom.utils.JsonUtils;
import com.talvevel.utils.DatabaseManager;
import com.talvevel.utils.ReadDapeiDao;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.net.utils.ServerApiConfig;
import com.eldelio.youshuaile.adapter.DaPeiMsgAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 精彩搭配
 *
 */
public class DapeiMsgActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private InitUserTitle initUserTitle;
	private ListView listView_msg;
	private List<Map<String,String>> list;
	private DaPeiMsgAdapter adapter;
	/**
	 * DAO fetched from DatabaseManager under "read_db". It holds the ids of messages the user has
	 * opened.
	 */
	private ReadDapeiDao readDapeiDao;
	public DapeiMsgActivity() {
		super(R.layout.activity_dapei_msg);
	}

	@Override
	public void initView() {
		initUserTitle=InitUserTitle.getInstance();
		initUserTitle.initTitle(this, "精彩搭配");
		initUserTitle.ll_back.setOnClickListener(this);
		listView_msg=(ListView) findViewById(R.id.listView_msg);
		list=new ArrayList<>();
		adapter=new DaPeiMsgAdapter(list, this, R.layout.item_msg);
		listView_msg.setAdapter(adapter);
		readDapeiDao=(ReadDapeiDao) DatabaseManager.getDAO("read_db");
		listView_msg.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		ServerApi.request(ServerApiConfig.GET_MESSAGE, null, null,
				new ServerApi.IApiMessageHandler() {
					@Override
					public void handleMessage(ApiMessage message, Object cbData) {
						// Only errCode 1 updates the list. A null message or any other code leaves
						// the current items unchanged.
						if (message != null && message.errCode == 1) {
							try {
								JSONArray tweetlist = message.data
										.getJSONArray("tweetlist");
								List<Map<String, String>> tempList=JsonUtils.jsonArraytoListMap(tweetlist);
								// 添加数据，是否已经读过这条推送
								for(int i=0;i<tempList.size();i++){
									// One database lookup per message. Any matching row counts as
									// read.
									List<Map<String, String>> dapeiList=readDapeiDao.searchById(tempList.get(i).get("id"));
									if(dapeiList.size()>0){
										tempList.get(i).put("isRead", "true");
									}else{
										tempList.get(i).put("isRead", "false");
									}
								}
								// Clear then add replaces earlier content, so a repeated response
								// does not duplicate rows.
								list.clear();
								list.addAll(tempList);
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 修改是否已经阅读
		list.get(position).put("isRead", "true");
		adapter.notifyDataSetChanged();
		// Stored on every tap, even when the item was already marked read.
		readDapeiDao.insertRead(list.get(position).get("id"),list.get(position).get("title"));
		// WebActivity gets a fresh map holding only url and title.
		Map<String, String> map = new HashMap<>();
		map.put("url", list.get(position).get("url"));
		map.put("title", list.get(position).get("title"));
		startActivity(WebActivity.class, map);
	}
}
