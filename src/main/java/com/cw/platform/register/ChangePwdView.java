/*
 * Builds, entirely in code, a vertical change-password screen: a title bar with its right button
 * hidden, a hidden red tip line, three masked password rows (current, new, repeat) each capped by
 * MaxLengthFilter(20), and a submit button. Margins and control heights are chosen once in
 * initViews from the screen height that ScreenUtils reports, and in two cases also the width, then
 * converted to pixels with DensityUtils.dip2px. The class attaches no listeners and runs no
 * checks. Its getters hand the buttons, the three inputs and the tip view to the owning screen,
 * which adds behavior and reads or shows text.
 */
package com.cw.platform.register;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cw.platform.util.AppState.DrawableIds;
import com.cw.platform.util.DensityUtils;
import com.cw.platform.util.ScreenUtils;

/**
 * 修改密码页面
 * 
 */

public class ChangePwdView extends LinearLayout {

	/**
	 * Left button taken from the title bar during initViews; it is null only if a getter is used
	 * before construction finishes.
	 */
	private Button leftBtn;
	/**
	 * The title bar's right button; it is hidden in initViews but still returned by getFinishBtn.
	 */
	private Button finishBtn;
	private Button  submitBtn;
	private EditText oldPwdEt;
	private EditText newPwdEt;
	private EditText renewPwdEt;
	/**
	 * Red tip line above the password rows. It starts invisible, and the owner sets its text and
	 * visibility.
	 */
	private TextView accountTipTv;

