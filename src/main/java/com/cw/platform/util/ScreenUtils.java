/*
 * Reads the display width and height in pixels from the resources' display metrics on every call;
 * nothing is cached.
 */
package com.cw.platform.util;

import android.content.Context;

/**
 * 屏幕宽高(像素)
 */
public class ScreenUtils {

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
