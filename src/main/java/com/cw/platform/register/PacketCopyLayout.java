/*
 * Builds a grey vertical panel entirely in code: a single-line code field sits above a centered
 * row holding a copy button and a close button. No click handling is attached here. Callers fetch
 * the field and the buttons through the getters and wire their own listeners.
 */
package com.cw.platform.register;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cw.platform.util.DensityUtils;

/**
 * 礼包码复制界面: 礼包码输入框, 复制按钮和关闭按钮
 */
public class PacketCopyLayout extends LinearLayout {
	private EditText codeEt;
	private Button copyBtn;
	private Button closeBtn;

	public PacketCopyLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xffdfdfdf);
		// 20dp converted to pixels for the current screen and used as the field's margin on all
		// four sides.
		int margin = DensityUtils.dip2px(context, 20);

		codeEt = new EditText(context);
		codeEt.setSingleLine(true);
		codeEt.setTextColor(Color.BLACK);
		LayoutParams etParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		etParams.setMargins(margin, margin, margin, margin);
		addView(codeEt, etParams);

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setGravity(Gravity.CENTER);
		copyBtn = new Button(context);
		copyBtn.setText("复制");
		btnLayout.addView(copyBtn);
		closeBtn = new Button(context);
		closeBtn.setText("关闭");
		btnLayout.addView(closeBtn);
		addView(btnLayout);
	}

	public EditText getCodeEt() {
		return codeEt;
	}

	public Button getCopyBtn() {
		return copyBtn;
	}

	public Button getCloseBtn() {
		return closeBtn;
	}
}
