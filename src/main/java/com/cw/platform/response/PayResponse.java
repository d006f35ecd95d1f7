/*
 * Response type for payment calls that passes the status, message and JSON straight to the base
 * Response.
 */
package com.cw.platform.response;

import cn.mibetia.common.net.Response;

import org.json.JSONObject;

/**
 * 支付接口的返回
 */
public class PayResponse extends Response {

	public PayResponse(int status, String message, JSONObject json) {
		super(status, message, json);
	}
}
