// Stand-in for the WeChat SDK (WeChat and its SDK are not to be had here): only what the share
// SDK calls, written from its callers.
// The API it creates has no WeChat app to talk to: it keeps each request it is asked to send, and
// reads the result that WeChat puts in the intent it opens the app's callback screen with.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	/** Extras of WeChat's result intent. */
	public static final String EXTRA_ERR_CODE = "wx_errcode";
	public static final String EXTRA_ERR_STR = "wx_errstr";

	/**
	 * The context is ignored, unlike in the real factory.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(appId);
	}

	public static class StandInApi implements IWXAPI {
		public final String appId;
		public final List<BaseReq> sent = new ArrayList<BaseReq>();

		StandInApi(String appId) {
			this.appId = appId;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			handler.onResp(resp);
			return true;
		}

		/**
		 * Only records the request and returns true; the real API hands it to WeChat.
		 */
		public boolean sendReq(BaseReq req) {
			sent.add(req);
			return true;
		}
	}
}
