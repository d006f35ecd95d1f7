/*
 * Runs a payment page in a full-screen WebView and turns its outcome into a result code for the
 * platform's pay listener. The intent supplies the page URL, its parameters, the HTTP method, a
 * callback URL and an order number; initViews loads the page by GET or POST, and the WebViewClient
 * watches navigations for the callback URL. Reaching the callback reports 106, while the back
 * button or back key reports 105; each path then finishes the activity and calls exit, which
 * closes every tracked activity when Constants.closeAllOnExit is set.
 */
package com.cw.platform.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cw.platform.base.ActivityTracker;
import com.cw.platform.callback.PayCallback;
import com.cw.platform.service.PayApi;
import com.cw.platform.service.SessionData;
import com.cw.platform.response.PayResponse;
import com.cw.platform.util.AppState;
import com.cw.platform.util.Constants;
import com.cw.platform.util.Logger;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.register.WebPayLayout;

import java.io.UnsupportedEncodingException;

/**
 * 提供充值界面的 Activity
 */
public class Mo9PayActivity extends Activity {

	/**
	 * Intent extra keys; initViews reads each of the five.
	 */
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_PARAM = "param";
	public static final String EXTRA_CALLBACK = "callback";
	public static final String EXTRA_ORDER_NO = "orderno";
	public static final String EXTRA_METHOD = "method";

	private static final String TAG = Mo9PayActivity.class.getSimpleName();

	private WebPayLayout layout;
	private WebView webView;
	private Button backButton;
	/**
	 * Taken from EXTRA_CALLBACK; a navigation matching it ends the payment flow.
	 */
	private String callbackUrl;
	/**
	 * Taken from EXTRA_ORDER_NO and used only by reportResult.
	 */
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 读取布局id
		if (AppState.LayoutIds.mo9PayLayout == 0) {
			// Zero means the layout ids were never loaded, so they are read once here; a value
			// still zero or negative afterwards finishes the activity and runs exit.
			AppState.loadLayoutIds(this);
		}
		// 如果没有找到布局id,则退出
		if (AppState.LayoutIds.mo9PayLayout <= 0) {
			finish();
			exit();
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
		// exit runs here as well as on each explicit close path, so the close-all behaviour also
		// applies when the system destroys the activity.
		exit();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is optional; 105 is sent only when one is registered, the same code
				// the back key sends in onKeyDown.
				if (CwPlatform.getInstance().getPayResultListener() != null) {
					CwPlatform.getInstance().getPayResultListener().callback(
							105);
				}
				finish();
				exit();
			}
		});

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		layout = new WebPayLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(layoutParams);

		layout.getContentTv().setText("");
		backButton = layout.getBackBtn();
		webView = layout.getWebView();
		// 读取URL
		String url = getIntent().getStringExtra(EXTRA_URL);
		// 读取PARAM
		String param = getIntent().getStringExtra(EXTRA_PARAM);

		callbackUrl = getIntent().getStringExtra(EXTRA_CALLBACK);

		orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);

		final String method = getIntent().getStringExtra(EXTRA_METHOD);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.i(TAG, "shouldOverrideUrlLoading=" + url);
				// A navigation counts as the callback when it starts with callbackUrl or is
				// contained in it: with callbackUrl "pay/cb", both "pay/cb?state=1" (prefix) and
				// "pay/" (substring) match.
				if (url.startsWith(callbackUrl)
						|| callbackUrl.contains(url)) {
					// 调用反馈接口
					Mo9PayActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (CwPlatform.getInstance().getPayResultListener() != null) {
								CwPlatform.getInstance()
										.getPayResultListener()
										.callback(
												106);
							}
							finish();
							exit();
						}
					});
					// Returning the default result (false) lets the WebView load the callback page
					// itself while the posted runnable reports 106 and closes the activity.
					return super.shouldOverrideUrlLoading(view, url);
				}
				// Any other link stays inside this WebView and is marked as handled.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				Log.i(TAG, "error=" + error.toString());
				// Any certificate error cancels the load.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.i(TAG, "onPageStarted=" + url);
				super.onPageStarted(view, url, favicon);
			}

		});
		// Case is ignored: "GET" or "get" appends param as a query string, e.g. url "pay" with
		// param "a=1" loads "pay?a=1"; every other method value posts param as the body.
		if (method.toLowerCase().equals("get")) {
			webView.loadUrl(url + "?" + param);
		}
		else{
			try {
				// The param string is already a form body ("a=1&b=2") and is posted as it is, in
				// UTF-8. If encoding fails, nothing is loaded.
				webView.postUrl(url, param.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 上报支付结果
	 * 
	 * @param resultCode
	 *            支付状态值
	 * 
	 */
	public void reportResult(String resultCode) {
		// Sends the user id, session id, server id, stored order number and the given code to
		// PayApi; both callbacks are empty, so the outcome of the report is ignored.
		PayApi.reportPayResult(this, SessionData.getUserInfo(this).getUserId(), SessionData.getUserInfo(this)
				.getSessionId(), SessionData.getGameInfo().getServerId(), orderNo, resultCode,
				new PayCallback() {

					@Override
					public void onSuccess(PayResponse response) {
					}

					@Override
					public void onFail(int code, String msg) {
					}
				});
	}

	private void exit() {
		// With closeAllOnExit set, finishing every activity registered through ActivityTracker is
		// posted to the UI thread; otherwise only the caller's own finish takes effect.
		if (Constants.closeAllOnExit) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ActivityTracker.finishAll();
				}
			});
		}
	}

	/**
	 * 拦截回退键
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and reported as 105 like the back button, so the default back
		// handling never runs; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 调用反馈接口
			if (CwPlatform.getInstance().getPayResultListener() != null) {
				CwPlatform.getInstance().getPayResultListener().callback(
						105);
			}

			finish();
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
