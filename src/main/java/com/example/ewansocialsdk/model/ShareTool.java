/*
 * Plain mutable holder for one share button, pairing the icon resource id and the label shown by
 * ShareToolAdapter with the button's ShareType.
 */
package com.example.ewansocialsdk.model;

/**
 * 分享按钮: 图标, 名称, 分享类型
 */
public class ShareTool {
	private int icon;
	private String name;
	private ShareType shareType;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ShareType getShareType() {
		return shareType;
	}

	public void setShareType(ShareType shareType) {
		this.shareType = shareType;
	}
}
