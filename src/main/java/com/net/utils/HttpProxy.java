/*
 * Sends form POST requests through one shared HttpClient and turns each reply into an ApiMessage
 * for a callback. doPost checks connectivity, wraps the request, caller data and handler in a
 * RequestSession, and runs an AsyncTask whose background step executes the post and whose
 * UI-thread step parses the body and calls the handler. Because the client is static, its cookie
 * store carries the server session across requests, and the first status 200 reply records that
 * session id. init must be called with a Context before doPost, since the connectivity check and
 * the offline toast use it.
 */
package com.net.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpProxy {
    private static final String TAG = "HttpProxy";

    /**
     * Turns on verbose logging of sessions, handlers and reply bodies.
     */
    private static boolean setDubug = false;

    public static void setSetDubug(boolean setDubug) {
        HttpProxy.setDubug = setDubug;
    }

    /**
     * Used for the connectivity check and the offline toast.
     */
    private static Context mContext = null;
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Filled once from the first status 200 reply; afterwards only read for logging.
     */
    private static String mSessionID = null;
    /**
     * Shared by every request, so cookies set by one reply are sent with later ones.
     */
    private static HttpClient mHttpClient = new DefaultHttpClient();
    /**
     * Scans the shared client's cookie store and returns the value of the first cookie named
     * PHPSESSID, or null when there is none.
     */
    public static String getSessionID() {
        CookieStore cookieStore = ((AbstractHttpClient)mHttpClient).getCookieStore();
        if (cookieStore != null) {
            List<Cookie> cookies = cookieStore.getCookies();
            for (int i = 0; i < cookies.size(); i ++) {
                if ("PHPSESSID".equals(cookies.get(i).getName())) {
                    return cookies.get(i).getValue();
                }
            }
        }
        return null;
    }
    
    /**
     * Carries one request and its caller's data into the AsyncTask; as an inner class it is built
     * through a throwaway HttpProxy.
     */
    private class RequestSession {
        public HttpPost httppost = null;
        public Object cbData = null;
        public IHttpResponseHandler handler = null;
    }

    /**
     * status stays -1 when the request throws, which onPostExecute treats like any non-200 status.
     */
    private class ServerResponse {
        public int status = -1;
        public String content = null;
    }

    /**
     * http response handler
     */
    public interface IHttpResponseHandler {
        /**
         * @param message, if null means server error
         */
        public void handleResponse(ApiMessage message, Object cbData);
    }

    /**
     * Returns at once and the handler runs later on the UI thread; with no network it instead
     * calls the handler with null message and null cbData and shows a toast, which callers use to
     * tell that case apart.
     */
    public static synchronized void doPost(String url, List<NameValuePair> params, 
            Object cbData, IHttpResponseHandler handler) {
        if (Utils.isNetworkConnected(mContext)) {
	        try {
                HttpPost httppost = new HttpPost(url);
	            if (params != null) {
	                httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
	            }
                
                if (mSessionID != null && setDubug) {
                    Log.v(TAG, "set session: " + mSessionID);
                }

	            RequestSession session = (new HttpProxy()).new RequestSession();
	            session.httppost = httppost;
	            session.cbData = cbData;
	            session.handler = handler;

	            if(setDubug){
	            	Log.v(TAG, String.format("do post, start acynctask, proxy handler: %s, logic handler: %s", 
	            		session.handler.toString(), session.cbData.toString()));
	            }
	            
	            (new AsyncTask<RequestSession, Void, ServerResponse>() {
	                private RequestSession mSession;
	
	                @Override
	                protected ServerResponse  doInBackground(RequestSession... params) {
	                    mSession = params[0];
	                    if(setDubug){
	                    	Log.v(TAG, String.format("do in background, proxy handler: %s, logic handler: %s", 
	    	            		mSession.handler.toString(), mSession.cbData.toString()));
	                    }
	                    ServerResponse response = (new HttpProxy()).new ServerResponse();
	                    try {
	                    	 // The 10-second timeouts are set on the shared client, so they apply
	                    	 // to every request made with it.
	                    	 mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
	                         mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
	                        HttpResponse httpRes = mHttpClient.execute(mSession.httppost);
	
	                        response.status = httpRes.getStatusLine().getStatusCode();
	                        // Any status is recorded with its body; onPostExecute alone decides
	                        // what counts as success.
	                        response.content = EntityUtils.toString(httpRes.getEntity());
	                    } catch (ClientProtocolException e) {
	                        e.printStackTrace();
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }
	                    return response;
	                }
	
	                @Override
	                protected void onPostExecute(ServerResponse response) {
	                    if(setDubug){
	                    	Log.v(TAG, String.format("on http response, proxy handler: %s, logic handler: %s", 
	        	            		mSession.handler.toString(), mSession.cbData.toString()));
	                    }
	                    ApiMessage message = null;
	                    try {
	                        // Only status 200 yields a message; any other status, including -1,
	                        // leaves message null.
	                        switch (response.status) {
	                        case 200:
	                            if(setDubug){
	                                Log.e(TAG, "----200200200200200200200");
	                                Log.e(TAG, "----returnContent="+response.content);
	                            }
	                             
                                // remember the session id from the cookies
	                            if (mSessionID == null) {
    	                            mSessionID = HttpProxy.getSessionID();
    	                            if (setDubug) {
    	                                Log.v(TAG, "get session: " + mSessionID);
    	                            }
	                            }
	                            // Example: body {"message":0,...} gives errCode 0 with data
	                            // holding the whole object; a non-JSON body leaves message null,
	                            // while JSON without a message key leaves an ApiMessage with
	                            // errCode -1 and null data.
	                            JSONObject contentObject = new JSONObject(response.content);
	                            message = new ApiMessage();
	                            message.errCode = contentObject.getInt("message");
	                            message.errMessage="";
	                            message.data = contentObject;

	                            break;

	                        default:
	                            if(setDubug){
	                                Log.e(TAG, "SERVER ERROR!!");
	                            }
	                            break;
	                        }
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                    
	                    // Reached after every outcome of the request, with message null for a
	                    // failure, and hands back the cbData given to doPost.
	                    mSession.handler.handleResponse(message, mSession.cbData);

	                };
	
	
	            }).execute(session);
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
        } else {
        	handler.handleResponse(null, null);
        	
        	Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
        }

    }
}
