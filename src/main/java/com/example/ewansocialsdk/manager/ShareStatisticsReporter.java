/*
 * Reports share board events to the share server's shareStatistics call, sending type and platform
 * as text; the caller's callback receives the reply on the main thread.
 */
package com.example.ewansocialsdk.manager;

import android.content.Context;

import cn.mibetia.common.net.Callback;

import com.cw.platform.service.ApiRequest;
import com.example.ewansocialsdk.setting.SdkSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享统计
 */
public class ShareStatisticsReporter {

	/**
	 * @param type 1 打开分享板 2 选择分享平台
	 * @param platform 分享平台的类型id, 打开分享板时为 "0"
	 */
	public static void doShareStatistics(Context context, int type, String platform, Callback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("platform", platform);
		ApiRequest.post(context, SdkSettings.serverUrl, "shareStatistics", params, callback);
	}
}
