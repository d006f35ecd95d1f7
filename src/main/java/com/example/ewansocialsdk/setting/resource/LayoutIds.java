/*
 * Static int slots for share board, board item and edit layout resource ids.
 */
package com.example.ewansocialsdk.setting.resource;

/**
 * 分享SDK的布局id, SdkBaseActivity 按名称读取
 */
public class LayoutIds {
	public static int shareBoardHorizontal;
	public static int shareBoardVertical;
	public static int shareBoardItem;
	public static int shareEdit;
}
