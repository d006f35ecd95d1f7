/*
 * Builds a vertical screen from the full title bar layout, with its back button and title text,
 * followed by a WebView that fills the remaining space. Like the other views, it relies on the ids
 * that AppState.loadLayoutIds fills in.
 */
package com.cw.platform.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.platform.util.AppState.LayoutIds;
import com.cw.platform.util.AppState.ViewIds;

/**
 * 标题栏加网页的界面
 */
public class WebPayLayout extends LinearLayout {
	private Button backBtn;
	private TextView contentTv;
	private WebView webView;

	public WebPayLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(LayoutIds.messageLayout, this, true);
		backBtn = (Button) findViewById(ViewIds.titleFullLeftBtn);
		contentTv = (TextView) findViewById(ViewIds.titleFullContentTv);
		webView = new WebView(context);
		// JavaScript is turned on so that loaded pages can run scripts; callers load the page
		// through getWebView.
		webView.getSettings().setJavaScriptEnabled(true);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public Button getBackBtn() {
		return backBtn;
	}

	public TextView getContentTv() {
		return contentTv;
	}

	public WebView getWebView() {
		return webView;
	}
}