	/**
	 * Both constructors build the whole view tree at once, so every getter returns a live view as
	 * soon as the object exists.
	 */
	public ChangePwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ChangePwdView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Picks margin, topMargin, btnHeight and editBtnHeight, all in dp, from exact screen sizes,
	 * then builds the tree top to bottom. For example, height 800 gives margin 30, topMargin 25,
	 * button 55 and edit 45. A height that matches no branch, such as 720, keeps the defaults of
	 * 15, 20, 40 and 34.
	 */
	private void initViews(Context context) {
		
		int height = ScreenUtils.getHeight(context);
		int margin = 15;
		int topMargin = 20;
		int btnHeight=40;
		int editBtnHeight=34;
		// 800 854 分辨率的手机使用同一种布局
		if (height == 800 || height == 854) {
			margin = 30;
			topMargin = 25;
			btnHeight=55;
			editBtnHeight=45;
		} else if (height == 960 && 640 == ScreenUtils.getWidth(context)) {
			margin = 30;
			topMargin = 25;
			btnHeight=55;
			editBtnHeight=45;
		} else if (height == 960) {
			margin = 30;
			topMargin = 30;
			btnHeight=55;
			editBtnHeight=45;
		} else if (height == 1280 && 720 == ScreenUtils.getWidth(context)) {
			margin = 30;
			topMargin = 40;
			btnHeight=55;
			editBtnHeight=45;
		} else if (height >= 1280) {
			margin = 40;
			topMargin = 40;
			btnHeight=55;
			editBtnHeight=45;
		} else if (height == 480) {
			margin = 15;
			topMargin = 20;
			btnHeight=40;
			editBtnHeight=36;
		}

		// 灰色背景
		this.setBackgroundColor(0xffdfdfdf);
		this.setOrientation(LinearLayout.VERTICAL);

		// 标题栏
		TitleBarView title = new TitleBarView(context);
		// The title bar is a fixed 40 dp high whatever the screen size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DensityUtils.dip2px(context, 40));
		title.setLayoutParams(params);

		leftBtn = title.getLeftBtn();
		title.getTitleTv().setText("修改密码");
		finishBtn = title.getRightBtn();
		// GONE rather than INVISIBLE, so the hidden button takes no room in the title bar.
		finishBtn.setVisibility(View.GONE);
		this.addView(title);

		// 内容栏
		LinearLayout contentLayout = new LinearLayout(context);
		// The side margins come from the table above, and CENTER_VERTICAL centers the stacked rows
		// in the space left below the title.
		LayoutParams popUpLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popUpLayoutParams.leftMargin = DensityUtils.dip2px(context, margin);
		popUpLayoutParams.rightMargin = DensityUtils.dip2px(context, margin);
		contentLayout.setLayoutParams(popUpLayoutParams);
		contentLayout.setOrientation(VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout accountLayout=new LinearLayout(context);
		LayoutParams accountLayoutParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		accountLayoutParams.topMargin=DensityUtils.dip2px(context, topMargin);
		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		accountTipTv=new TextView(context);
		LayoutParams accountTipTvParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		accountTipTv.setLayoutParams(accountTipTvParams);
		accountTipTv.setText("error!!");
		accountTipTv.setTextColor(Color.RED);
		// INVISIBLE keeps the tip's line reserved, so showing it later does not push the password
		// rows down.
		accountTipTv.setVisibility(View.INVISIBLE);
		accountTipTv.setGravity(Gravity.CENTER_HORIZONTAL);
		accountLayout.addView(accountTipTv);
		contentLayout.addView(accountLayout);
		
		LinearLayout oldPwdLayout = new LinearLayout(context);
		LayoutParams oldPwdLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		oldPwdLayout.setLayoutParams(oldPwdLayoutParams);
		oldPwdLayout.setOrientation(HORIZONTAL);
		oldPwdLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView oldPwdTv = new TextView(context);
		LayoutParams oldPwdTvParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Both children of each row are FILL_PARENT wide and weighted 5 and 2. The negative
		// leftover width is shared by weight, so the label ends up with about 2/7 of the row and
		// the input with about 5/7.
		oldPwdTvParams.weight = 5;
		oldPwdTv.setLayoutParams(oldPwdTvParams);
		oldPwdTv.setText("当前密码：");
		oldPwdTv.setSingleLine(true);
		oldPwdTv.setTextColor(Color.BLACK);
		oldPwdTv.setGravity(Gravity.LEFT);
		oldPwdLayout.addView(oldPwdTv);

		oldPwdEt = new EditText(context);
		LayoutParams accountEtParams = new LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtils.dip2px(context, editBtnHeight));
		accountEtParams.weight = 2;
		oldPwdEt.setLayoutParams(accountEtParams);
		oldPwdEt.setHint("请输入旧密码");
		oldPwdEt.setSingleLine(true);
		// The password variation masks the typed characters; the same input type is repeated for
		// the new and repeat fields.
		oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// 限制二十个字以内
		oldPwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		oldPwdEt.setBackgroundResource(DrawableIds.editBg);
		oldPwdEt.setTextSize(14);
		oldPwdEt.setTextColor(Color.BLACK);
		oldPwdLayout.addView(oldPwdEt);
		contentLayout.addView(oldPwdLayout);

		// 密码输入框和文字
		LinearLayout newPwdLayout = new LinearLayout(context);
		LayoutParams newPwdLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Only the new and repeat rows get a topMargin. The current-password row sits directly
		// under the tip line, which carries its own topMargin.
		newPwdLayoutParams.topMargin = DensityUtils.dip2px(context, topMargin);
		newPwdLayout.setLayoutParams(newPwdLayoutParams);
		newPwdLayout.setOrientation(HORIZONTAL);
		newPwdLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView newPwdTv = new TextView(context);
		LayoutParams pwdTvParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		pwdTvParams.weight = 5;
		newPwdTv.setLayoutParams(pwdTvParams);
		newPwdTv.setText("新密码：");
		newPwdTv.setSingleLine(true);
		newPwdTv.setTextColor(Color.BLACK);
		newPwdLayout.addView(newPwdTv);

		newPwdEt = new EditText(context);
		LayoutParams pwdEtParams = new LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtils.dip2px(context, editBtnHeight));
		pwdEtParams.weight = 2;
		newPwdEt.setLayoutParams(pwdEtParams);
		newPwdEt.setHint("请输入新密码");
		newPwdEt.setBackgroundResource(DrawableIds.editBg);
		newPwdEt.setSingleLine(true);
		newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// 限制二十个字以内
		newPwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		newPwdEt.setTextSize(14);
		newPwdEt.setTextColor(Color.BLACK);
		newPwdLayout.addView(newPwdEt);
		contentLayout.addView(newPwdLayout);
		
