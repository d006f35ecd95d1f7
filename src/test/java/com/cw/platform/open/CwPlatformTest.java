/*
 * Drives the platform SDK end to end under Robolectric against a PlatformServer that is started
 * fresh for each test. The server's url is written into Constants.serverUrl before any SDK call.
 * Tests call init, which waits for the 200 callback, before they open the login or account
 * screens. Server replies arrive on the main looper, so every check that depends on one waits
 * through Ui.until. The cases are init failures shown as toasts, registering a taken account with
 * the remembered name filled in, cancel code 105, and the change-password checks.
 */
package com.cw.platform.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.cw.platform.activity.AccountActivity;
import com.cw.platform.activity.LoginActivity;
import com.cw.platform.register.ChangePwdView;
import com.cw.platform.register.OneSecondRegisterView;
import com.cw.platform.util.Constants;
import com.valroza.support.ThirdpartyResponseSupporter;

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
public class CwPlatformTest {
	private Activity game;
	private PlatformServer server;

	@Before
	public void startServer() throws Exception {
		// A bare Activity stands for the game that calls into the SDK.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		server = new PlatformServer("YOUR_APP_ID", "YOUR_SIGN_KEY");
		// Each test gets its own server, so the url is written again here, before any SDK call.
		Constants.serverUrl = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The game's init through the bridge: the toast it shows, and no login screen. */
	private void initShowsToast(String toast) {
		// Cleared so that the wait below sees only a toast from this init and not one left by an
		// earlier call.
		ShadowToast.reset();
		// Constructing the bridge starts init; no helper is passed, so the test reads the outcome
		// from the toast.
		new ThirdpartyResponseSupporter(game, null, null, null);
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// A failed init must not open the login screen, which a successful one does in
		// GameExampleTest.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void initFailuresReachTheGameAsToasts() throws Exception {
		server.stop();
		// The app id is the same but the sign key is not, so init is refused as an authorisation
		// failure.
		server = new PlatformServer("YOUR_APP_ID", "ANOTHER_KEY");
		Constants.serverUrl = server.url();
		initShowsToast("授权失败.");

		server.stop();
		// With no server listening, init reports the busy-server toast.
		initShowsToast("服务器繁忙.");

		// With no active network, init reports the network error instead of trying the server.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		initShowsToast("网络异常.");
	}

	private void init() {
		// One-element array, so the anonymous listener can write the code it receives.
		final int[] code = new int[1];
		CwPlatform.getInstance().initSDK(game, "YOUR_APP_ID", "YOUR_SIGN_KEY", 1, "YOUR_PACKET_ID",
				new CwCallbackListener() {
					public void callback(int c) {
						code[0] = c;
					}
				});
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				// Only 200 ends the wait; any other code keeps waiting until Ui.until fails after
				// ten seconds.
				return code[0] == 200;
			}
		});
	}

	private LoginActivity loginScreen() {
		CwPlatform.getInstance().cwLoginView(game);
		// cwLoginView only asks for the screen; Ui.started builds the activity from the intent it
		// sent.
		return Ui.started(LoginActivity.class);
	}

	@Test
	public void takenAccountShowsErrorRowAndRememberedAccountIsFilledIn() {
		init();
		// The first registration of tom succeeds and closes that screen, so the server now knows
		// the account.
		Ui.register(loginScreen(), "tom", "first");

		LoginActivity login = loginScreen();
		OneSecondRegisterView view = Ui.content(login);
		// The newly opened login screen fills in the last registered account.
		assertEquals("tom", view.getAccountEt().getText().toString());
		// A second registration of tom, with another password, is refused, and the screen stays
		// open with its error row.
		Ui.register(login, "tom", "other");
		assertFalse(login.isFinishing());
		assertEquals(View.VISIBLE, view.getPwdErrorTv().getVisibility());
		assertEquals("账号已存在.", view.getPwdErrorTv().getText().toString());

		final int[] cancelled = new int[1];
		CwPlatform.getInstance().setCancelLogListener(new CwCallbackListener() {
			public void callback(int code) {
				cancelled[0] = code;
			}
		});
		// Back cancels the login, and the cancel listener receives code 105.
		view.getBackBtn().performClick();
		assertEquals(105, cancelled[0]);
	}

	@Test
	public void changePasswordChecksFieldsThenAsksTheServer() {
		init();
		// Registers amy and signs her in, so the account screen below opens for her.
		Ui.register(loginScreen(), "amy", "old-pwd");
		CwPlatform.getInstance().enterCwPlatformView(game);
		final ChangePwdView view = Ui.content(Ui.started(AccountActivity.class));

		view.getOldPwdEt().setText("wrong");
		view.getNewPwdEt().setText("new-pwd");
		view.getRenewPwdEt().setText("new-pwd2");
		view.getSureBtn().performClick();
		// The mismatched new passwords are caught on the device: the tip shows at once, with no
		// wait for the server.
		assertEquals("两次输入的新密码不一致", view.getAccountTipTv().getText().toString());
		assertEquals(View.VISIBLE, view.getAccountTipTv().getVisibility());

		view.getRenewPwdEt().setText("new-pwd");
		view.getSureBtn().performClick();
		// The wrong old password goes to the server, whose reply comes later on the main looper,
		// so the test waits for the tip text.
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				return "原始密码错误.".equals(view.getAccountTipTv().getText().toString());
			}
		});

		view.getOldPwdEt().setText("old-pwd");
		view.getSureBtn().performClick();
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				return "密码修改成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the change succeeds, the tip row is hidden again.
		assertEquals(View.INVISIBLE, view.getAccountTipTv().getVisibility());
	}
}
