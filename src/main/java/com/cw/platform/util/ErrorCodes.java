/*
 * Maps error codes from the network library to string resource ids for user-facing tips. The table
 * is filled once, in a static block when the class first loads, and is never changed afterwards.
 * Lookups fall back to a generic unknown-error string. ERROR_JSON_PARSE is among the codes, and
 * ApiRequest produces it when a reply cannot be parsed.
 */
package com.cw.platform.util;

import android.util.SparseIntArray;

import cn.mibetia.common.net.ErrorCode;

import com.cw.platform.R;

/**
 * 错误码对应的提示文字资源id
 */
public class ErrorCodes {
	/**
	 * Keys are plain ints with no boxing; a second put with the same code would replace the
	 * earlier entry.
	 */
	private static SparseIntArray messageIds = new SparseIntArray();
	static {
		messageIds.put(ErrorCode.ERROR_SERVER_BUSY, R.string.cw_tip_error_server_busy);
		messageIds.put(ErrorCode.ERROR_EXIXT_USERNAME, R.string.cw_tip_error_exixt_username);
		messageIds.put(ErrorCode.ERROR_INPUT, R.string.cw_tip_error_input);
		messageIds.put(ErrorCode.ERROR_ORIGINAL_PWD, R.string.cw_tip_error_original_pwd);
		messageIds.put(ErrorCode.ERROR_PHONE_CODE, R.string.cw_tip_error_phone_code);
		messageIds.put(ErrorCode.ERROR_UNBIND_PHONE, R.string.cw_tip_error_unbind_phone);
		messageIds.put(ErrorCode.ERROR_SEND_PHONE, R.string.cw_tip_error_send_phone);
		messageIds.put(ErrorCode.ERROR_REQUEST_ALIPAY, R.string.cw_tip_error_request_alipay);
		messageIds.put(ErrorCode.ERROR_PAY_CHANNEL, R.string.cw_tip_error_pay_channel);
		messageIds.put(ErrorCode.ERROR_USER_LOGIN, R.string.cw_tip_error_user_login);
		messageIds.put(ErrorCode.ERROR_PHONE_CORRECT_FGT, R.string.cw_tip_error_phone_correct_fgt);
		messageIds.put(ErrorCode.ERROR_PHONE_CORRECT_UNBIND, R.string.cw_tip_error_phone_correct_unbind);
		messageIds.put(ErrorCode.ERROR_APPID_OAUTH, R.string.cw_tip_error_appid_oauth);
		messageIds.put(ErrorCode.ERROR_UNBIND_OVERTIME, R.string.cw_tip_error_unbind_overtime);
		messageIds.put(ErrorCode.ERROR_UPLOAD_AVATAR, R.string.cw_tip_error_upload_avatar);
		messageIds.put(ErrorCode.ERROR_NETWORD_DISCONNECT, R.string.cw_tip_error_netword_disconnect);
		messageIds.put(ErrorCode.ERROR_SERVER, R.string.cw_tip_error_SERVER);
		messageIds.put(ErrorCode.ERROR_JSON_PARSE, R.string.cw_tip_error_json_parse);
	}

	/**
	 * 没有对应文字的错误码返回 cw_tip_error_unknown
	 */
	public static Integer getMessageId(int errorCode) {
		// The two-argument get returns the fallback when the code has no entry, so an unmapped
		// code still yields a usable string id; the result is boxed to Integer on return.
		return messageIds.get(errorCode, R.string.cw_tip_error_unknown);
	}
}
