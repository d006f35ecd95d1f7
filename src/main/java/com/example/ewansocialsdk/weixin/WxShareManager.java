/*
 * Sends web-page share requests to WeChat through one process-wide instance. Callers run init with
 * a Context first, which builds the IWXAPI from SdkSettings.weixinAppId. share then fills a
 * WXMediaMessage, wraps it in a SendMessageToWX.Req and sends it through that API. The
 * shareRequested flag is only stored and returned here, for callers to set and read.
 */
package com.example.ewansocialsdk.weixin;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.ewansocialsdk.setting.SdkSettings;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public class WxShareManager {
	private static WxShareManager instance;
	private IWXAPI wxApi;
	private boolean shareRequested;

	public static synchronized WxShareManager getInstance() {
		if (instance == null) {
			instance = new WxShareManager();
		}
		return instance;
	}

	public void init(Context context) {
		// The app id is read at call time, so SdkSettings.weixinAppId must be set before init; a
		// later change needs another init.
		wxApi = WXAPIFactory.createWXAPI(context, SdkSettings.weixinAppId);
	}

	public IWXAPI getWxApi() {
		return wxApi;
	}

	public boolean isShareRequested() {
		return shareRequested;
	}

	public void setShareRequested(boolean shareRequested) {
		this.shareRequested = shareRequested;
	}

	/**
	 * 分享网页到微信, timeline 为 true 时分享到朋友圈
	 */
	public void share(Bitmap bitmap, String url, String title, String content, boolean timeline) {
		WXMediaMessage message = new WXMediaMessage();
		message.webpageUrl = url;
		message.title = title;
		message.description = content;
		// The thumbnail is optional; with a null bitmap the message goes out without thumbData.
		if (bitmap != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			message.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Two shares started in the same millisecond get the same transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		// true sends to the timeline (WXSceneTimeline), false to a chat session (WXSceneSession).
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// wxApi is null until init has run, so init must come before any share.
		wxApi.sendReq(req);
	}
}
