/*
 * Fills a message row: the icon is loaded from the item's "photo" path under the server's "Baida/"
 * folder, with default_big as the placeholder. The title is grey when "isRead" is "true" and dark
 * otherwise, and the content text goes below it.
 */
package com.eldelio.youshuaile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.utils.ImageLoaderUtils;
import com.custom.utils.ViewHolderUtils;
import com.eldelio.youshuaile.R;
import com.net.utils.ServerApiConfig;

import java.util.List;
import java.util.Map;

public class DaPeiMsgAdapter extends MyBaseAdapter<String>{

	public DaPeiMsgAdapter(List<Map<String, String>> list, Context context,
			int resourseId) {
		super(list, context, resourseId);
	}

	@Override
	public void initView(View convertView, int position) {
		ImageView imageView_msg_icon=ViewHolderUtils.get(convertView, R.id.imageView_msg_icon);
		TextView textView_msg_title=ViewHolderUtils.get(convertView, R.id.textView_msg_title);
		TextView textView_msg_info=ViewHolderUtils.get(convertView, R.id.textView_msg_info);
		ImageLoaderUtils.disPlay(ServerApiConfig.SERVER_HOST + "Baida/"+getItem(position).get("photo"), imageView_msg_icon,R.drawable.default_big);
		String title=getItem(position).get("title");
		// Only the exact string "true" counts as read; any other value gets the dark #222222
		// title.
		if(getItem(position).get("isRead").equals("true")){
			textView_msg_title.setText(Html.fromHtml("<font color=#aeaeae>"+title+"</font>"));
		}else {
			textView_msg_title.setText(Html.fromHtml("<font color=#222222>"+title+"</font>"));
		}
		textView_msg_info.setText(getItem(position).get("content"));
	}
}
