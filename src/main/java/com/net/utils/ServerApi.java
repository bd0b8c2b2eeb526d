/*
 * Builds server calls on top of HttpProxy and routes each reply back to a caller's
 * IApiMessageHandler. login and request both pack the caller's handler and data into a
 * LogicSession, pass it to HttpProxy.doPost as cbData, and unpack it in the proxy callback; a null
 * cbData there means the proxy found no network. login also keeps the token from a successful
 * reply. init must run first so the proxy has a Context.
 */
package com.net.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {
    private static final String TAG = "ServerApi";

    public static void init(Context context) {
        HttpProxy.init(context);
    }

    
    /**
     * Set only by a login reply with errCode 0 that contains a token key.
     */
    private static String mToken = null;

    /**
     * Sends accountId and password as one JSON string in the info field, with platform and client
     * both 1; the handler always receives null as cbData.
     */
    public static void login(String account, String password, IApiMessageHandler handler) {
        try {
        	JSONObject info = new JSONObject();
            info.put("accountId", account);
            info.put("password", password);
            
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("platform", "1"));
            params.add(new BasicNameValuePair("client", "1"));
    		params.add(new BasicNameValuePair("info", info.toString()));
            
            LogicSession reqSession = (new ServerApi()).new LogicSession();
            reqSession.cbData = null;
            reqSession.handler = handler;
            
            HttpProxy.doPost(ServerApiConfig.SERVER_URL+"account/login", params, reqSession, new HttpProxy.IHttpResponseHandler() {
                @Override
                public void handleResponse(ApiMessage message, Object cbData) {
                    if (cbData == null) {
                        // no network: the proxy reports without the session
                        handler.handleMessage(null, null);
                        return;
                    }
                    LogicSession reqSession = (LogicSession)cbData;
                    // The token is stored only on errCode 0; the message is passed on unchanged in
                    // every case.
                    if (message != null && message.errCode == 0) {
                        if(message.data.has("token")){
                            try {
                                mToken = message.data.getString("token");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    reqSession.handler.handleMessage(message, reqSession.cbData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Posts params to SERVER_URL plus function, for example o-Jfindorder.action, and gives the
     * caller its own cbData back with the reply.
     */
    public static void request(String function, List<NameValuePair> params, Object cbData, IApiMessageHandler handler) {
        try {
            LogicSession reqSession = (new ServerApi()).new LogicSession();
            reqSession.cbData = cbData;
            reqSession.handler = handler;

            HttpProxy.doPost(ServerApiConfig.SERVER_URL+function, params, reqSession, new HttpProxy.IHttpResponseHandler() {
                @Override
                public void handleResponse(ApiMessage message, Object cbData) {
                    if(cbData != null){
                    	LogicSession reqSession = (LogicSession)cbData;
                        reqSession.handler.handleMessage(message, reqSession.cbData);
                    }else{
                        handler.handleMessage(null, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public interface IApiMessageHandler {
        public void handleMessage(ApiMessage message, Object cbData);
    }
    
    /**
     * Pairs a caller's handler with its data so both survive the trip through HttpProxy.
     */
    private class LogicSession {
        Object cbData = null;
        IApiMessageHandler handler = null;
    }
}