		// 再次输入密码的输入框和文字
		LinearLayout renewPwdLayout = new LinearLayout(context);
		LayoutParams renewPwdLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		renewPwdLayoutParams.topMargin = DensityUtils.dip2px(context, topMargin);
		renewPwdLayout.setLayoutParams(renewPwdLayoutParams);
		renewPwdLayout.setOrientation(HORIZONTAL);
		renewPwdLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView renewPwdTv = new TextView(context);
		LayoutParams newPwdTvParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		newPwdTvParams.weight = 5;
		renewPwdTv.setLayoutParams(newPwdTvParams);
		renewPwdTv.setText("再次输入：");
		renewPwdTv.setSingleLine(true);
		renewPwdTv.setTextColor(Color.BLACK);
		renewPwdLayout.addView(renewPwdTv);

		renewPwdEt = new EditText(context);
		LayoutParams renewPwdEtParams = new LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtils.dip2px(context, editBtnHeight));
		renewPwdEtParams.weight = 2;
		renewPwdEt.setLayoutParams(renewPwdEtParams);
		renewPwdEt.setHint("请重复输入新密码");
		renewPwdEt.setBackgroundResource(DrawableIds.editBg);
		renewPwdEt.setSingleLine(true);
		renewPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// 限制二十个字以内
		renewPwdEt.setFilters(new InputFilter[] { new MaxLengthFilter(20) });
		renewPwdEt.setTextSize(14);
		renewPwdEt.setTextColor(Color.BLACK);
		renewPwdLayout.addView(renewPwdEt);
		contentLayout.addView(renewPwdLayout);

		// 提交按钮
		LinearLayout sureBtnLayout = new LinearLayout(context);
		LayoutParams sureBtnLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		sureBtnLayoutParams.leftMargin = DensityUtils.dip2px(context, margin);
		sureBtnLayoutParams.rightMargin = DensityUtils.dip2px(context, margin);
		// The submit row gets double the row spacing before conversion. With topMargin 20, that is
		// dip2px(40).
		sureBtnLayoutParams.topMargin = DensityUtils.dip2px(context, topMargin*2);
		sureBtnLayout.setLayoutParams(sureBtnLayoutParams);
		sureBtnLayout.setOrientation(HORIZONTAL);

		submitBtn = new Button(context);
		LayoutParams sureBtnParams = new LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtils.dip2px(context, btnHeight));
		submitBtn.setLayoutParams(sureBtnParams);
		submitBtn.setBackgroundResource(DrawableIds.buttonBg);
		submitBtn.setTextColor(Color.WHITE);
		// Draws a 1-pixel dark shadow 1 pixel below the white button text.
		submitBtn.setShadowLayer(1, 0, 1, 0xff891f02);
		submitBtn.setTextSize(18); 
		submitBtn.setText("提交");
		sureBtnLayout.addView(submitBtn);
		contentLayout.addView(sureBtnLayout);

		this.addView(contentLayout);
	}

	/**
	 * Returns the title bar's left button so the owner can attach click handling.
	 */
	public Button getLeftBtn() {
		return leftBtn;
	}

	public Button getFinishBtn() {
		return finishBtn;
	}

	/**
	 * Despite the name, this returns submitBtn, the button labeled 提交.
	 */
	public Button getSureBtn() {
		return submitBtn;
	}

	public EditText getOldPwdEt() {
		return oldPwdEt;
	}
	
	public EditText getNewPwdEt(){
		return newPwdEt;
	}

	public EditText getRenewPwdEt() {
		return renewPwdEt;
	}
	/**
	 * The owner uses this to put a message in the tip line and make it visible.
	 */
	public TextView getAccountTipTv(){
		return accountTipTv;
	}
}
