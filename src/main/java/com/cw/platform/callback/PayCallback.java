/*
 * Result callback for pay API calls: onSuccess with the parsed reply, or onFail with an error code
 * and message.
 */
package com.cw.platform.callback;

import com.cw.platform.response.PayResponse;

public interface PayCallback {

	public void onSuccess(PayResponse response);

	public void onFail(int code, String msg);
}
