package com.cw.platform.activity;

import com.cw.platform.callback.PayCallback;
import com.cw.platform.response.PayResponse;
import com.cw.platform.response.PayResult;
import com.cw.platform.util.ErrorCodes;
import com.cw.platform.model.PayChannel;

class PayCenterActivity$5 implements PayCallback {
	final PayCenterActivity activity;

	PayCenterActivity$5(PayCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PayResponse response) {
		// Only PayResult responses are handled. On success this class never hides the loading
		// state.
		if (response instanceof PayResult) {
			PayResult pay = (PayResult) response;
			// Channels other than the two below fall through and do nothing.
			switch (PayChannel.fromValue(pay.getChannel())) {
			case shenzhoufu:
				activity.payByShenzhoufu(pay);
				break;
			case yeepay:
				activity.payByYeepay(pay);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFail(int errorCode, String msg) {
		activity.hideLoading();
		// Maps the error code to a string resource id for the toast.
		activity.showToast(activity.getString(ErrorCodes.getMessageId(errorCode).intValue()).toString());
	}
}
