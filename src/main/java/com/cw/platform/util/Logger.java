/*
 * Forwards info logs to LogUtil, giving the SDK a single place to route its logging.
 */
package com.cw.platform.util;

import cn.mibetia.common.util.LogUtil;

public class Logger {

	public static void i(String tag, String msg) {
		LogUtil.i(tag, msg);
	}
}
