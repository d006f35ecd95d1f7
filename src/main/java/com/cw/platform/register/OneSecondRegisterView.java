/*
 * Builds a registration popup form entirely in code, with no XML for the form itself apart from
 * the inflated account input row. Both constructors call initView once, which picks spacing values
 * from the screen size and then appends a TitleBarView, an error line, an account field, a
 * password field, a checked checkbox with a label, and a register button to a vertical panel, top
 * to bottom. The panel is this view's only direct child. Widgets are kept in fields and handed out
 * by getters, because this class attaches no listeners and sets no validation itself; the calling
 * code wires behaviour onto the returned instances.
 */
package com.cw.platform.register;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtils;
import com.cw.platform.util.ScreenUtils;
import com.cw.platform.util.AppState.DrawableIds;
import com.cw.platform.util.AppState.LayoutIds;
import com.cw.platform.util.AppState.StringIds;
import com.cw.platform.util.AppState.ViewIds;

public class OneSecondRegisterView extends LinearLayout {
	/**
	 * The single direct child of this view; every other widget sits inside it, so its margins and
	 * background decide where the whole form appears.
	 */
	private LinearLayout popUpLayout;
	private TextView accountErrorTv;
	private EditText accountEt;
	/**
	 * Created INVISIBLE rather than GONE, so its row keeps its height and showing an error later
	 * does not push the fields below it downward.
	 */
	private TextView pwdErrorTv;
	private EditText pwdEt;
	private Button registerBtn;
	private TextView remeberTv;

	/**
	 * Starts checked; a caller reads its state through getAccountCb.
	 */
	private CheckBox accountCb;

	private TextView phoneTipTv;

	private TextView titleTv;

	private Button backBtn;
	private ImageView backIv;
	/**
	 * Resolve to 258, 262, 264 and 265; QuickRegisterView uses the same four values. CHECKBOX_ID
	 * is the anchor the label's RIGHT_OF rule refers to.
	 */
	private static final int PWD_LAYOUT_ID = 258;
	private static final int PWD_EDIT_ID = PWD_LAYOUT_ID + 4;
	private static final int CHECKBOX_ID = PWD_LAYOUT_ID + 6;
	private static final int REMEMBER_LAYOUT_ID = PWD_LAYOUT_ID + 7;

	/**
	 * Builds the full widget tree before returning, so every getter backed by initView returns a
	 * live widget right after construction.
	 */
	public OneSecondRegisterView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Read once, at construction; the layout does not adapt if the size changes later.
		int screenHeight = ScreenUtils.getHeight(context);
		int width = ScreenUtils.getWidth(context);
		
		// These defaults stay in force for any height that no branch below matches, for example
		// 720 or 1000.
		int textMarginLeft = 10;
		int topMargin = 15;
		int tvHeight = 40;
		int editTextHeight = 34;

		// The first match wins. The 960-high, 640-wide case must be tested before plain 960, or it
		// could never be reached. Example: a height of 854 gives a left margin of 10, a top margin
		// of 25, a button height of 40 and an edit height of 34.
		if (screenHeight == 800) {
			textMarginLeft = 10;
			topMargin = 15;
			tvHeight = 40;
			editTextHeight = 34;
		} else if (screenHeight == 854) {
			textMarginLeft = 10;
			topMargin = 25;
			tvHeight = 40;
			editTextHeight = 34;
		} else if (screenHeight == 960&&640==ScreenUtils.getWidth(context)) {
			textMarginLeft = 20;
			topMargin = 25;
			tvHeight = 40;
			editTextHeight = 34;
		}else if (screenHeight == 960) {
			textMarginLeft = 20;
			topMargin = 35;
			tvHeight = 50;
			editTextHeight = 45;
		} else if (screenHeight >= 1280) {
			textMarginLeft = 20;
			topMargin = 35;
			tvHeight = 50;
			editTextHeight = 45;
		} else if (screenHeight == 480) {
			textMarginLeft = 10;
			topMargin = 15;
			tvHeight = 40;
			editTextHeight = 34;
		}
		// The outer layer is transparent, so only popUpLayout's background drawable is visible
		// around the form.
		setBackgroundColor(Color.TRANSPARENT);
		popUpLayout = new LinearLayout(context);
		LinearLayout.LayoutParams popParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popParams.leftMargin = DensityUtils.dip2px(context, 5);
		popParams.rightMargin = DensityUtils.dip2px(context, 5);
		// Example: 960 by 640 and any height of 320 or less get 50 dip above and below the panel;
		// 800 by 480 gets 115.
		if (screenHeight <= 320||(screenHeight==960&&width==640)) {
			popParams.topMargin = DensityUtils.dip2px(context, 50);
			popParams.bottomMargin = DensityUtils.dip2px(context, 50);
		} else {

			popParams.topMargin = DensityUtils.dip2px(context, 115);
			popParams.bottomMargin = DensityUtils.dip2px(context, 115);
		}
		popUpLayout.setLayoutParams(popParams);
		popUpLayout.setBackgroundResource(DrawableIds.popupBackground);
		popUpLayout.setOrientation(LinearLayout.VERTICAL);
		addView(popUpLayout);

