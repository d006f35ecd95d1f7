/*
 * Title bar variant that clears the background of its inflated root child to transparent.
 */
package com.cw.platform.register;

import android.content.Context;
import android.graphics.Color;

/**
 * 弹出框的标题栏, 透明背景
 */
public class PopupTitleBarView extends TitleBarView {

	public PopupTitleBarView(Context context) {
		super(context);
		getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
	}
}
