/*
 * Fills a square picture cell sized to one quarter of the screen width less 10 dp. An overlay
 * shows "shade" when the item is selected and "grad_shape" otherwise, and the "smallImgs" path
 * loads under the server's "Baida/" folder.
 */
package com.eldelio.youshuaile.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.custom.utils.DpToPxUtils;
import com.custom.utils.ImageLoaderUtils;
import com.custom.utils.ViewHolderUtils;
import com.eldelio.youshuaile.GedaApplication;
import com.eldelio.youshuaile.R;
import com.net.utils.ServerApiConfig;

import java.util.List;
import java.util.Map;

public class DaPeiPicAdapter extends MyBaseAdapter<String>{
	private int width;
	public DaPeiPicAdapter(List<Map<String, String>> list, Context context,
			int resourseId) {
		super(list, context, resourseId);
		// Computed once per adapter: with a 1080 px screen and 10 dp equal to 30 px, width is
		// 1050.
		width=GedaApplication.getInstance().getDeviceWidth()-DpToPxUtils.dip2px(context, 10);
	}

	@Override
	public void initView(View convertView, int position) {
		ImageView imageView_dapei_icon=ViewHolderUtils.get(convertView, R.id.imageView_dapei_icon);
		ImageView imageView_shape=ViewHolderUtils.get(convertView, R.id.imageView_shape);
		LinearLayout relate_reset=ViewHolderUtils.get(convertView, R.id.relate_reset);
		// Side is width/4.0 cut to an int, e.g. 1050/4.0 = 262.5 gives 262 px; new params are set
		// on every bind.
		LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams((int)(width/4.0), (int)(width/4.0));
		relate_reset.setLayoutParams(linearParams);
		// Only the exact string "true" selects the shade overlay.
		if(getItem(position).get("selected").equals("true")){
			imageView_shape.setImageResource(R.drawable.shade);
		}else {
			imageView_shape.setImageResource(R.drawable.grad_shape);
		}
		ImageLoaderUtils.disPlay(ServerApiConfig.SERVER_HOST + "Baida/"+getItem(position).get("smallImgs"), imageView_dapei_icon,R.drawable.default_big,true,true);
	}
}
