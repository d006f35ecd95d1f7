// Stand-in for the WeChat SDK (WeChat and its SDK are not to be had here): only what the share
// SDK calls, written from its callers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	/** Hands WeChat's result carried by the intent to the handler; false when it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);
}
