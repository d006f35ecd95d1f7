/*
 * Static int slots for view resource ids used by the share board and edit screens, each 0 until
 * set.
 */
package com.example.ewansocialsdk.setting.resource;

/**
 * 分享SDK的控件id, SdkBaseActivity 按名称读取
 */
public class ViewIds {
	public static int shareDescription;
	public static int shareGrid;
	public static int cancelButton;
	public static int shareItemImage;
	public static int shareItemName;
	public static int shareEditText;
	public static int shareEditButton;
}
