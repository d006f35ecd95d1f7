// Stand-in for the WeChat SDK (WeChat and its SDK are not to be had here): only what the share
// SDK calls, written from its callers.
package com.tencent.mm.sdk.openapi;

/** WeChat's answer to a request. */
public class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
}
