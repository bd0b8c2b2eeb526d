/*
 * Groups two static helpers that share no state. startShare fills and opens a ShareSDK one-click
 * share panel, shortens its texts, and picks a local file, a default image or an image URL.
 * changePayOrder sends an order's new price and pay type to the server while a progress dialog
 * shows, and reports the outcome through an IReturnTrueOrFalse callback.
 */
package com.custom.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.custom.myinterface.IReturnTrueOrFalse;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.net.utils.ServerApiConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 公共的接口
 */
public class BaseSDKProxy {
	/**
	 * text, commentText and title must be non-null because length() is called on each; TitleUrl is
	 * reused as the share URL, the title link and the site URL.
	 */
	public static void startShare(Context context,final String TitleUrl,String text,String commentText,String imagPath,String title) {
		ShareSDK.initSDK(context);
		final OnekeyShare oks = new OnekeyShare();
		// Only the leading characters are kept, so a 60-character text keeps characters 0 to 49
		// and a 25-character title keeps its first 20.
		if (text.length()>50) {
			text = text.substring(0,50);
		}
		if (commentText.length()>50) {
			commentText = commentText.substring(0,50);
		}
		if (title.length()>20) {
			title = title.substring(0,20);
		}
		    // url仅在微信（包括好友和朋友圈）中使用
		    oks.setUrl(TitleUrl);
		    // title标题，印象笔记、邮箱、信息、微信、人人网、QQ空间和开心网使用
		    oks.setTitle(title);
		    // titleUrl是标题的网络链接，QQ和QQ空间等使用
		    oks.setTitleUrl(TitleUrl);
		    // text是分享文本，所有平台都需要这个字段
		    oks.setText(text);
		    oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
				
				@Override
				public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
					// 新浪微博的分享文本后附加链接
					if (SinaWeibo.NAME.equals(platform.getName())) {
						// oks.getText() returns the already truncated text, so on Sina Weibo the
						// link follows at most 50 characters.
						paramsToShare.setText(oks.getText()+TitleUrl);
						
					}
				}
			});
		    // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		    if (imagPath!=null && imagPath.startsWith("/sdcard")) {
		    	// A path under /sdcard is treated as a local file, and if that file does not exist
		    	// the fixed default image path is used instead.
		    	File file = new File(imagPath);
		    	if(file.exists()){
		    		
		    		oks.setImagePath(imagPath);
		    		
		    	}else {
		    		
		    		oks.setImagePath("/sdcard/GeDa/me/defalut.png");
				}
			}else {
				
				// Any other non-null value is passed on as a network image URL, while null falls
				// back to the default local image.
				if (imagPath!=null) {
					
					oks.setImageUrl(imagPath);
					
				}else {
					oks.setImagePath("/sdcard/GeDa/me/defalut.png");
					
				}
				
			}
		    oks.setComment(commentText);
		    // site是分享此内容的网站名称，仅在QQ空间使用
		    oks.setSite("个搭");
		    // siteUrl是分享此内容的网站地址，仅在QQ空间使用
		    oks.setSiteUrl(TitleUrl);

		    // 启动分享GUI
		    oks.show(context);
		 
	}
	
	/**
	 * 刷新订单金额
	 */
	 public static void changePayOrder(Context context,String downOrderPrice,String orderNum,String payType,final IReturnTrueOrFalse returnTrueOrFalse){
		 	 final Dialog dialog = DialogUtil.getDialog(context, "刷新数据中......");
			 List<NameValuePair> params = new ArrayList<NameValuePair>();
			 params.add(new BasicNameValuePair("order.downOrderPrice", downOrderPrice));
			 params.add(new BasicNameValuePair("order.orderNum", orderNum));
			 params.add(new BasicNameValuePair("order.payingtypeBySuccessPayingId.id", payType));
			 ServerApi.request(ServerApiConfig.PAY_ORDER,params, null, new ServerApi.IApiMessageHandler() {
					
					@Override
					public void handleMessage(ApiMessage message, Object cbData) {
						if (message!=null) {
							  Log.d("---数据", message.data.toString());
						      // Only errCode 1 counts as success. A null message or any other code
						      // reaches the false branch below, and in both branches the callback
						      // fires before the dialog is dismissed.
						      if (message.errCode==1) {
						    	  returnTrueOrFalse.returnBoolean(true);
						    	  if (dialog!=null) {
						    		  dialog.dismiss();
						    		  }
						    	  return;
								}
							
						}
						returnTrueOrFalse.returnBoolean(false);
						if (dialog!=null) {
				    		  dialog.dismiss();
				    	 }
					}
				});
	 }
}
