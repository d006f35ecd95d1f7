/*
 * Builds an account-and-password form in code and stacks it directly inside this vertical
 * LinearLayout, with no popup wrapper or title bar. Both constructors call initView once. It
 * chooses margins and heights from the screen height, adds the rows top to bottom, and ends with a
 * right-aligned text line where part of the text is coloured. The widgets live in fields and are
 * exposed by getters so the calling code can attach listeners and read input; this class wires no
 * behaviour itself.
 */
package com.cw.platform.register;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cw.platform.util.DensityUtils;
import com.cw.platform.util.ScreenUtils;
import com.cw.platform.util.AppState.DrawableIds;
import com.cw.platform.util.AppState.LayoutIds;
import com.cw.platform.util.AppState.StringIds;
import com.cw.platform.util.AppState.ViewIds;

public class QuickRegisterView extends LinearLayout {
	private TextView quickRegTv;
	private EditText accountEt;
	private TextView pwdErrorTv;
	private EditText pwdEt;
	private Button registerBtn;
	private TextView remeberTv;
	private CheckBox accountCb;

	/**
	 * Resolve to 258, 262, 264 and 265. CHECKBOX_ID is the anchor for the label's RIGHT_OF rule.
	 */
	private static final int PWD_LAYOUT_ID = 258;
	private static final int PWD_EDIT_ID = PWD_LAYOUT_ID + 4;
	private static final int CHECKBOX_ID = PWD_LAYOUT_ID + 6;
	private static final int REMEMBER_LAYOUT_ID = PWD_LAYOUT_ID + 7;

	private void initView(Context context) {
		// Only the height is read up front; the width is queried only inside the 960 branch.
		int height = ScreenUtils.getHeight(context);
		int textMarginLeft = 10;
		int topMargin = 10;
		int tvHeight = 40;
		int editTextHeight = 34;
		// The first match wins. 960 by 640 is tested before plain 960 so it can be reached.
		// Example: a height of 854 gives topMargin 20, so the half-margin rows get 10. Heights no
		// branch lists, such as 720, keep the defaults set above.
		if (height == 800) {
			textMarginLeft = 10;
			topMargin = 10;
			tvHeight = 40;
			editTextHeight = 34;
		} else if (height == 854) {
			textMarginLeft = 10;
			topMargin = 20;
			tvHeight = 40;
			editTextHeight = 34;
		} else if (height == 960
				&& 640 == ScreenUtils.getWidth(context)) {
			textMarginLeft = 20;
			topMargin = 20;
			tvHeight = 40;
			editTextHeight = 34;
		} else if (height == 960) {
			textMarginLeft = 20;
			topMargin = 25;
			tvHeight = 50;
			editTextHeight = 45;
		} else if (height >= 1280) {
			textMarginLeft = 20;
			topMargin = 25;
			tvHeight = 50;
			editTextHeight = 45;
		} else if (height == 480) {
			textMarginLeft = 10;
			topMargin = 10;
			tvHeight = 40;
			editTextHeight = 34;
		}
		setBackgroundColor(Color.TRANSPARENT);
		// Children are added straight to this view, so this vertical orientation is what stacks
		// the rows.
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout pwdErrorLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdErrorLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pwdErrorLayoutParams.leftMargin = DensityUtils.dip2px(context,
				textMarginLeft);
		// Integer division: a topMargin of 25 gives 12, and 10 gives 5.
		pwdErrorLayoutParams.topMargin = DensityUtils.dip2px(context,
				topMargin / 2);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);
		addView(pwdErrorLayout);

