/*
 * Forwards info and debug messages to the Android log only while Common.debug is true; otherwise
 * the calls do nothing.
 */
package cn.mibetia.common.util;

import android.util.Log;

/**
 * 日志, 仅在 Common.debug 时输出
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		if (Common.debug) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (Common.debug) {
			Log.d(tag, msg);
		}
	}
}
