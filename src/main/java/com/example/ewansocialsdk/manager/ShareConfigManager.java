/*
 * Lazily created singleton that fetches the share configuration from the share server and caches
 * its description, link and platform list. requestShareConfig posts the shareConfig call through
 * ApiRequest, so the fields are replaced on the main thread before the caller's callback runs.
 * Until the first success, the description and link are null and the list is empty.
 */
package com.example.ewansocialsdk.manager;

import android.content.Context;

import cn.mibetia.common.net.Callback;
import cn.mibetia.common.net.Response;
import cn.mibetia.common.util.JsonUtil;

import com.cw.platform.service.ApiRequest;
import com.example.ewansocialsdk.model.ShareTypeInfo;
import com.example.ewansocialsdk.setting.SdkSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的后台配置: 分享说明(HTML), 分享链接和分享类型
 */
public class ShareConfigManager {
	private static ShareConfigManager instance;
	private final Context context;
	private String shareDescription;
	private String shareUrl;
	private List<ShareTypeInfo> shareTypes = new ArrayList<ShareTypeInfo>();

	private ShareConfigManager(Context context) {
		this.context = context;
	}

	public static synchronized ShareConfigManager getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context so that the singleton does not hold on to an activity.
			instance = new ShareConfigManager(context.getApplicationContext());
		}
		return instance;
	}

	public String getShareDescription() {
		return shareDescription;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public List<ShareTypeInfo> getShareTypes() {
		return shareTypes;
	}

	/**
	 * 向服务器请求分享配置
	 */
	public void requestShareConfig(final Callback callback) {
		ApiRequest.post(context, SdkSettings.serverUrl, "shareConfig", null, new Callback() {

			@Override
			public void onSuccess(Response response) {
				JSONObject json = response.getJson();
				shareDescription = JsonUtil.getString(json, "description");
				shareUrl = JsonUtil.getString(json, "url");
				List<ShareTypeInfo> types = new ArrayList<ShareTypeInfo>();
				JSONArray array = json.optJSONArray("types");
				// A missing types array yields an empty list instead of an error.
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject type = array.optJSONObject(i);
					types.add(new ShareTypeInfo(JsonUtil.getInt(type, "typeid"), JsonUtil.getString(type, "name")));
				}
				// The new list is built fully and only then swapped in, so readers never see a
				// half-filled list.
				shareTypes = types;
				callback.onSuccess(response);
			}

			@Override
			public void onFail(int code, String detailMsg) {
				callback.onFail(code, detailMsg);
			}
		});
	}
}
