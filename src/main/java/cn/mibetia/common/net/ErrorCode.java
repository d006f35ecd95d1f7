/*
 * Defines numeric status and error codes and maps each error code to a user-facing tip. The tips
 * are held in a SparseArray that the static initializer fills once, when the class loads. getTip
 * looks a code up and falls back to a default text for codes with no entry.
 */
package cn.mibetia.common.net;

import android.util.SparseArray;

public class ErrorCode {

	public static final int STATUS_SUCCESS_CODE = 200;// 成功
	public static final int STATUS_FAIL_CODE = -100; // 失败

	/**
	 * Codes in the 1000 range pair with the account, phone, payment and upload messages below.
	 * These fields are not final, so reassigning one after class load leaves the tip table keyed
	 * by the old value.
	 */
	public static int ERROR_SERVER_BUSY = 1000;
	public static int ERROR_EXIXT_USERNAME = 1001;
	public static int ERROR_INPUT = 1002;
	public static int ERROR_ORIGINAL_PWD = 1003;
	public static int ERROR_PHONE_CODE = 1004;
	public static int ERROR_UNBIND_PHONE = 1005;
	public static int ERROR_SEND_PHONE = 1006;
	public static int ERROR_REQUEST_ALIPAY = 1007;
	public static int ERROR_PAY_CHANNEL = 1008;
	public static int ERROR_USER_LOGIN = 1009;
	public static int ERROR_PHONE_CORRECT_FGT = 1010;
	public static int ERROR_PHONE_CORRECT_UNBIND = 1011;
	public static int ERROR_APPID_OAUTH = 1012;
	public static int ERROR_UNBIND_OVERTIME = 1013;
	public static int ERROR_UPLOAD_AVATAR = 1014;

	/**
	 * The 2000 range holds network, JSON-parse and request failures, plus the already-claimed gift
	 * case.
	 */
	public static int ERROR_NETWORD_DISCONNECT = 2000;
	public static int ERROR_GIFT_GETED = 2001;
	public static int ERROR_JSON_PARSE = 2002;
	public static int ERROR_SERVER = 2003;

	private static SparseArray<String> errorTip = new SparseArray<String>();
	static {
		errorTip.put(ERROR_SERVER_BUSY, "服务器繁忙.");
		errorTip.put(ERROR_EXIXT_USERNAME, "账号已存在.");
		errorTip.put(ERROR_INPUT, "账号或密码错误.");
		errorTip.put(ERROR_ORIGINAL_PWD, "原始密码错误.");
		errorTip.put(ERROR_PHONE_CODE, "动态验证码错误.");
		errorTip.put(ERROR_UNBIND_PHONE, "账号未绑定手机.");
		errorTip.put(ERROR_SEND_PHONE, "验证码发送至手机失败.");
		errorTip.put(ERROR_REQUEST_ALIPAY, "支付宝请求失败.");
		errorTip.put(ERROR_PAY_CHANNEL, "该支付通道当前不可用.");
		errorTip.put(ERROR_USER_LOGIN, "账号未登录.");
		errorTip.put(ERROR_PHONE_CORRECT_FGT, "与绑定的手机号码不符.");
		errorTip.put(ERROR_PHONE_CORRECT_UNBIND, "解绑手机时与绑定的手机号码不符.");
		errorTip.put(ERROR_APPID_OAUTH, "授权失败.");
		errorTip.put(ERROR_UNBIND_OVERTIME, "该号码解绑未超过24小时.");
		errorTip.put(ERROR_UPLOAD_AVATAR, "上传头像失败.");
		errorTip.put(ERROR_GIFT_GETED, "礼包已经领取过");
		errorTip.put(ERROR_NETWORD_DISCONNECT, "网络不可用,请检查网络.");
		errorTip.put(ERROR_SERVER, "网络请求失败.");
		errorTip.put(ERROR_JSON_PARSE, "数据有误.");
	}

	/**
	 * Returns the tip stored for the code, or the default unknown-error text when none was put.
	 * For example, 200 (STATUS_SUCCESS_CODE) has no entry and yields the default.
	 */
	public static String getTip(int errorCode) {
		return errorTip.get(errorCode, "未知错误.");
	}

}
