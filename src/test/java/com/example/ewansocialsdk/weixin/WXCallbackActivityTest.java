/*
 * Tests WXCallbackActivity against WXAPIFactory, whose StandInApi records each sent request and
 * reads results from intent extras. initWeChat sets the app id and initialises WxShareManager
 * before each test, so getWxApi returns a StandInApi that the tests inspect. The listener writes
 * every callback into events, so one string comparison checks both the order and the text.
 */
package com.example.ewansocialsdk.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.example.ewansocialsdk.setting.SdkSettings;
import com.example.ewansocialsdk.share.ShareCallback;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();
	private final ShareCallback.Listener<String> listener = new ShareCallback.Listener<String>() {
		public void onComplete(String result, String msg) {
			events.add("complete " + result + " " + msg);
		}

		public void onCancel() {
			events.add("cancel");
		}

		public void onError(String msg) {
			events.add("error " + msg);
		}
	};

	@Before
	public void initWeChat() {
		SdkSettings.weixinAppId = "wx-app";
		// Initialised after the app id is set, because the api carries that id, as weChat().appId
		// shows.
		WxShareManager.getInstance().init(context);
	}

	private WXAPIFactory.StandInApi weChat() {
		return (WXAPIFactory.StandInApi) WxShareManager.getInstance().getWxApi();
	}

	@Test
	public void requestedShareGoesToTheTimelineOnce() {
		// With a share requested, starting the activity sends one timeline request and then closes
		// the screen.
		WxShareManager.getInstance().setShareRequested(true);
		WXCallbackActivity.start(context, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
				"http://game/share", "标题", "内容", listener);
		WXCallbackActivity activity = Ui.started(WXCallbackActivity.class);
		assertTrue(activity.isFinishing());
		assertEquals("wx-app", weChat().appId);
		assertEquals(1, weChat().sent.size());
		SendMessageToWX.Req req = (SendMessageToWX.Req) weChat().sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("http://game/share", req.message.webpageUrl);
		assertEquals("标题", req.message.title);
		assertEquals("内容", req.message.description);
		// The 4x4 bitmap must arrive as a non-empty thumbnail.
		assertTrue(req.message.thumbData.length > 0);

		// Building a second screen from the same intent sends nothing more, so the request goes
		// out only once.
		Robolectric.buildActivity(WXCallbackActivity.class, activity.getIntent()).setup();
		assertEquals(1, weChat().sent.size());
	}

	private WXCallbackActivity result(int code) {
		// Puts the result code in the extra that StandInApi.handleIntent reads, as WeChat would on
		// its return.
		Intent intent = new Intent(context, WXCallbackActivity.class).putExtra(WXAPIFactory.EXTRA_ERR_CODE, code);
		return Robolectric.buildActivity(WXCallbackActivity.class, intent).setup().get();
	}

	@Test
	public void weChatResultsReachTheListenerAndClose() {
		// Registers the listener that the results below reach.
		WXCallbackActivity.start(context, null, "u", "t", "c", listener);
		assertTrue(result(BaseResp.ErrCode.ERR_OK).isFinishing());
		assertTrue(result(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
		assertTrue(result(BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
		// Every result closes the screen, whatever its code.
		assertTrue(result(-5).isFinishing());
		assertEquals("[complete 分享成功 ok, cancel, error 授权失败]", events.toString());
		// Handling results never sends a request.
		assertFalse(weChat().sent.size() > 0);
	}
}
