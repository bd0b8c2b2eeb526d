/*
 * Fills an order row whose layout holds four status panels. The "status" value "1", "2" or "3"
 * picks which panel is visible, the texts and colours of the two buttons, and a summary string
 * stored as the tag of linear_order_show. Both buttons carry the row position as their tag. Four
 * views are then passed to the IViewResponse, which must be set with setiViewResponse before the
 * list binds, since it is called on every bind.
 */
package com.eldelio.youshuaile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.myinterface.IViewResponse;
import com.custom.utils.ViewHolderUtils;
import com.eldelio.youshuaile.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderAdapter extends MyBaseAdapter<String>{
	/**
	 * Hides the base class's context field and holds the same object, used here for colour
	 * lookups.
	 */
	private Context context;
	private IViewResponse iViewResponse;
	public void setiViewResponse(IViewResponse iViewResponse) {
		this.iViewResponse = iViewResponse;
	}
	
	public MyOrderAdapter(List<Map<String, String>> list, Context context,
			int resourseId) {
		super(list, context, resourseId);
		this.context=context;
	}

	@Override
	public void initView(View convertView, int position) {
		
		TextView textView_date=ViewHolderUtils.get(convertView, R.id.textView_date);//预约日期
		TextView textView_time=ViewHolderUtils.get(convertView, R.id.textView_time);//预约时间段
		TextView textView_click=ViewHolderUtils.get(convertView, R.id.textView_click);//操作按钮
		TextView textView_checkpay=ViewHolderUtils.get(convertView, R.id.textView_checkpay);//支付按钮
		TextView textView_nameNum=ViewHolderUtils.get(convertView, R.id.textView_nameNum);//联系人信息
		TextView textView_address=ViewHolderUtils.get(convertView, R.id.textView_address);//联系人地址
		
		ImageView view=ViewHolderUtils.get(convertView, R.id.imageView_pic);
		ImageView imageView_phone=ViewHolderUtils.get(convertView, R.id.imageview_phone);
		
		TextView textView_booktime=ViewHolderUtils.get(convertView, R.id.textView_booktime);
		TextView prepare_name=ViewHolderUtils.get(convertView, R.id.prepare_name);
		LinearLayout linear_book=ViewHolderUtils.get(convertView, R.id.linear_book);
		
		TextView textView_bookoktime=ViewHolderUtils.get(convertView, R.id.textView_bookoktime);
		LinearLayout linear_bookOk=ViewHolderUtils.get(convertView, R.id.linear_bookOk);
		
		TextView textView_dapeitime=ViewHolderUtils.get(convertView, R.id.textView_dapeitime);
		TextView textView_dapeiMan=ViewHolderUtils.get(convertView, R.id.textView_dapeiMan);
		TextView textView_dapeiNum=ViewHolderUtils.get(convertView, R.id.textView_dapeiNum);
		LinearLayout linear_bookOver=ViewHolderUtils.get(convertView, R.id.linear_bookOver);
		
		TextView textView_dapeiOk=ViewHolderUtils.get(convertView, R.id.textView_dapeiOk);
		TextView textView_dapeiOkMsg=ViewHolderUtils.get(convertView, R.id.textView_dapeiOkMsg);
		LinearLayout linear_bookLast=ViewHolderUtils.get(convertView, R.id.linear_bookLast);
		LinearLayout linear_order_show=ViewHolderUtils.get(convertView, R.id.linear_order_show);

		// Compared as the strings "1", "2" and "3"; for any other value the panels and button
		// texts stay as the recycled view last had them.
		String state=getItem(position).get("status");
		//预约日期
		textView_date.setText(getItem(position).get("reserDate"));
		
		//预定时间
		String startTime=getItem(position).get("reserStartTime");
		String endTime=getItem(position).get("reserEndTime");
		// Keeps the first five characters of each time, so "09:00:00" and "11:00:00" show
		// "09:00-11:00"; each time must have at least five characters.
		textView_time.setText(startTime.substring(0, 5)+"-"+endTime.substring(0, 5));
		//联系人信息
		textView_nameNum.setText(getItem(position).get("name")+"\t"+getItem(position).get("phone"));
		//联系地址
		textView_address.setText(getItem(position).get("address")+getItem(position).get("detailAddress"));
		
		//预定时间
		textView_booktime.setText(getItem(position).get("reserDate"));
		// Date and start time are joined with four spaces; status 3 overwrites this text below.
		textView_bookoktime.setText(getItem(position).get("reserDate")+"    "+getItem(position).get("reserStartTime"));
		// Stays empty unless one of the three status branches fills it, and ends up as the tag of
		// linear_order_show.
		String allOrderInfo="";
		// Status 1 shows only the assigning panel, with the order number in its text.
		if (state.equals("1")) {
			textView_checkpay.setText("确认支付");
			textView_click.setText("修改信息");
			textView_checkpay.setTextColor(context.getResources().getColor(R.color.txt_color));
			textView_click.setTextColor(0xff222222);
			
			prepare_name.setText("正在分配形象顾问,订单号"+getItem(position).get("orderNum"));
			allOrderInfo="正在分配形象顾问,订单号"+getItem(position).get("orderNum");
			linear_book.setVisibility(View.VISIBLE);
			linear_bookOk.setVisibility(View.GONE);
			linear_bookOver.setVisibility(View.GONE);
			linear_bookLast.setVisibility(View.GONE);
			
		}else if (state.equals("2")) {
			// "collocation" holds JSON text with assignTime, name and phone; if parsing or a key
			// fails, the trace is printed and allOrderInfo stays empty, though the panels still
			// switch.
			String collocationJson=getItem(position).get("collocation");
			JSONObject collocation;
			try {
				collocation = new JSONObject(collocationJson);
				textView_dapeitime.setText(collocation.getString("assignTime"));
				textView_dapeiMan.setText(collocation.getString("name")+"为你服务");
				textView_dapeiNum.setText("电话："+collocation.getString("phone"));
				allOrderInfo="正在分配形象顾问,订单号"+getItem(position).get("orderNum")+"\n"+collocation.getString("assignTime")+collocation.getString("name")+"为你服务，"+"电话："+collocation.getString("phone");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			linear_book.setVisibility(View.GONE);
			linear_bookOk.setVisibility(View.VISIBLE);
			linear_bookOver.setVisibility(View.GONE);
			linear_bookLast.setVisibility(View.GONE);
			
			textView_click.setText("等待上门");
			textView_checkpay.setText("确认支付");
			textView_click.setTextColor(context.getResources().getColor(R.color.txt_color));
			textView_checkpay.setTextColor(0xff222222);
		}else if (state.equals("3")) {

			// Status 3 shows the order-placed time in the field status 1 and 2 fill with date and
			// start time.
			textView_bookoktime.setText(getItem(position).get("downOrderTime"));
			String collocationJson=getItem(position).get("collocation");
			JSONObject collocation;
			try {
				// Here the JSON only feeds the summary, which adds successTime and downOrderPrice
				// to the advisor details.
				collocation = new JSONObject(collocationJson);
				textView_dapeiOk.setText(getItem(position).get("successTime"));
				allOrderInfo="正在分配形象顾问,订单号"+getItem(position).get("orderNum")+"\n"+collocation.getString("assignTime")+collocation.getString("name")+"为你服务，"+"电话："+collocation.getString("phone")+"\n"+getItem(position).get("successTime")+"服务结束，实际消费"+getItem(position).get("downOrderPrice")+"元";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Set outside the try, so the price line shows even when the JSON fails.
			textView_dapeiOkMsg.setText(Html.fromHtml("服务结束，实际消费 "+getItem(position).get("downOrderPrice")+" 元"));
			
			linear_book.setVisibility(View.GONE);
			linear_bookOk.setVisibility(View.GONE);
			linear_bookOver.setVisibility(View.VISIBLE);
			linear_bookLast.setVisibility(View.GONE);
			
			textView_click.setText("已完成");
			textView_click.setTextColor(context.getResources().getColor(R.color.txt_color));
			textView_checkpay.setText("已支付");
			textView_checkpay.setTextColor(context.getResources().getColor(R.color.txt_color));
		}
		
		// Position tags let the click handler find the matching item in the list.
		textView_checkpay.setTag(position);
		textView_click.setTag(position);
		linear_order_show.setTag(allOrderInfo);
		// Runs on every bind, so a recycled view is handed over again with its new tags.
		iViewResponse.reponseView(textView_checkpay);
		iViewResponse.reponseView(textView_click);
		iViewResponse.reponseView(imageView_phone);
		iViewResponse.reponseView(linear_order_show);
	}
}
