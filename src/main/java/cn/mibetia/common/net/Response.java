/*
 * Holds a server reply: the numeric status, the message text and the JSON payload, set once in the
 * constructor and read through getters, with no setters.
 */
package cn.mibetia.common.net;

import org.json.JSONObject;

/**
 * 服务器返回: 状态码, 消息和返回的json
 */
public class Response {

	private int status;
	private String message;
	private JSONObject json;

	public Response(int status, String message, JSONObject json) {
		this.status = status;
		this.message = message;
		this.json = json;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public JSONObject getJson() {
		return json;
	}
}
