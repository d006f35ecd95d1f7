/*
 * Debounces clicks with one shared static timestamp, so a click anywhere blocks clicks everywhere
 * for 500 ms.
 */
package com.cw.platform.util;

/**
 * 防止短时间内重复点击
 */
public class ClickGuard {
	private static final long INTERVAL = 500;
	private static long lastClickTime;

	/**
	 * 距上次有效点击不足 500 毫秒时返回 true, 否则记下这次点击并返回 false
	 */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < INTERVAL) {
			// Rejected clicks do not move the timestamp: clicks at 1000, 1300 and 1600 ms return
			// false, true and false.
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
