/*
 * Each test starts a PlatformServer and points Constants.serverUrl at it. It then hosts
 * ThirdpartyResponseSupporter with a GameHelper in a blank Activity and registers a user through
 * LoginActivity, so a session exists before any recharge. recharge sends the request, and the
 * helpers drive PayCenterActivity by position. pick clicks the list row at a PayType's ordinal,
 * child 3 holds the card fields, and confirm taps child 4 and then the dialog's positive button.
 * Ui.until polls until the server's pay reports or the game's responses show up.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cw.platform.model.PayType;
import com.cw.platform.register.WebPayLayout;
import com.cw.platform.service.SessionData;
import com.cw.platform.util.Constants;
import com.valroza.example.GameExampleTest.GameHelper;
import com.valroza.support.ThirdpartyResponseSupporter;
import com.valroza.thirdparty.join.ThirdpartySupporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import testutil.Ui;

/** Recharges as the game asks for them: request 40 through the bridge, after init and login. */
@RunWith(RobolectricTestRunner.class)
public class PayCenterActivityTest {
	private PlatformServer server;
	private final GameHelper helper = new GameHelper();

	@Before
	public void startGame() throws Exception {
		// The app id and sign key must match what the registration and pay requests are signed
		// with.
		server = new PlatformServer("YOUR_APP_ID", "YOUR_SIGN_KEY");
		Constants.serverUrl = server.url();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		new ThirdpartyResponseSupporter(game, null, helper, null);
		Ui.register(Ui.started(LoginActivity.class), "tom", "pwd");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private PayCenterActivity recharge() {
		// The pipe-separated data becomes item id 3_77, amount 600 and user tom; the resulting
		// server id 3 equals the part of the item id before the underscore.
		ThirdpartySupporter.getThirdpartySupporter().handlePlatformRequest(0, 40, "3_77|600|tom");
		return Ui.started(PayCenterActivity.class);
	}

	private static View child(Activity activity, int index) {
		return ((ViewGroup) Ui.content(activity)).getChildAt(index);
	}

	private static void pick(PayCenterActivity pay, PayType type) {
		// Row position equals ordinal, so the list must keep PayType's declaration order.
		pay.payTypeListView.performItemClick(null, type.ordinal(), type.ordinal());
	}

	private static void confirm(PayCenterActivity pay) {
		// Child 4 is the pay button; the dialog's positive button is what actually submits.
		child(pay, 4).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void payByCard(PayCenterActivity pay, String no, String pwd) {
		pick(pay, PayType.cmcc);
		// Child 3 is the card panel, with the number field at index 0 and the password field at
		// index 1.
		ViewGroup card = (ViewGroup) child(pay, 3);
		((EditText) card.getChildAt(0)).setText(no);
		((EditText) card.getChildAt(1)).setText(pwd);
		confirm(pay);
	}

	private static void awaitToast(final String text) {
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void paidCardEndsInResponse40() {
		PayCenterActivity pay = recharge();
		Intent intent = pay.getIntent();
		assertEquals(3, intent.getIntExtra(PayCenterActivity.EXTRA_SERVER_ID, 0));
		assertEquals("3_77", intent.getStringExtra(PayCenterActivity.EXTRA_ITEM_ID));
		assertEquals(600, intent.getIntExtra(PayCenterActivity.EXTRA_AMOUNT, 0));
		assertEquals("tom", intent.getStringExtra(PayCenterActivity.EXTRA_USER_NAME));
		assertEquals(3, SessionData.getGameInfo().getServerId());

		// With channel pays on, the server reports the card pay as paid; the unpaid test leaves
		// this off.
		server.setChannelPays(true);
		payByCard(pay, "1234567890", "9876");
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				// The test waits until the game has received response 40 and the server holds
				// exactly one pay report.
				return helper.responses.containsKey(40) && server.payReports.size() == 1;
			}
		});
		assertTrue(pay.isFinishing());
		// The pay report's result field is "1".
		assertEquals("1", server.payReports.get(0).get("result"));
	}

	@Test
	public void unpaidCardShowsFailureAndNo106() {
		PayCenterActivity pay = recharge();
		payByCard(pay, "1234567890", "9876");
		// Without channel pays, the card pay shows the failure toast, sends no response 40 and
		// keeps the activity open.
		awaitToast("充值失败");
		assertFalse(helper.responses.containsKey(40));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void cardPayErrorsShowTips() {
		PayCenterActivity pay = recharge();
		payByCard(pay, "", "");
		// Empty card number and password show the input tip.
		awaitToast("请输入卡号和密码");
		// A user with a session the server does not know gets the not-logged-in tip.
		SessionData.setUserInfo(new SessionData.UserInfo("1", "expired", "tom"));
		payByCard(pay, "1234567890", "9876");
		awaitToast("账号未登录.");
	}

	@Test
	public void choosingPayTypeReloadsAmounts() {
		PayCenterActivity pay = recharge();
		// The default pay type offers 12 amounts, and the card type cmcc offers 7.
		assertEquals(12, pay.amountOptions.length);
		pay.cardNo = "stale";
		pick(pay, PayType.cmcc);
		// Switching from the default type to cmcc clears a stale card number.
		assertEquals("", pay.cardNo);
		assertEquals(7, pay.amountOptions.length);
		assertEquals(View.VISIBLE, child(pay, 3).getVisibility());

		pay.cardNo = "typed";
		pick(pay, PayType.cmcc);
		// Picking cmcc again, or switching to jcard, keeps the typed number.
		assertEquals("typed", pay.cardNo);
		pick(pay, PayType.jcard);
		assertEquals("typed", pay.cardNo);
		pick(pay, PayType.manualcharge);
		assertEquals(PayType.manualcharge, pay.currentPayType);
		assertEquals(7, pay.amountOptions.length);
		// manualcharge also offers 7 amounts but hides the card panel.
		assertEquals(View.GONE, child(pay, 3).getVisibility());
	}

	@Test
	public void onlinePayOpensWebPayWithTheOrder() {
		PayCenterActivity pay = recharge();
		// Confirming with the default type starts Mo9PayActivity for order O1.
		confirm(pay);
		Mo9PayActivity web = Ui.started(Mo9PayActivity.class);
		Intent order = web.getIntent();
		// The pay URL and the callback come from the server URL, with /api replaced by /pay and by
		// /paid?orderno=O1.
		assertEquals(server.url().replace("/api", "/pay"), order.getStringExtra(Mo9PayActivity.EXTRA_URL));
		assertEquals("orderno=O1&amount=5", order.getStringExtra(Mo9PayActivity.EXTRA_PARAM));
		assertEquals("get", order.getStringExtra(Mo9PayActivity.EXTRA_METHOD));
		assertEquals("O1", order.getStringExtra(Mo9PayActivity.EXTRA_ORDER_NO));
		assertEquals(server.url().replace("/api", "/paid?orderno=O1"), order.getStringExtra(Mo9PayActivity.EXTRA_CALLBACK));
		// The order parameters are loaded as the query of the pay page.
		assertEquals("orderno=O1&amount=5", shadowOf(((WebPayLayout) Ui.content(web)).getWebView()).getLastLoadedUrl().split("\\?")[1]);

		// Reporting "1" sends one pay report to the server, carrying the order number O1 and
		// server id 3.
		web.reportResult("1");
		Ui.until(new Ui.Condition() {
			public boolean holds() {
				return server.payReports.size() == 1;
			}
		});
		assertEquals("O1", server.payReports.get(0).get("orderno"));
		assertEquals("3", server.payReports.get(0).get("serverid"));
	}
}
