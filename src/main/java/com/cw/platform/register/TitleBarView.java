/*
 * Inflates the shared title bar layout into itself and keeps its left button, title text and right
 * button so callers can configure them. The layout and view ids come from AppState.
 * AppState.loadLayoutIds must therefore run before construction, because until then those ids hold
 * 0.
 */
package com.cw.platform.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.AppState.LayoutIds;
import com.cw.platform.util.AppState.ViewIds;

/**
 * 标题栏: 左按钮, 标题, 右按钮
 */
public class TitleBarView extends LinearLayout {
	private Button leftBtn;
	private TextView titleTv;
	private Button rightBtn;

	public TitleBarView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(LayoutIds.titleBar, this, true);
		leftBtn = (Button) findViewById(ViewIds.titleLeftBtn);
		titleTv = (TextView) findViewById(ViewIds.titleContentTv);
		rightBtn = (Button) findViewById(ViewIds.titleRightBtn);
	}

	public Button getLeftBtn() {
		return leftBtn;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public Button getRightBtn() {
		return rightBtn;
	}
}
