// Stand-in for the WeChat SDK (WeChat and its SDK are not to be had here): only what the share
// SDK calls, written from its callers.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
