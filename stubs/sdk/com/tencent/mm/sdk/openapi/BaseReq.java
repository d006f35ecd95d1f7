// Stand-in for the WeChat SDK (WeChat and its SDK are not to be had here): only what the share
// SDK calls, written from its callers.
package com.tencent.mm.sdk.openapi;

/** A request sent to WeChat. */
public abstract class BaseReq {
	public String transaction;
}
