// Stand-in for the WeChat SDK: a request (never sent by the stand-in).
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
