/*
 * Builds each register view directly, with no activity, on a w320dp-h480dp-xhdpi screen of 640x960
 * pixels. Each test checks hints, button texts, starting visibility, the 20-character password cap
 * and margins. AppState.loadLayoutIds runs before each test, ahead of building any view. Margins
 * are given in dip in the comments and read back in pixels, so xhdpi doubles them: a 30 dip margin
 * reads as 60. One test switches to 720x1280 to reach the other size branch of ChangePwdView.
 */
package com.cw.platform.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cw.platform.util.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each view is built on a 640x960 screen, the size whose branch the views share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-xhdpi")
public class RegisterViewsTest {
	private Context context;
	/** The attributes a layout hands to the inflation constructors. */
	private final AttributeSet attrs = Robolectric.buildAttributeSet().build();

	@Before
	public void loadIds() {
		context = RuntimeEnvironment.getApplication();
		AppState.loadLayoutIds(context);
	}

	private static int topMargin(View view) {
		// Casts the view's layout params; a view whose parent gives params without margins throws
		// ClassCastException here.
		return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
	}

	private static ViewGroup child(View parent, int index) {
		// The cast needs the child at that index to be a ViewGroup itself.
		return (ViewGroup) ((ViewGroup) parent).getChildAt(index);
	}

	private static void assertCapped(EditText password) {
		// 24 characters are typed and only the first 20 are kept, so a length of 20 proves the
		// cap.
		password.setText("123456789012345678901234");
		assertEquals(20, password.getText().length());
	}

	@Test
	public void changePwdViewBranchesOnWidthAndHeight() {
		ChangePwdView view = new ChangePwdView(context);
		assertEquals("请输入旧密码", view.getOldPwdEt().getHint().toString());
		assertEquals("请重复输入新密码", view.getRenewPwdEt().getHint().toString());
		assertCapped(view.getNewPwdEt());
		assertEquals("提交", view.getSureBtn().getText().toString());
		assertEquals(View.INVISIBLE, view.getAccountTipTv().getVisibility());
		// The finish button starts hidden in a view built on its own.
		assertEquals(View.GONE, view.getFinishBtn().getVisibility());
		// 640x960: margin 30, top margin 25 (dip, xhdpi doubles them)
		ViewGroup content = child(view, 1);
		assertEquals(60, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).leftMargin);
		assertEquals(50, topMargin(content.getChildAt(0)));

		// Only views built after this call see the new screen; the first view keeps its margins.
		RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
		content = child(new ChangePwdView(context), 1);
		// 720x1280: margin 30, top margin 40
		assertEquals(60, ((ViewGroup.MarginLayoutParams) content.getLayoutParams()).leftMargin);
		assertEquals(80, topMargin(content.getChildAt(0)));
	}

	@Test
	public void forgetPwdViewShowsContacts() {
		ForgetPwdView view = new ForgetPwdView(context);
		// Child 0 of ForgetPwdView is the content column: the title bar, then the contact rows.
		ViewGroup content = child(view, 0);
		assertEquals(100, topMargin(content));
		assertEquals("找回密码", ((TitleBarView) content.getChildAt(0)).getTitleTv().getText().toString());
		// The title bar's right button is hidden on this screen.
		assertEquals(View.GONE, ((TitleBarView) content.getChildAt(0)).getRightBtn().getVisibility());
		assertEquals("你可以通过以下方式联系我们：", ((TextView) child(content, 1).getChildAt(0)).getText().toString());
		ViewGroup web = child(content, 2);
		// Only the prefix is checked, so the address that follows may change without failing the
		// test.
		assertTrue(((TextView) web.getChildAt(0)).getText().toString().startsWith("官网地址："));
		// 640x960: vertical margin 30
		assertEquals(60, topMargin(web));

		// Both inflation constructors must build the same content as the plain one, checked here
		// through the title.
		for (ForgetPwdView inflated : new ForgetPwdView[] { new ForgetPwdView(context, attrs),
				new ForgetPwdView(context, attrs, 0) }) {
			TitleBarView title = (TitleBarView) child(inflated, 0).getChildAt(0);
			assertEquals("找回密码", title.getTitleTv().getText().toString());
		}
	}

	@Test
	public void oneSecondRegisterViewBuildsForm() {
		OneSecondRegisterView view = new OneSecondRegisterView(context);
		assertEquals("请输入账号", view.getAccountEt().getHint().toString());
		assertEquals("请输入密码", view.getPwdEt().getHint().toString());
		assertCapped(view.getPwdEt());
		assertEquals("注册", view.getRegisterBtn().getText().toString());
		assertEquals(View.INVISIBLE, view.getPwdErrorTv().getVisibility());
		// The remember-account box starts checked.
		assertTrue(view.getAccountCb().isChecked());
		assertNotNull(view.getAccountCb().getButtonDrawable());
		assertEquals(100, topMargin(view.getPopUpLayout()));
		// 640x960: top margin 25 above the password row
		assertEquals(50, topMargin((View) view.getPwdEt().getParent()));
		// The attribute-set constructor must build the same form as the plain one.
		assertEquals("请输入账号", new OneSecondRegisterView(context, attrs).getAccountEt().getHint().toString());
	}

	@Test
	public void quickRegisterViewColoursTheRegisterLink() {
		QuickRegisterView view = new QuickRegisterView(context);
		assertEquals("请输入账号", view.getAccountEt().getHint().toString());
		assertCapped(view.getPwdEt());
		assertEquals(129, view.getPwdEt().getInputType());
		assertEquals(View.INVISIBLE, view.getPwdErrorTv().getVisibility());
		assertNotNull(view.getAccountCb().getButtonDrawable());
		assertEquals("请输入账号", new QuickRegisterView(context, attrs).getAccountEt().getHint().toString());
		Spanned text = (Spanned) view.getQuickRegTv().getText();
		// Takes the first colour span; if the text has none, the index fails before any assertion.
		ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
		// The span must cover exactly the link words 快速注册 and nothing around them.
		assertEquals("快速注册", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
		// 640x960: top margin 20 above the password row
		assertEquals(40, topMargin((View) view.getPwdEt().getParent()));
	}
}
