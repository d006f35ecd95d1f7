/*
 * Card payment channels. fromValue matches a name exactly, case-sensitively, and falls back to
 * unknown, including for null.
 */
package com.cw.platform.model;

/**
 * 充值卡支付通道
 */
public enum PayChannel {
	shenzhoufu, yeepay, unknown;

	/**
	 * 不认识的通道返回 unknown, 不返回 null
	 */
	public static PayChannel fromValue(String value) {
		for (PayChannel channel : values()) {
			if (channel.name().equals(value)) {
				return channel;
			}
		}
		return unknown;
	}
}
