/*
 * Maps each share platform to the numeric type id the server uses; fromTypeId scans the values in
 * order, so 3 resolves to qzone.
 */
package com.example.ewansocialsdk.model;

/**
 * 分享平台, typeId 为服务器的类型id
 */
public enum ShareType {
	tx(1), sina(2), qzone(3), wxcircle(4);

	private final int typeId;

	ShareType(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * 不支持的类型id返回 null
	 */
	public static ShareType fromTypeId(int typeId) {
		for (ShareType type : values()) {
			if (type.typeId == typeId) {
				return type;
			}
		}
		return null;
	}

	public static int toTypeId(ShareType type) {
		return type.typeId;
	}
}