		//标题
		TitleBarView titleTopBarView=new TitleBarView(context);
		// The title row is 40 dip tall at every screen size, unlike the rows below, which scale
		// with the branch values.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(context, 40));
		titleParams.topMargin = DensityUtils.dip2px(context, 15);
		titleTopBarView.setLayoutParams(titleParams);
		// The back button is the title bar's left button, so a click listener set through
		// getBackBtn lands on that view. The right button is GONE and takes no space.
		backBtn = titleTopBarView.getLeftBtn();
		titleTopBarView.getTitleTv().setText("1\u79d2\u6ce8\u518c");
		titleTopBarView.getRightBtn().setVisibility(View.GONE);
		popUpLayout.addView(titleTopBarView);
		
		// 密码错误框
		LinearLayout pwdErrorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdErrorLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pwdErrorLayoutParams.leftMargin = DensityUtils.dip2px(context,
				textMarginLeft);
		// Integer division: a topMargin of 25 gives 12, and 15 gives 7.
		pwdErrorLayoutParams.topMargin = DensityUtils.dip2px(context,
				topMargin / 2);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
		popUpLayout.addView(pwdErrorLayout);
		//密码错误提示
		pwdErrorTv = new TextView(context);
		LinearLayout.LayoutParams pwdErrorTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pwdErrorTv.setLayoutParams(pwdErrorTvParams);
		pwdErrorTv.setTextColor(0xFFFEEA11);
		pwdErrorTv.setTextSize(14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorTv.setVisibility(View.INVISIBLE);
		pwdErrorLayout.addView(pwdErrorTv);
		// -----------用户名
		LinearLayout accountParentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams accountParentLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		accountParentLayoutParams.leftMargin = DensityUtils.dip2px(context,
				textMarginLeft);
		accountParentLayoutParams.rightMargin = DensityUtils.dip2px(context,
				textMarginLeft);
		accountParentLayout.setLayoutParams(accountParentLayoutParams);
		accountParentLayout.setGravity(Gravity.CENTER_VERTICAL);
		accountParentLayout.setOrientation(LinearLayout.HORIZONTAL);
		popUpLayout.addView(accountParentLayout);

		// The layout is inflated with a null root, so the XML root's own layout params are not
		// applied; the params set on the next lines decide its size instead.
		LinearLayout outLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(LayoutIds.accountInput, null, false);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context,
						editTextHeight));
		outLayout.setLayoutParams(accountLayoutParams);
		// The cast assumes the inflated layout holds an EditText under ViewIds.accountEdit. A
		// missing id gives null, and the following calls would then throw.
		accountEt = (EditText) outLayout.findViewById(ViewIds.accountEdit);
		accountEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.accountIcon, 0,
				0, 0);
		accountEt.setHint(StringIds.accountHint);
		// setPadding sets all four sides at once, so top, right and bottom become 0 and only the
		// left side gets 10 dip.
		accountEt.setPadding(DensityUtils.dip2px(context, 10), 0, 0, 0);
		accountEt.setTextColor(Color.BLACK);
		accountParentLayout.addView(outLayout);
		
		// -------用户名输入框结束

		// ------------密码输入框
		LinearLayout pwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pwdLayoutParams.leftMargin = DensityUtils.dip2px(context, textMarginLeft);
		pwdLayoutParams.rightMargin = DensityUtils.dip2px(context, textMarginLeft);
		pwdLayoutParams.topMargin = DensityUtils.dip2px(context, topMargin);
		pwdLayout.setLayoutParams(pwdLayoutParams);
		pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		pwdLayout.setId(PWD_LAYOUT_ID);
		popUpLayout.addView(pwdLayout);
		
		//密码输入框
		pwdEt = new EditText(context);
		LinearLayout.LayoutParams pwdEtParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, editTextHeight));
		pwdEt.setLayoutParams(pwdEtParams);
		pwdEt.setHint(StringIds.accountPwd);
		pwdEt.setBackgroundResource(DrawableIds.inputBackground);
		pwdEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.passwordIcon, 0, 0, 0);
		pwdEt.setGravity(Gravity.CENTER_VERTICAL);
		pwdEt.setPadding(DensityUtils.dip2px(context, 10), 0, 0, 0);
		pwdEt.setSingleLine(true);
		// A single MaxLengthFilter(20) is the only input filter on the field.
		pwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		Editable etable = pwdEt.getText();
		pwdEt.setTextSize(14);
		pwdEt.setTextColor(Color.BLACK);
		pwdEt.setId(PWD_EDIT_ID);
		// Puts the cursor at the end of the current text; on a new, empty field that is position
		// 0.
		Selection.setSelection(etable, etable.length());
		pwdLayout.addView(pwdEt);
		
		//记住帐号的区域
		LinearLayout remeberLayout = new LinearLayout(context);
		LinearLayout.LayoutParams remeberLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		remeberLayoutParams.leftMargin = DensityUtils.dip2px(context, textMarginLeft);
		remeberLayoutParams.rightMargin = DensityUtils.dip2px(context, textMarginLeft);
		// Half the branch top margin, as with the error row, so the checkbox sits closer to the
		// password field than the button does.
		remeberLayoutParams.topMargin = DensityUtils.dip2px(context,
				topMargin/2);
		remeberLayout.setId(REMEMBER_LAYOUT_ID);
		remeberLayout.setLayoutParams(remeberLayoutParams);
		popUpLayout.addView(remeberLayout);
		
		accountCb = new CheckBox(context);
		LinearLayout.LayoutParams remeberCbParams = new LinearLayout.LayoutParams(
				DensityUtils.dip2px(context, 25), DensityUtils.dip2px(context, 25));
		accountCb.setLayoutParams(remeberCbParams);
		accountCb.setButtonDrawable(DrawableIds.checkboxButton);
		accountCb.setChecked(true);
		accountCb.setId(CHECKBOX_ID);
		remeberLayout.addView(accountCb);

		remeberTv = new TextView(context);
		RelativeLayout.LayoutParams rmTvParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rmTvParams.leftMargin = DensityUtils.dip2px(context, 3);
		rmTvParams.addRule(RelativeLayout.RIGHT_OF, CHECKBOX_ID);
		remeberTv.setLayoutParams(rmTvParams);
		remeberTv.setTextSize(14);
		remeberTv.setTextColor(0xffd6d1a7);

		// No text is set here; the caller supplies the label through getRemeberTv.
		remeberLayout.addView(remeberTv);
		// ----------------------记住帐号区域结束

		// ---按钮区域
		LinearLayout btnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnLayoutParams.leftMargin = DensityUtils.dip2px(context, textMarginLeft);
		btnLayoutParams.rightMargin = DensityUtils.dip2px(context,
				textMarginLeft);
		btnLayoutParams.topMargin = DensityUtils.dip2px(context, topMargin);
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setGravity(Gravity.CENTER_VERTICAL);
		btnLayout.setOrientation(LinearLayout.VERTICAL);
		popUpLayout.addView(btnLayout);
		//注册按钮
		registerBtn = new Button(context);
		LinearLayout.LayoutParams regBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, tvHeight));
		registerBtn.setLayoutParams(regBtnParams);
		registerBtn.setBackgroundResource(DrawableIds.registerButtonBackground);
		registerBtn.setText(StringIds.registerText);
		registerBtn.setTextColor(0xffffffff);
		registerBtn.setTextSize(20f);
		// Shadow of radius 1 offset one pixel downward, drawn in a dark brown behind the white
		// text.
		registerBtn.setShadowLayer(1, 0, 1, 0xff6b1900);
		btnLayout.addView(registerBtn);
	}

	/**
	 * Each getter returns the instance created in initView; changes made through it act directly
	 * on the displayed widget.
	 */
	public EditText getPwdEt() {
		return pwdEt;
	}

	public EditText getAccountEt() {
		return accountEt;
	}

	public Button getRegisterBtn() {
		return registerBtn;
	}

	public Button getBackBtn() {
		return backBtn;
	}

	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}

	public TextView getPhoneTipTv() {
		return phoneTipTv;
	}

	public TextView getTitleTv() {
		return titleTv;
	}

	public TextView getAccountErrorTv() {
		return accountErrorTv;
	}

	public ImageView getBackIv() {
		return backIv;
	}

	/**
	 * Layout-inflation constructor.
	 */
	public OneSecondRegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attrs reach only the superclass; initView ignores them, so XML attributes do not change
		// the children built here.
		initView(context);
	}

	public LinearLayout getPopUpLayout() {
		return popUpLayout;
	}

	public TextView getRemeberTv() {
		return remeberTv;
	}

	public CheckBox getAccountCb() {
		return accountCb;
	}
	
}
