/*
 * Builds the form parameters for each payment call and sends them through ApiRequest, wrapping the
 * caller's PayCallback so that successes arrive as PayResult. The order calls and the result
 * report all start from the same user, session and server id fields. payByChannel instead sends
 * only the card and the order's param, to the address taken from an earlier payCard result. A card
 * payment therefore runs payCard first, then payByChannel with the returned order.
 */
package com.cw.platform.service;

import android.content.Context;

import cn.mibetia.common.net.Callback;
import cn.mibetia.common.net.Response;

import com.cw.platform.callback.PayCallback;
import com.cw.platform.response.PayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值接口
 */
public class PayApi {

	/**
	 * 在线支付下单
	 */
	public static void payOrder(Context context, String userId, String sessionId, int serverId,
			String payType, int amount, String itemId, PayCallback callback) {
		Map<String, String> params = params(userId, sessionId, serverId);
		params.put("paytype", payType);
		params.put("amount", String.valueOf(amount));
		params.put("itemid", itemId);
		ApiRequest.post(context, "payOrder", params, adapt(callback));
	}

	/**
	 * 充值卡下单, 返回的订单带支付通道
	 */
	public static void payCard(Context context, String userId, String sessionId, int serverId,
			String payType, int amount, String itemId, String cardNo, String cardPwd,
			PayCallback callback) {
		Map<String, String> params = params(userId, sessionId, serverId);
		params.put("paytype", payType);
		params.put("amount", String.valueOf(amount));
		params.put("itemid", itemId);
		params.put("cardno", cardNo);
		params.put("cardpwd", cardPwd);
		ApiRequest.post(context, "payCard", params, adapt(callback));
	}

	/**
	 * 把充值卡发到订单的支付通道 (订单的地址和参数), 返回的 paid 为 1 时支付成功
	 */
	public static void payByChannel(Context context, String channel, PayResult order,
			String cardNo, String cardPwd, PayCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("param", order.getParam());
		params.put("cardno", cardNo);
		params.put("cardpwd", cardPwd);
		// The channel name is passed in the slot where the other calls pass a method name.
		ApiRequest.post(context, order.getUrl(), channel, params, adapt(callback));
	}

	/**
	 * 上报支付结果
	 */
	public static void reportPayResult(Context context, String userId, String sessionId,
			int serverId, String orderNo, String resultCode, PayCallback callback) {
		Map<String, String> params = params(userId, sessionId, serverId);
		params.put("orderno", orderNo);
		params.put("result", resultCode);
		ApiRequest.post(context, "reportPayResult", params, adapt(callback));
	}

	/**
	 * Creates a fresh map on every call, so each request can add its own fields without affecting
	 * others; serverId is sent as its decimal text.
	 */
	private static Map<String, String> params(String userId, String sessionId, int serverId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("sessionid", sessionId);
		params.put("serverid", String.valueOf(serverId));
		return params;
	}

	private static Callback adapt(final PayCallback callback) {
		return new Callback() {

			@Override
			public void onSuccess(Response response) {
				// Rebuilds the reply as a PayResult over the same status, message and JSON so that
				// its order getters can be used.
				callback.onSuccess(new PayResult(response.getStatus(), response.getMessage(),
						response.getJson()));
			}

			@Override
			public void onFail(int code, String detailMsg) {
				callback.onFail(code, detailMsg);
			}
		};
	}
}
