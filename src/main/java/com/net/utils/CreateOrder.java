/*
 * Creates or updates an order on a background thread: it may upload a photo as multipart, then
 * posts order form fields taken mostly from AplicationBaseConfig.tempMap and hands the raw
 * response text to an IResponseStringDate callback. onPreExecute may show a loading dialog,
 * doInBackground runs the upload and the form post through uploadFileIsOk and loadTextFromURL, and
 * onPostExecute delivers the result and dismisses the dialog. showDialog and setResponseStringDate
 * must be called before execute, and the dialog needs the Context from the four-argument
 * constructor.
 */
package com.net.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.info.AplicationBaseConfig;
import com.base.info.MySelfInfo;
import com.custom.myinterface.IResponseStringDate;
import com.custom.utils.ToastUtil;
import com.eldelio.youshuaile.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrder extends AsyncTask<String, Integer, String>{
	private String imagePath,fileId;
	private Context context;
	private String suitType;
	/**
	 * Created only when showDialog is set, and dismissed in onPostExecute.
	 */
	private Dialog dialog=null;
	private boolean showDialog=false;
	/**
	 * Leaves context and suitType null, so order.suitType gets a null value and no dialog can be
	 * built.
	 */
	public CreateOrder(String imagePath,String fileId) {
		this.imagePath=imagePath;
		this.fileId = fileId;
	}
	public CreateOrder(String imagePath,String fileId,Context c,String suitType){
		this.imagePath=imagePath;
		this.fileId = fileId;
		this.context=c;
		this.suitType=suitType;
	}
	/**
	 * Has effect only before execute, since onPreExecute reads the flag.
	 */
	public void showDialog(){
		showDialog=true;
	}
	private IResponseStringDate responseStringDate;
	public void setResponseStringDate(IResponseStringDate responseStringDate) {
		this.responseStringDate = responseStringDate;
	}
	@Override
	protected void onPreExecute() {
		if (showDialog) {
			// Builds a plain alert, shows it, then swaps its window content for the loading layout
			// with the title text set.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);  
	        View loadingDialog = LayoutInflater.from(context).inflate(R.layout.loading_item, null); 
	        TextView textView_title=(TextView) loadingDialog.findViewById(R.id.textView_title);
	        textView_title.setText("正在创建订单中...");
	        dialog=builder.create();
	        dialog.show();
	        Window window = dialog.getWindow();  
	        window.setContentView(loadingDialog);  
		}
	}
	@Override
	protected String doInBackground(String... parms) {
		// parms[0] is the full target URL; its suffix decides below whether the order is created
		// or updated.
		String postUrl=parms[0];
		String photo;
		// With a local image path the image is uploaded first and its returned photoUrl is sent;
		// with no path the photo already stored in tempMap is reused.
		if(imagePath!=null){
			String postUploadImageUrl=ServerApiConfig.BASEIMAGE_URL+ServerApiConfig.UP_PHOTO_ORDER; 
		
			String uploadIsOk=uploadFileIsOk(postUploadImageUrl, imagePath);
			// no photo when the upload gives no photo url
			photo=null;
			if (uploadIsOk!=null) {
				try {
					// Example: a reply {"message":1,"photoUrl":"a.jpg"} sets photo to a.jpg;
					// message 0, a missing key or non-JSON text leaves photo null and the order is
					// still posted.
					JSONObject uploadImgJson=new JSONObject(uploadIsOk);
					if (uploadImgJson.getInt("message")==1) {
						photo=uploadImgJson.getString("photoUrl");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else {
			photo=AplicationBaseConfig.tempMap.get("photo");
		}
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// A URL ending in o-Jaddorder.action sends the current user's id; any other URL, such as
		// one ending in o-JupdateOrder.action, sends the existing orderNum from tempMap instead.
		if (postUrl.endsWith(ServerApiConfig.CREAT_ORDER)) {
			params.add(new BasicNameValuePair("order.users.id", MySelfInfo.getInstance().getId()));
		}else {
			params.add(new BasicNameValuePair("order.orderNum", AplicationBaseConfig.tempMap.get("orderNum")));
		}
		// tempMap keys differ from the form names in places, such as data for reserDate and size
		// for shoeSize; a missing key gives a null value.
		params.add(new BasicNameValuePair("order.reserStartTime", AplicationBaseConfig.tempMap.get("starttime")));
		params.add(new BasicNameValuePair("order.reserEndTime", AplicationBaseConfig.tempMap.get("endtime")));
		params.add(new BasicNameValuePair("order.suitType", suitType));
		params.add(new BasicNameValuePair("order.reserDate", AplicationBaseConfig.tempMap.get("data")));
		params.add(new BasicNameValuePair("order.address", AplicationBaseConfig.tempMap.get("address")));
		params.add(new BasicNameValuePair("order.detailAddress", AplicationBaseConfig.tempMap.get("detailAddress")));
		params.add(new BasicNameValuePair("order.name", AplicationBaseConfig.tempMap.get("username")));
		params.add(new BasicNameValuePair("order.height", AplicationBaseConfig.tempMap.get("height")));
		params.add(new BasicNameValuePair("order.weight", AplicationBaseConfig.tempMap.get("weight")));
		params.add(new BasicNameValuePair("order.shoeSize", AplicationBaseConfig.tempMap.get("size")));   
		params.add(new BasicNameValuePair("order.photo", photo));
		params.add(new BasicNameValuePair("order.phone", AplicationBaseConfig.tempMap.get("addressPhone")));
		Log.d("数据--->", params.toString());
		return loadTextFromURL(postUrl, params);
	}
	@Override
	protected void onPostExecute(String result) {
		// result is null when the post failed, so the callback must cope with null.
		responseStringDate.getStringResponse(result);
		if(showDialog){
			dialog.dismiss();
		}
	}
	/**
	 * Posts params as a UTF-8 form with 5-second connect and read timeouts and returns the body
	 * only on status 200; 404, any other status, a timeout or another exception all return null,
	 * the first three after a toast.
	 */
	public String loadTextFromURL(String postUrl,List<NameValuePair> params) {
		HttpClient httpClient=new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000); 
		HttpPost requestPost=new HttpPost(postUrl);
		
		try {
			requestPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response=httpClient.execute(requestPost);
			
			switch (response.getStatusLine().getStatusCode()) {
			case 200:
				return EntityUtils.toString(response.getEntity(), "utf-8");

			case 404:
				ToastUtil.toastShortShow(context, "不存在此服务,请检查服务器地址配置");
				break;
			default:
				ToastUtil.toastShortShow(context, "服务出错");
				break;
			}
		} catch (SocketTimeoutException e) {
			ToastUtil.toastShortShow(context, "链接超时！");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases this one-off client on every path, including the early return on 200.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
	/**
	 * Sends the file at srcPath as the multipart part named upload over HTTP/1.1 and returns the
	 * body text on status 200 with a body, otherwise null; unlike loadTextFromURL it sets no
	 * timeouts.
	 */
	public String uploadFileIsOk(String uploadServletUrl, String srcPath) {
		
		HttpClient httpclient = new DefaultHttpClient();

		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);  
		 
		HttpPost httppost = new HttpPost(uploadServletUrl);  
		 
		MultipartEntity reqEntity = new MultipartEntity();  
		File file=new File(srcPath);
		FileBody fileBody=new FileBody(file);
		reqEntity.addPart("upload", fileBody);  
		 
		try {  
			httppost.setEntity(reqEntity);  

			HttpResponse response = httpclient.execute(httppost);  
		    
			int statusCode = response.getStatusLine().getStatusCode();  


			if (statusCode == HttpStatus.SC_OK) {  
				// 上传成功
				HttpEntity resEntity = response.getEntity();  

				if (resEntity != null) {  
					return EntityUtils.toString(resEntity);
				}  
			} 

		} catch (UnsupportedEncodingException e) {  
			e.printStackTrace();  
		} catch (ClientProtocolException e) {  
			e.printStackTrace();  
		} catch (IOException e) {  
			e.printStackTrace();  
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return null;
		
	}
}
