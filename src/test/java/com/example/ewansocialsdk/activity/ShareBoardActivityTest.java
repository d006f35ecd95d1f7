/*
 * Tests the share board and the share-edit screen against a PlatformServer. Before each test,
 * ShareConfigManager fetches the share config from that server, and the test waits for onSuccess,
 * so no board is built before the config has loaded. board() sets SdkSettings.screenOrientation
 * and then builds the activity with three extras. The server records each share-statistics post,
 * and the tests wait for an exact count of them. The edit tests check where a share goes: WeChat
 * through WXCallbackActivity, and Weibo through an ACTION_SEND intent once its package is
 * installed.
 */
package com.example.ewansocialsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.mibetia.common.net.Callback;
import cn.mibetia.common.net.Response;

import com.example.ewansocialsdk.manager.ShareConfigManager;
import com.example.ewansocialsdk.open.ScreenOrientation;
import com.example.ewansocialsdk.setting.SdkSettings;
import com.example.ewansocialsdk.setting.resource.ViewIds;
import com.example.ewansocialsdk.weixin.WXCallbackActivity;
import com.jt.bleach.ewan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import testutil.Ui;

@RunWith(RobolectricTestRunner.class)
public class ShareBoardActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private PlatformServer server;

	@Before
	public void loadConfig() throws Exception {
		server = new PlatformServer("YOUR_APP_ID", "YOUR_SIGN_KEY");
		// The share SDK takes its own server url, separate from the platform's
		// Constants.serverUrl.
		SdkSettings.serverUrl = server.url();
		final boolean[] loaded = new boolean[1];
		ShareConfigManager.getInstance(context).requestShareConfig(new Callback() {
			public void onSuccess(Response response) {
				loaded[0] = true;
			}

			// A failed fetch is not reported; the wait below then fails with a timeout after ten
			// seconds.
			public void onFail(int code, String detailMsg) {
			}
		});
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				return loaded[0];
			}
		});
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private ShareBoardActivity board(ScreenOrientation orientation) {
		// Set before the activity is built, so that its setup sees the chosen orientation.
		SdkSettings.screenOrientation = orientation;
		// These three extras are passed on to the edit screen, as the item-click check below
		// shows.
		Intent intent = new Intent(context, ShareBoardActivity.class)
				.putExtra(ShareBoardActivity.OPEN_ID_EXTRA, "open-1")
				.putExtra(ShareBoardActivity.SERVER_ID_EXTRA, "3")
				.putExtra(ShareBoardActivity.CUSTOM_INFO_EXTRA, "一起来玩");
		return Robolectric.buildActivity(ShareBoardActivity.class, intent).setup().get();
	}

	private void awaitStatistics(final int count) {
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				// The count must match exactly, so an extra post would make the wait run until it
				// times out.
				return server.shareStatistics.size() == count;
			}
		});
	}

	private String cell(GridView grid, int position) {
		// Builds a cell through the adapter with no view to recycle, and reads its name label by
		// ViewIds.shareItemName.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(ViewIds.shareItemName)).getText().toString();
	}

	@Test
	public void boardShowsKnownPlatformsAndOpensShareEdit() {
		ShareBoardActivity board = board(ScreenOrientation.vertical);
		GridView grid = (GridView) board.findViewById(R.id.ewan_social_gridview_share);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, board.getRequestedOrientation());
		// A portrait board shows four columns and four platforms.
		assertEquals(4, grid.getNumColumns());
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("新浪微博", cell(grid, 0));
		assertEquals("腾讯微博", cell(grid, 1));
		assertEquals("朋友圈", cell(grid, 3));
		assertEquals("分享领奖励", ((TextView) board.findViewById(R.id.ewan_social_share_title)).getText().toString());
		// Opening the board posts one statistic, of type 1 with platform 0.
		awaitStatistics(1);
		assertEquals("1", server.shareStatistics.get(0).get("type"));
		assertEquals("0", server.shareStatistics.get(0).get("platform"));

		// A click on cell 0 (新浪微博) posts type 2 with platform 2, closes the board and opens the
		// edit screen with ShareType 2.
		grid.performItemClick(null, 0, 0);
		awaitStatistics(2);
		assertEquals("2", server.shareStatistics.get(1).get("type"));
		assertEquals("2", server.shareStatistics.get(1).get("platform"));
		assertTrue(board.isFinishing());
		Intent edit = shadowOf(board).getNextStartedActivity();
		assertEquals(ShareEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(2, edit.getIntExtra("ShareType", 0));
		assertEquals("一起来玩", edit.getStringExtra(ShareBoardActivity.CUSTOM_INFO_EXTRA));
		assertEquals("open-1", edit.getStringExtra(ShareBoardActivity.OPEN_ID_EXTRA));
		assertEquals("3", edit.getStringExtra(ShareBoardActivity.SERVER_ID_EXTRA));
	}

	@Test
	public void horizontalBoardUsesLandscapeAndConfigSizedColumns() {
		ShareBoardActivity board = board(ScreenOrientation.horizontal);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, board.getRequestedOrientation());
		// A landscape board shows five columns instead of four.
		assertEquals(5, ((GridView) board.findViewById(R.id.ewan_social_gridview_share)).getNumColumns());
	}

	@Test
	public void cancelAndBackCloseTheBoard() {
		ShareBoardActivity board = board(ScreenOrientation.vertical);
		((Button) board.findViewById(R.id.ewan_social_cancel_share_button)).performClick();
		assertTrue(board.isFinishing());
		ShareBoardActivity other = board(ScreenOrientation.vertical);
		// Back is delivered straight to onKeyDown, not through the window.
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}

	private ShareEditActivity edit(int shareType) {
		// ShareType picks the platform: 4 goes to WeChat and 2 to Sina Weibo, as the test below
		// traces.
		Intent intent = new Intent(context, ShareEditActivity.class).putExtra("ShareType", shareType)
				.putExtra(ShareBoardActivity.CUSTOM_INFO_EXTRA, "一起来玩");
		ShareEditActivity edit = Robolectric.buildActivity(ShareEditActivity.class, intent).setup().get();
		// Each edit screen starts with the custom text already filled in.
		assertEquals("一起来玩", ((EditText) edit.findViewById(R.id.ewan_social_shareedit_et)).getText().toString());
		return edit;
	}

	@Test
	public void shareEditSendsToTheChosenPlatform() {
		// ShareType 4 opens WXCallbackActivity with the content and a game url, which is the
		// server url with /api replaced by /game.
		edit(4).findViewById(R.id.ewan_social_share_iv).performClick();
		Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXCallbackActivity.class.getName(), wx.getComponent().getClassName());
		assertEquals("一起来玩", wx.getStringExtra("content"));
		assertEquals(server.url().replace("/api", "/game"), wx.getStringExtra("url"));

		edit(2).findViewById(R.id.ewan_social_share_iv).performClick();
		// Without the com.sina.weibo package, the share stops at a toast and starts nothing.
		assertEquals("请先安装新浪微博", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		// Once a package of that name is installed in the shadow package manager, the next share
		// sends an ACTION_SEND intent addressed to it.
		shadowOf(context.getPackageManager()).installPackage(weibo);
		edit(2).findViewById(R.id.ewan_social_share_iv).performClick();
		Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.sina.weibo", send.getPackage());
		assertEquals("一起来玩", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
