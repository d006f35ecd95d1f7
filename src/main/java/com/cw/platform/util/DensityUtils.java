/*
 * Converts dp to pixels, rounding to the nearest pixel: 20dp at density 1.5 gives 30 + 0.5, which
 * truncates to 30.
 */
package com.cw.platform.util;

import android.content.Context;

public class DensityUtils {

	/**
	 * dip 转像素
	 */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
