/*
 * Static int slots for share-platform icon resource ids, each 0 until assigned.
 */
package com.example.ewansocialsdk.setting.resource;

/**
 * 分享平台的图标id, SdkBaseActivity 按名称读取
 */
public class IconIds {
	public static int txIcon;
	public static int sinaIcon;
	public static int qzoneIcon;
	public static int wxcircleIcon;
}
