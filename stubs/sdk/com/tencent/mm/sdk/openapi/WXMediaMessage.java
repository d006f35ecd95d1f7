// Stand-in for the WeChat SDK (WeChat and its SDK are not to be had here): only what the share
// SDK calls, written from its callers.
package com.tencent.mm.sdk.openapi;

/** A web page to share: link, title, description and a thumbnail. */
public class WXMediaMessage {
	public String webpageUrl;
	public String title;
	public String description;
	public byte[] thumbData;
}
