/*
 * Returns the absolute path of the app's cache directory, preferring external storage and falling
 * back to internal storage when getExternalCacheDir returns null.
 */
package cn.mibetia.common.util;

import android.content.Context;

import java.io.File;

public class StorageUtil {

	/**
	 * 图片缓存目录: 优先外部缓存目录, 没有时用内部缓存目录; 目录不存在时创建
	 */
	public static String getStorageDir(Context ctx) {
		File dir = ctx.getExternalCacheDir();
		if (dir == null) {
			dir = ctx.getCacheDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
