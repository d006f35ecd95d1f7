/*
 * Maps an image URL to a cache path: the MD5 hex of the URL, with a .png suffix, inside
 * StorageUtil's storage directory.
 */
package cn.mibetia.common.util;

import android.content.Context;

public class FileName {
    
    private final static String IMAGE_BASENAME_SUFFIX = ".png";
    
    public static String getImageName(Context ctx, String imageUrl) {
        String nameKey = HashAlgorithm.MD5(imageUrl);
        String imageFileName = StorageUtil.getStorageDir(ctx) + "/" + nameKey + IMAGE_BASENAME_SUFFIX;
        return imageFileName;
    }
}
