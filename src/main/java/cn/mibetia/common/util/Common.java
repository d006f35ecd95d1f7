/*
 * Global logging switches: debug starts on and file logging starts off.
 */
package cn.mibetia.common.util;

public class Common {

	public static boolean debug;
	public static boolean debugToFile;

	static {
		debug = true;
		debugToFile = false;
	}
}
