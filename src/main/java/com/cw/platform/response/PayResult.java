/*
 * Typed view of an order reply. Each getter reads one string field from the JSON kept by the base
 * Response, so nothing is parsed until a getter runs.
 */
package com.cw.platform.response;

import cn.mibetia.common.util.JsonUtil;

import org.json.JSONObject;

/**
 * 下单结果: 订单号, 支付通道, 支付地址和参数, 回调地址, 请求方式
 */
public class PayResult extends PayResponse {

	public PayResult(int status, String message, JSONObject json) {
		super(status, message, json);
	}

	public String getOrderNo() {
		return JsonUtil.getString(getJson(), "orderno");
	}

	public String getChannel() {
		return JsonUtil.getString(getJson(), "channel");
	}

	/**
	 * PayApi.payByChannel posts the card to this address and sends getParam as its param field.
	 */
	public String getUrl() {
		return JsonUtil.getString(getJson(), "url");
	}

	public String getParam() {
		return JsonUtil.getString(getJson(), "param");
	}

	public String getCallbackUrl() {
		return JsonUtil.getString(getJson(), "callback");
	}

	public String getMethod() {
		return JsonUtil.getString(getJson(), "method");
	}
}
