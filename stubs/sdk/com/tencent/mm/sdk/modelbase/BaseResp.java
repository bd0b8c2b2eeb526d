// Stand-in for the WeChat SDK: a response; errCode 0 is paid, -2 is cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
}
