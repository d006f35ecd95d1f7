/*
 * Static SDK settings filled in at initialization. ApiRequest reads serverUrl, so it must be set
 * before any request.
 */
package com.cw.platform.util;

/**
 * SDK 设置, initSDK 时填入
 */
public class Constants {
	public static String appId;
	public static String signKey;
	public static String packetId;
	/** 平台服务器地址 */
	public static String serverUrl;
	/** 充值界面关闭时是否关闭所有SDK界面 */
	public static boolean closeAllOnExit = false;
}
