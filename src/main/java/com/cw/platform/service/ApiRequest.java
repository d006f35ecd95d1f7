/*
 * Sends a POST through AsyncHttpPostTask, parses the reply as JSON and delivers the outcome to a
 * Callback on the main thread. A reply whose status equals the success code becomes a Response
 * carrying the message and the full JSON. Any other status, a JSON parse error or a transport
 * error ends in onFail, with that code and the tip text from ErrorCode.getTip.
 */
package com.cw.platform.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.mibetia.common.net.AsyncHttpPostTask;
import cn.mibetia.common.net.Callback;
import cn.mibetia.common.net.ErrorCode;
import cn.mibetia.common.net.IHttpListener;
import cn.mibetia.common.net.Response;
import cn.mibetia.common.util.JsonUtil;

import com.cw.platform.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 服务器请求: 以 method 指明接口, 返回 {"status":200,...} 为成功, 其他 status 为 ErrorCode 错误码.
 * 回调都在主线程.
 */
public class ApiRequest {
	/**
	 * Bound to the main looper, so posting to it moves both outcomes off the network thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void post(Context context, String method, Map<String, String> params,
			Callback callback) {
		// Uses the platform serverUrl from Constants, so that value must be set first.
		post(context, Constants.serverUrl, method, params, callback);
	}

	public static void post(Context context, String url, String method,
			Map<String, String> params, final Callback callback) {
		new AsyncHttpPostTask().request(context, url, params, method, new IHttpListener() {

			@Override
			public void onComplete(String reply, Object state) {
				try {
					JSONObject json = new JSONObject(reply);
					int status = JsonUtil.getInt(json, "status");
					if (status == ErrorCode.STATUS_SUCCESS_CODE) {
						success(callback, new Response(status, JsonUtil.getString(json, "message"), json));
					} else {
						// Only the status reaches onFail; the server's own message is dropped on
						// this path.
						fail(callback, status);
					}
				} catch (JSONException e) {
					fail(callback, ErrorCode.ERROR_JSON_PARSE);
				}
			}

			@Override
			public void onException(int error, Exception e) {
				fail(callback, error);
			}
		}, null, false, null);
	}

	private static void success(final Callback callback, final Response response) {
		mainHandler.post(new Runnable() {
			public void run() {
				callback.onSuccess(response);
			}
		});
	}

	private static void fail(final Callback callback, final int code) {
		mainHandler.post(new Runnable() {
			public void run() {
				callback.onFail(code, ErrorCode.getTip(code));
			}
		});
	}
}
