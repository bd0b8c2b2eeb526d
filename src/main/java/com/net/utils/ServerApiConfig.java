/*
 * Holds the server base URLs and the endpoint paths that callers append to them.
 */
package com.net.utils;

public class ServerApiConfig {
	
	/** The server's address; the system property youshuaile.server points the app at another one. */
	public static final String SERVER_HOST = System.getProperty("youshuaile.server", "http://203.0.113.10:8080/");

	/**
	 * Endpoint paths below are relative to this; for example CREAT_ORDER resolves to SERVER_HOST
	 * followed by shop/o-Jaddorder.action.
	 */
	public static final String SERVER_URL =  SERVER_HOST + "shop/";
	
    /**
     * Image uploads use the same base as other calls, so UP_PHOTO_ORDER resolves under shop/ as
     * well.
     */
    public static final String BASEIMAGE_URL = SERVER_URL;

	 /**
     * post用户登录数据的url
     */
    public static final String LOGIN = "login.action";
    
    public static final String GET_CODE = "bm-backmessage.action";
    
    public static final String REGISTER = "u-finduser.action";
    
    public static final String GET_BANNER = "bn-Jfindbannerlist.action";
    
    public static final String CREAT_ORDER = "o-Jaddorder.action";
        
    public static final String PAY_ORDER = "o-JupdateOrder.action";
    
    public static final String GET_MESSAGE = "t-JTweetlist.action";
    
    public static final String GET_ADDRESS = "a-jfindarea.action";
    
    public static final String GET_ORDER = "o-Jfindorder.action";

    //得到搭配展示
    public static final String GET_DAPEI_SHOW = "cd-JfindcollocaDesclist.action";


    public static final String POST_DEVICE = "di-addDevice.action";

    public static final String FEEDBACK = "fb-Jaddfeedback.action";

    public static final String UP_PHOTO_ORDER = "oi-JuploadOrdersImg.action";
    
    /**
     * Ends with the version.current= query key, so whatever is appended after it becomes the
     * version value sent.
     */
    public static final String GET_UPDATA = "v-findCurrentVersion.action?version.current=";

    public static final String UP_PHOTO = "ui-Juploaduserimg.action";
    
    public static final String DELETE_PHOTO = "ui-Jdeleteuserimg.action";
    
    public static final String GET_COUPON = "u-JfindPreferentialcode.action";
    
    public static final String SET_COUPON = "p-JPreferentialCode.action";
    
    public static final String CHANGE_INFO = "u-Jupdateuserinfo.action";
    
    public static final String CHANGE_ORDER = "o-JupdateOrderDescInfo.action";
    
    public static final String CHANGE_DEPOSIT = "o-JupdateOrderStatus.action";
}
