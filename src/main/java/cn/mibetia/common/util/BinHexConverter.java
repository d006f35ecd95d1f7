/*
 * Turns a byte array into lowercase hex, two characters per byte.
 */
package cn.mibetia.common.util;

public class BinHexConverter {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * 字节数组转小写十六进制串
	 */
	public static String bin2Hex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// The 0x0f masks drop sign extension, so byte -1 gives ff and 10 gives 0a.
			sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
		}
		return sb.toString();
	}
}
