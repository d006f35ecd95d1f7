/*
 * Builds, in code, a password-recovery panel: a transparent full-size layout holding one card
 * drawn with popupBg. The card holds a title bar, a yellow instruction line, fixed website and
 * mail lines, and two service text lines that start empty. Spacing comes from a screen-size table
 * in initViews and is converted with DensityUtils.dip2px. Only the title's left button and the two
 * service lines are reachable from outside, so the owner must fill their text and handle the
 * button; every other line is fixed at construction.
 */
package com.cw.platform.register;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cw.platform.util.AppState.DrawableIds;
import com.cw.platform.util.DensityUtils;
import com.cw.platform.util.ScreenUtils;

/**
 * 忘记密码界面
 */

public class ForgetPwdView extends LinearLayout{

	/**
	 * webTv, mailTv and contactTipTv get their text only in initViews and have no getters.
	 */
	private Button leftBtn;
	private TextView webTv,mailTv,contactTipTv,callService1Tv,callServiceTv;
	/**
	 * The card that holds every visible row; it is added to this view before any rows are added to
	 * it.
	 */
	private LinearLayout contentLayout;

	/**
	 * All three constructors delegate to initViews, so the panel is complete once construction
	 * returns.
	 */
	public ForgetPwdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public ForgetPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ForgetPwdView(Context context){
		super(context);
		initViews(context);
	}
	/**
	 * Sets horizontalMargin and verticalMargin in dp from the screen size. For example, height 854
	 * gives 10 and 30, and a 960-by-640 screen gives 20 and 30. Heights outside the table,
	 * including every height of 320 or less, keep the defaults of 10 and 15.
	 */
	private void initViews(Context context){
		int height=ScreenUtils.getHeight(context);
		int width=ScreenUtils.getWidth(context);
		
		int horizontalMargin=10;
		int verticalMargin=15;
		
		if (height==800) {
			horizontalMargin=10;
			verticalMargin=20;
		}else if (height==854) {
			horizontalMargin=10;
			verticalMargin=30;
		}else if (height==960 && 640 ==ScreenUtils.getWidth(context)) {
			horizontalMargin=20;
			verticalMargin=30;
		}else if (height==960) {
			horizontalMargin=20;
			verticalMargin=35;
		}else if (height>=1280) {
			horizontalMargin=20;
			verticalMargin=35;
		}else if (height==480) {
			horizontalMargin=10;
			verticalMargin=15;
		}
		
		//透明背景
		this.setBackgroundColor(0x00000000);
		this.setOrientation(LinearLayout.VERTICAL);
		
		// 内容栏
		contentLayout = new LinearLayout(context);
		LayoutParams popUpLayoutParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popUpLayoutParams.leftMargin=DensityUtils.dip2px(context, 5);
		popUpLayoutParams.rightMargin=DensityUtils.dip2px(context, 5);
		// Short screens (height 320 or less) and 960-by-640 screens get a 50 dp inset above and
		// below the card. All others get 115 dp, which shrinks the card's height on the other
		// screens.
		if (height<=320 || (height==960 && width==640)) {
			popUpLayoutParams.topMargin=DensityUtils.dip2px(context, 50);
			popUpLayoutParams.bottomMargin=DensityUtils.dip2px(context, 50);
		}else{
			popUpLayoutParams.topMargin=DensityUtils.dip2px(context, 115);
			popUpLayoutParams.bottomMargin=DensityUtils.dip2px(context, 115);
		}
		contentLayout.setLayoutParams(popUpLayoutParams);	
		contentLayout.setBackgroundResource(DrawableIds.popupBg);
		contentLayout.setOrientation(VERTICAL);
		this.addView(contentLayout);
		
		PopupTitleBarView title=new PopupTitleBarView(context);
		LayoutParams params=new LayoutParams(
				LayoutParams.FILL_PARENT,DensityUtils.dip2px(context, 40));
		// Places the title 15 dp below the card's top edge, inside the popup background.
		params.topMargin=DensityUtils.dip2px(context, 15);
		title.setLayoutParams(params);
		
		leftBtn=title.getLeftBtn();
		title.getTitleTv().setText("找回密码");
		// The right title button is hidden and has no getter, so only the left button is usable.
		title.getRightBtn().setVisibility(View.GONE);
		contentLayout.addView(title);
		
		LinearLayout pwdErrorLayout=new LinearLayout(context);
		LayoutParams pwdErrorLayoutParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Only a left margin is set here, so the instruction line can run to the card's right
		// edge.
		pwdErrorLayoutParams.leftMargin=DensityUtils.dip2px(context, horizontalMargin);
		pwdErrorLayout.setGravity(Gravity.CENTER_VERTICAL);
		pwdErrorLayout.setLayoutParams(pwdErrorLayoutParams);		
		contentLayout.addView(pwdErrorLayout);
		
		contactTipTv=new TextView(context);
		LayoutParams pwdErrorTvParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		contactTipTv.setLayoutParams(pwdErrorTvParams);
		contactTipTv.setTextColor(0xfffeea11);
		contactTipTv.setTextSize(16);
		contactTipTv.setText("你可以通过以下方式联系我们：");
		contactTipTv.setGravity(Gravity.CENTER_VERTICAL);
		contactTipTv.setVisibility(View.VISIBLE);
		pwdErrorLayout.addView(contactTipTv);
		
		LinearLayout webLayout=new LinearLayout(context);
		LayoutParams webLayoutParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		webLayoutParams.leftMargin=DensityUtils.dip2px(context, horizontalMargin);
		// verticalMargin from the table spaces each row below the previous one.
		webLayoutParams.topMargin=DensityUtils.dip2px(context, verticalMargin);
		webLayout.setLayoutParams(webLayoutParams);
		webLayout.setGravity(Gravity.CENTER_VERTICAL);
		webLayout.setOrientation(HORIZONTAL);		
		contentLayout.addView(webLayout);
		
		webTv=new TextView(context);
		final LayoutParams accountTvParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		webTv.setLayoutParams(accountTvParams);
		webTv.setTextColor(0xffd6d1a7);
		webTv.setTextSize(16);
		webTv.setText("官网地址：www.game-portal.example");
		webTv.setGravity(Gravity.CENTER_VERTICAL);
		webLayout.addView(webTv);
		
		LinearLayout mailLayout=new LinearLayout(context);
		LayoutParams mailLayoutParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mailLayoutParams.leftMargin=DensityUtils.dip2px(context, horizontalMargin);
		mailLayoutParams.rightMargin=DensityUtils.dip2px(context, horizontalMargin);
		mailLayoutParams.topMargin=DensityUtils.dip2px(context, verticalMargin);
		mailLayout.setLayoutParams(mailLayoutParams);
		mailLayout.setGravity(Gravity.CENTER_VERTICAL);
		mailLayout.setOrientation(HORIZONTAL);		
		contentLayout.addView(mailLayout);
		
		mailTv=new TextView(context);
		LayoutParams mailTvParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mailTv.setLayoutParams(mailTvParams);
		mailTv.setTextColor(0xffd6d1a7);
		mailTv.setTextSize(16);
		mailTv.setText("客服邮箱：support@game-portal.example");
		mailTv.setGravity(Gravity.CENTER_VERTICAL);
		mailLayout.addView(mailTv);
		
		LinearLayout callLayout=new LinearLayout(context);
		LayoutParams callLayoutParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		callLayoutParams.leftMargin=DensityUtils.dip2px(context, horizontalMargin);
		callLayoutParams.topMargin=DensityUtils.dip2px(context, verticalMargin);
		callLayout.setLayoutParams(callLayoutParams);
		// This row sets no orientation or gravity, so it keeps LinearLayout's defaults, unlike its
		// neighbors.
		contentLayout.addView(callLayout);
		
		// Created with no text; the owner fills it through getCallServiceTv. WRAP_CONTENT sizes
		// the line to that text.
		callServiceTv=new TextView(context);
		final LayoutParams callServiceTvParams=new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		callServiceTv.setLayoutParams(callServiceTvParams);
		callServiceTv.setTextColor(0xff959395);
		callServiceTv.setTextSize(16);
		callServiceTv.setTextColor(0xffd6d1a7);
		callLayout.addView(callServiceTv);
		
		LinearLayout phoneLayout=new LinearLayout(context);
		LayoutParams phoneLayoutParams=new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The phone row uses fixed 20 dp side margins instead of horizontalMargin.
		phoneLayoutParams.leftMargin=DensityUtils.dip2px(context, 20);
		phoneLayoutParams.rightMargin=DensityUtils.dip2px(context, 20);
		phoneLayoutParams.topMargin=DensityUtils.dip2px(context, verticalMargin);
		phoneLayout.setLayoutParams(phoneLayoutParams);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setOrientation(HORIZONTAL);		
		contentLayout.addView(phoneLayout);
		
		// Like callServiceTv, it starts empty and is filled through getCallService1Tv.
		callService1Tv=new TextView(context);
		LayoutParams callService1TvParams=new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		callService1Tv.setLayoutParams(callService1TvParams);
		callService1Tv.setTextColor(0xff959395);
		callService1Tv.setTextSize(16);
		callService1Tv.setTextColor(0xffd6d1a7);
		phoneLayout.addView(callService1Tv);		

	}
	/**
	 * Returns the title's left button so the owner can attach click handling.
	 */
	public Button getLeftBtn(){
		return leftBtn;
	}
	/**
	 * Gives the owner the first empty service line so it can put text there.
	 */
	public TextView getCallServiceTv(){
		return callServiceTv;
	}
	/**
	 * Gives the owner the second empty service line, the one in the 20 dp phone row.
	 */
	public TextView getCallService1Tv(){
		return callService1Tv;
	}
}
