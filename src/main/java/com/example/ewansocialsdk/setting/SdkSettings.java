package com.example.ewansocialsdk.setting;

import com.example.ewansocialsdk.open.ScreenOrientation;

/**
 * 分享SDK设置
 */
public class SdkSettings {
	/** 分享界面的屏幕方向 */
	public static ScreenOrientation screenOrientation = ScreenOrientation.vertical;
	/** 分享服务器地址 */
	public static String serverUrl;
	/** 微信 AppID */
	public static String weixinAppId;
}