		pwdErrorTv = new TextView(context);
		LinearLayout.LayoutParams pwdErrorTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// INVISIBLE keeps the error row's height, so revealing it later does not shift the fields
		// below.
		pwdErrorTv.setVisibility(INVISIBLE);
		pwdErrorTv.setLayoutParams(pwdErrorTvParams);
		pwdErrorTv.setTextColor(0xFFFEEA11);
		pwdErrorTv.setTextSize(14);
		pwdErrorTv.setText("account TEST");
		pwdErrorTv.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.addView(pwdErrorTv);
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
		addView(accountParentLayout);
		// Inflated with a null root, so the XML root's layout params are dropped and replaced by
		// the params built next.
		LinearLayout accountLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(LayoutIds.accountInput, null, false);

		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context,
						editTextHeight));
		accountLayout.setLayoutParams(accountLayoutParams);
		// This cast and the calls after it assume the inflated layout holds an EditText with id
		// ViewIds.accountEdit.
		accountEt = (EditText) accountLayout.findViewById(ViewIds.accountEdit);
		accountEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.accountIcon, 0,
				0, 0);
		accountEt.setHint(StringIds.accountHint);
		// setPadding overwrites all four sides, leaving top, right and bottom at 0.
		accountEt.setPadding(DensityUtils.dip2px(context, 10), 0, 0, 0);
		accountEt.setTextColor(Color.BLACK);
		accountParentLayout.addView(accountLayout);
		LinearLayout pwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pwdLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pwdLayoutParams.leftMargin = DensityUtils.dip2px(context, textMarginLeft);
		pwdLayoutParams.rightMargin = DensityUtils.dip2px(context,
				textMarginLeft);
		pwdLayoutParams.topMargin = DensityUtils.dip2px(context, topMargin);
		pwdLayout.setLayoutParams(pwdLayoutParams);
		pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		pwdLayout.setId(PWD_LAYOUT_ID);
		addView(pwdLayout);
		pwdEt = new EditText(context);
		LinearLayout.LayoutParams pwdEtParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context,
						editTextHeight));
		pwdEt.setLayoutParams(pwdEtParams);
		pwdEt.setHint(StringIds.accountPwd);
		pwdEt.setBackgroundResource(DrawableIds.inputBackground);
		pwdEt.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.passwordIcon, 0, 0, 0);
		pwdEt.setGravity(Gravity.CENTER_VERTICAL);
		pwdEt.setPadding(DensityUtils.dip2px(context, 10), 0, 0, 0);
		pwdEt.setSingleLine(true);
		// text password input
		pwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// setFilters replaces any filter array already on the field.
		pwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		Editable etable = pwdEt.getText();
		pwdEt.setTextSize(14);
		pwdEt.setTextColor(Color.BLACK);
		pwdEt.setId(PWD_EDIT_ID);
		// Moves the cursor to the end of the current text, which is position 0 on a new field.
		Selection.setSelection(etable, etable.length());
		pwdLayout.addView(pwdEt);
		LinearLayout remeberLayout = new LinearLayout(context);
		LinearLayout.LayoutParams remeberLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		remeberLayoutParams.leftMargin = DensityUtils.dip2px(context,
				textMarginLeft);
		remeberLayoutParams.rightMargin = DensityUtils.dip2px(context,
				textMarginLeft);
		remeberLayoutParams.topMargin = DensityUtils.dip2px(context,
				topMargin / 2);
		remeberLayout.setId(REMEMBER_LAYOUT_ID);
		remeberLayout.setLayoutParams(remeberLayoutParams);
		addView(remeberLayout);

		accountCb = new CheckBox(context);
		LinearLayout.LayoutParams remeberCbParams = new LinearLayout.LayoutParams(
				DensityUtils.dip2px(context, 25), DensityUtils.dip2px(context, 25));
		accountCb.setLayoutParams(remeberCbParams);
		accountCb.setButtonDrawable(DrawableIds.checkboxButton);
		// Starts checked; callers read the state through getAccountCb.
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

		// The label has no text here; callers set it through getRemeberTv.
		remeberLayout.addView(remeberTv);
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
		addView(btnLayout);
		registerBtn = new Button(context);
		LinearLayout.LayoutParams regBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, tvHeight));
		registerBtn.setLayoutParams(regBtnParams);
		registerBtn.setBackgroundResource(DrawableIds.registerButtonBackground);
		registerBtn.setText(StringIds.registerText);
		registerBtn.setTextColor(0xffffffff);
		registerBtn.setTextSize(20f);
		registerBtn.setShadowLayer(1, 0, 1, 0xff6b1900);
		btnLayout.addView(registerBtn);
		LinearLayout quickRegLayout = new LinearLayout(context);
		LinearLayout.LayoutParams regLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Only a right margin is set, so the line runs flush with the parent's left edge.
		regLayoutParams.rightMargin = DensityUtils.dip2px(context, textMarginLeft);
		regLayoutParams.topMargin = DensityUtils.dip2px(context, topMargin);
		quickRegLayout.setGravity(Gravity.RIGHT);
		quickRegLayout.setLayoutParams(regLayoutParams);
		addView(quickRegLayout);
		quickRegTv = new TextView(context);
		LinearLayout.LayoutParams quickRegTvParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		quickRegTv.setLayoutParams(quickRegTvParams);
		quickRegTv.setTextColor(0xffd6d1a7);
		quickRegTv.setTextSize(14);
		// getResources works here because the superclass constructor has already run before
		// initView.
		SpannableString spannableString = new SpannableString(getResources()
				.getString(StringIds.noAccountReg));
		// Colours characters 5 to 8 (the end index 9 is exclusive) yellow. The resource string
		// must be at least 9 characters long, or setSpan throws IndexOutOfBoundsException.
		spannableString.setSpan(new ForegroundColorSpan(0xFFFEEA11), 5, 9,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		quickRegTv.setText(spannableString);
		// The TextView is MATCH_PARENT wide, so its own RIGHT gravity, not only the parent's,
		// pushes the text to the right edge.
		quickRegTv.setGravity(Gravity.RIGHT);
		quickRegLayout.addView(quickRegTv);

	}

	/**
	 * Layout-inflation constructor.
	 */
	public QuickRegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attrs go only to the superclass; initView ignores them, so XML attributes do not alter
		// the built rows.
		initView(context);
	}

	public QuickRegisterView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Each getter returns the widget created in initView, so changes made by the caller show
	 * directly in the form.
	 */
	public EditText getAccountEt() {
		return accountEt;
	}

	public EditText getPwdEt() {
		return pwdEt;
	}

	public Button getRegisterBtn() {
		return registerBtn;
	}

	public TextView getRemeberTv() {
		return remeberTv;
	}

	public TextView getQuickRegTv() {
		return quickRegTv;
	}

	public TextView getPwdErrorTv() {
		return pwdErrorTv;
	}

	public CheckBox getAccountCb() {
		return accountCb;
	}
}
