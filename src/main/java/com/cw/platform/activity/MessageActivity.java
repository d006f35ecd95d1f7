/*
 * Shows a full-screen in-app web page for messages: it builds a query string from the app id and
 * the current user's id, encrypts it, and loads the server's message URL with that ciphertext
 * appended. onCreate checks for a message layout id, registers the activity with ActivityTracker,
 * builds the view in initViews and only then binds the back button, because bindListeners uses the
 * button that initViews stores. onDestroy removes the activity from the tracker again.
 */
package com.cw.platform.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cw.platform.base.ActivityTracker;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.service.SessionData;
import com.cw.platform.util.AppState;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Crypto;
import com.cw.platform.util.Logger;
import com.cw.platform.register.WebPayLayout;

/**
 * 提供消息界面的 Activity
 */
public class MessageActivity extends BaseActivity {

	public static final String EXTRA_URL = "url";

	private static final String TAG = MessageActivity.class.getSimpleName();

	private WebPayLayout layout;
	private WebView webView;
	private Button backButton;
	private Button titleButton;
	
	private String encryptedParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		// 读取布局id
		if (AppState.LayoutIds.messageLayout == 0) {
			// A zero id means the layout ids have not been read yet, so they are loaded once here;
			// a value still zero or negative afterwards finishes the activity before any view is
			// built.
			AppState.loadLayoutIds(this);
		}
		// 如果没有找到消息布局id,则退出
		if (AppState.LayoutIds.messageLayout <= 0) {
			finish();
			return;
		}

		ActivityTracker.add(this);
		initViews();
		setContentView(layout);
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.remove(this);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The message layout id is only checked in onCreate; the view itself is a WebPayLayout
		// whose title is set to the message text.
		layout = new WebPayLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutParams);

		layout.getContentTv().setText("消息");
		backButton = layout.getBackBtn();
		webView = layout.getWebView();
		// 读取URL
		String url = SessionData.getServerConfig(this).getMessageUrl();
		
		// screenOrientation is always sent as 1, and the user id is read from SessionData.
		String params = "protocol=10000&appid=" + Constants.appId + "&userid=" + SessionData.getUserInfo(this).getUserId()+ "&screenOrientation=" + 1;
		Log.i(TAG, "Msg content=" + params);
		
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.i(TAG, "shouldOverrideUrlLoading=" + url);
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				Log.i(TAG, "error=" + error.toString());
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.i(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
			}

		});
		// 加密请求参数
		try {
			// The whole query string is encrypted as one value, with the server config's content
			// value as the second argument; on an exception only the stack trace is printed and
			// loading goes on with the field as it was.
			encryptedParams = Crypto.Encrypt(params, SessionData.getServerConfig(this).getContent());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Log.i(TAG, "Msg =" + url + "?" + encryptedParams);
		// The encrypted text becomes the entire query after the '?', so no parameter appears in
		// the URL in readable form.
		webView.loadUrl(url + "?" + encryptedParams);
	}
}
