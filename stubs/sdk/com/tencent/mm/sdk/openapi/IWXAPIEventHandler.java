// Stand-in for the WeChat SDK (WeChat and its SDK are not to be had here): only what the share
// SDK calls, written from its callers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
