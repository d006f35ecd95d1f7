/*
 * Runs the game's whole flow through the bridge against a PlatformServer. Init opens the login
 * screen and registering signs the player in. After that, numbered requests go through
 * ThirdpartySupporter.handlePlatformRequest, and the platform's answers land in
 * GameHelper.responses by type. The steps share one session and must run in this order: sign-in
 * arrives as 11, role data is posted by 11 and 191, logout answers 21, and 160 is the device
 * report.
 */
package com.valroza.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.cw.platform.activity.AccountActivity;
import com.cw.platform.activity.LoginActivity;
import com.cw.platform.register.ChangePwdView;
import com.cw.platform.service.SessionData;
import com.cw.platform.util.Constants;
import com.valroza.support.ThirdpartyResponseSupporter;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartySupporter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import standin.PlatformServer;
import testutil.Ui;

/**
 * The start: the game's part, and no more. The game's Activity creates the bridge, which signs in
 * to the platform server stand-in, and sends it the game's requests; a helper prints and keeps
 * every response the platform sends back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExampleTest {
	private PlatformServer server;

	/** The game's helper: prints and keeps every response. */
	public static class GameHelper implements ThirdpartyHelper {
		/**
		 * Keyed by response type, so a later response of the same type replaces the earlier one.
		 */
		public final Map<Integer, String> responses = new HashMap<Integer, String>();

		public String getIMEI() {
			// Fixed device values, which come back in the type 160 report.
			return "860000000000001";
		}

		public String[] getVersion() {
			// Entries 1 and 2 are read as the OS version and the channel version.
			return new String[] { "1.0", "Android 15", "ewan 2.0" };
		}

		public String getDisplayMetrics() {
			return "480 x 800";
		}

		public void thirdpartyPlatformResponse(int type, String data1, int data2) {
			System.out.println("game got response " + type + ": " + data1);
			responses.put(type, data1);
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void gameRunsThroughThePlatform() throws Exception {
		server = new PlatformServer("YOUR_APP_ID", "YOUR_SIGN_KEY");
		Constants.serverUrl = server.url();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		final GameHelper helper = new GameHelper();
		// Constructing the bridge with this helper and channel ewan starts init; a successful init
		// opens the login screen.
		ThirdpartyResponseSupporter responses = new ThirdpartyResponseSupporter(game, null, helper, new String[] { "ewan" });
		ThirdpartySupporter bridge = ThirdpartySupporter.getThirdpartySupporter();

		// init succeeded: the login screen opens; one-second register signs the player in
		LoginActivity login = Ui.started(LoginActivity.class);
		Ui.register(login, "hero", "secret");
		assertTrue(login.isFinishing());
		// The sign-in response is 10000, the account and a 36-character id of hex digits and
		// dashes, joined by |.
		assertTrue(helper.responses.get(11).matches("10000\\|hero\\|[-0-9a-f]{36}"));

		// Request 10 opens the login screen again.
		bridge.handlePlatformRequest(0, 10, "");
		Ui.started(LoginActivity.class);

		// Request 11 posts role data as server id|role name|level, which the server records as
		// type 1.
		bridge.handlePlatformRequest(0, 11, "1001|Hero|12");
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				return server.gameData.size() == 1;
			}
		});
		// Request 191 posts the same role fields, recorded as type 2.
		bridge.handlePlatformRequest(0, 191, "1001|Hero|1");
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				return server.gameData.size() == 2;
			}
		});
		assertEquals("1", server.gameData.get(0).get("type"));
		assertEquals("1001", server.gameData.get(0).get("serverid"));
		assertEquals("Hero", server.gameData.get(0).get("rolename"));
		assertEquals("12", server.gameData.get(0).get("rolelevel"));
		assertEquals("2", server.gameData.get(1).get("type"));

		bridge.handlePlatformRequest(0, 20, "");
		// Removed, so that the 21 read after the 注销 click below can only come from that second
		// logout.
		assertEquals("", helper.responses.remove(21));
		assertNull(SessionData.getUserInfo(game).getUserId());

		bridge.handlePlatformRequest(0, 30, "");
		ChangePwdView account = Ui.content(Ui.started(AccountActivity.class));
		assertEquals("注销", account.getFinishBtn().getText().toString());
		// Pressing 注销 on the account screen answers 21 again and finishes the game's activity.
		account.getFinishBtn().performClick();
		assertEquals("", helper.responses.get(21));
		assertTrue(game.isFinishing());

		// Request 326 shows the exit confirmation dialog.
		bridge.handlePlatformRequest(0, 326, "");
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals("您确定要退出游戏吗?",
				((TextView) exit.findViewById(android.R.id.message)).getText().toString());

		// Response 160 is built from the helper's values: each line ends with \r\n, and spaces
		// become &nbsp;, so 480 x 800 becomes 480&nbsp;x&nbsp;800.
		responses.handlePlatformResponse(160, "", 0);
		assertEquals("ewan\r\newan\r\nAndroid\r\n860000000000001\r\newan&nbsp;2.0\r\n480&nbsp;x&nbsp;800\r\n"
				+ "Android&nbsp;15\r\nAndroidMacNil\r\n", helper.responses.get(160));
	}
}
