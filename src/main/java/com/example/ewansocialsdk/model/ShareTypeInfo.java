/*
 * Holds one share type as a read-only pair of numeric id and display name.
 */
package com.example.ewansocialsdk.model;

/**
 * 后台配置的分享类型
 */
public class ShareTypeInfo {
	private int typeId;
	private String name;

	public ShareTypeInfo(int typeId, String name) {
		this.typeId = typeId;
		this.name = name;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getName() {
		return name;
	}
}
