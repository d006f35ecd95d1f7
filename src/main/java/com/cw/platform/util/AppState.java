/*
 * Resolves SDK resources by name at runtime and stores their ids in static int fields grouped by
 * kind. loadLayoutIds must run once with a Context before any view that reads these fields is
 * built, because until then every field holds 0. Each lookup searches the running app's own
 * package, so the named resources must be present there.
 */
package com.cw.platform.util;

import android.content.Context;

/**
 * SDK 运行时按名称查找的资源id (SDK 打进游戏包后 R 的值由游戏包决定)
 */
public class AppState {

	/**
	 * TitleBarView uses titleBar and WebPayLayout uses messageLayout.
	 */
	public static class LayoutIds {
		public static int accountInput;
		public static int messageLayout;
		public static int mo9PayLayout;
		public static int titleBar;
	}

	public static class DrawableIds {
		public static int editBg;
		public static int inputBackground;
		public static int buttonBg;
		public static int registerButtonBackground;
		public static int popupBg;
		public static int popupBackground;
		public static int checkboxButton;
		public static int accountIcon;
		public static int passwordIcon;
	}

	public static class StringIds {
		public static int registerText;
		public static int accountHint;
		public static int accountPwd;
		public static int noAccountReg;
	}

	/**
	 * TitleBarView reads titleLeftBtn, titleContentTv and titleRightBtn; WebPayLayout reads
	 * titleFullLeftBtn and titleFullContentTv.
	 */
	public static class ViewIds {
		public static int accountEdit;
		public static int titleLeftBtn;
		public static int titleContentTv;
		public static int titleRightBtn;
		public static int titleFullLeftBtn;
		public static int titleFullContentTv;
		public static int titleFullRightBtn;
	}

	/**
	 * 读取布局, 图片, 文字和控件的id
	 */
	public static void loadLayoutIds(Context context) {
		LayoutIds.accountInput = id(context, "cw_layout_input_et", "layout");
		LayoutIds.messageLayout = id(context, "cw_title_full_bar", "layout");
		// Looks up the same layout name as messageLayout, so both fields hold the same id.
		LayoutIds.mo9PayLayout = id(context, "cw_title_full_bar", "layout");
		LayoutIds.titleBar = id(context, "cw_title_bar", "layout");

		DrawableIds.editBg = id(context, "cw_input_bg", "drawable");
		DrawableIds.inputBackground = id(context, "cw_input_et", "drawable");
		DrawableIds.buttonBg = id(context, "cw_red_btn", "drawable");
		DrawableIds.registerButtonBackground = id(context, "cw_red_default_btn", "drawable");
		DrawableIds.popupBg = id(context, "cw_dialog_bg", "drawable");
		DrawableIds.popupBackground = id(context, "cw_dialog_normal_bg", "drawable");
		DrawableIds.checkboxButton = id(context, "cw_check_chk", "drawable");
		DrawableIds.accountIcon = id(context, "cw_account_tip", "drawable");
		DrawableIds.passwordIcon = id(context, "cw_pwd_tip", "drawable");

		StringIds.registerText = id(context, "cw_register", "string");
		StringIds.accountHint = id(context, "cw_tip_input_account", "string");
		StringIds.accountPwd = id(context, "cw_tip_input_pwd", "string");
		StringIds.noAccountReg = id(context, "cw_tip_quick_register", "string");

		ViewIds.accountEdit = id(context, "cw_login_account_et", "id");
		ViewIds.titleLeftBtn = id(context, "cw_title_left_btn", "id");
		ViewIds.titleContentTv = id(context, "cw_title_content_tv", "id");
		ViewIds.titleRightBtn = id(context, "cw_title_right_btn", "id");
		ViewIds.titleFullLeftBtn = id(context, "cw_title_full_left_btn", "id");
		ViewIds.titleFullContentTv = id(context, "cw_title_full_content_tv", "id");
		ViewIds.titleFullRightBtn = id(context, "cw_title_full_right_btn", "id");
	}

	/**
	 * getIdentifier returns 0 when no resource matches, so a misspelled or missing name leaves
	 * that field at 0 without raising any error.
	 */
	private static int id(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
