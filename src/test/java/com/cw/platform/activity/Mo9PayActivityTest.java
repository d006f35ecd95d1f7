/*
 * Opens Mo9PayActivity with a pay URL, form parameters, a callback URL, an order number and a
 * method, and records every pay result code through the CwPlatform listener. With GET the activity
 * loads the URL with the parameters as its query. In-page navigation stays in the same WebView,
 * and reaching the callback reports 106 and finishes the activity. With post, the parameters are
 * sent as the body to the bare URL. The back button and the back key each report 105.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cw.platform.open.CwCallbackListener;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.register.WebPayLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class Mo9PayActivityTest {
	/**
	 * results keeps codes in arrival order across every callback in a test, so the last test can
	 * check both cancellations together.
	 */
	private final List<Integer> results = new ArrayList<Integer>();

	/** Robolectric's WebView shadow does not keep what postUrl sends. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * These are static so the test can read what was posted without holding the shadow
		 * instance.
		 */
		static String postedUrl;
		static String postedBody;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			// The body is decoded with the default charset, which is enough for this ASCII form.
			postedBody = new String(postData);
		}
	}

	@Before
	public void listen() {
		CwPlatform.getInstance().setPayResultListener(new CwCallbackListener() {
			public void callback(int code) {
				results.add(code);
			}
		});
	}

	private Mo9PayActivity open(String method) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mo9PayActivity.class)
				.putExtra(Mo9PayActivity.EXTRA_URL, "http://127.0.0.1/pay")
				.putExtra(Mo9PayActivity.EXTRA_PARAM, "orderno=O7&amount=50")
				.putExtra(Mo9PayActivity.EXTRA_CALLBACK, "http://127.0.0.1/paid?orderno=O7")
				.putExtra(Mo9PayActivity.EXTRA_ORDER_NO, "O7")
				.putExtra(Mo9PayActivity.EXTRA_METHOD, method);
		// setup runs the activity through create, start and resume, so the first load has happened
		// before this returns.
		return Robolectric.buildActivity(Mo9PayActivity.class, intent).setup().get();
	}

	private static WebView webView(Mo9PayActivity activity) {
		return ((WebPayLayout) Ui.content(activity)).getWebView();
	}

	@Test
	public void getLoadsPageAndCallbackUrlReports106() {
		Mo9PayActivity activity = open("GET");
		WebView web = webView(activity);
		assertEquals("http://127.0.0.1/pay?orderno=O7&amount=50", shadowOf(web).getLastLoadedUrl());

		// Returning true means the activity handles the navigation itself, loading the URL into
		// the same WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/bank"));
		assertEquals("http://127.0.0.1/bank", shadowOf(web).getLastLoadedUrl());
		// …/paid without a query already counts as the callback, although the callback extra
		// carries ?orderno=O7.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/paid");
		assertEquals(106, (int) results.get(0));
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(shadows = PostRecordingWebView.class)
	public void postSendsTheFormParam() {
		open("post");
		assertEquals("http://127.0.0.1/pay", PostRecordingWebView.postedUrl);
		assertEquals("orderno=O7&amount=50", PostRecordingWebView.postedBody);
	}

	@Test
	public void backButtonAndBackKeyCancel() {
		Mo9PayActivity activity = open("get");
		((WebPayLayout) Ui.content(activity)).getBackBtn().performClick();
		assertTrue(activity.isFinishing());
		Mo9PayActivity other = open("get");
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
		// Each of the two cancellations added 105, in order.
		assertEquals("[105, 105]", results.toString());
	}
}
