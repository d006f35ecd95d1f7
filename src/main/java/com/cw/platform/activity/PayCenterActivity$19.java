package com.cw.platform.activity;

import android.content.DialogInterface;

import com.cw.platform.model.PayType;

/**
 * 按当前支付方式提交充值的对话框点击监听
 */
class PayCenterActivity$19 implements DialogInterface.OnClickListener {
	final PayCenterActivity activity;

	PayCenterActivity$19(PayCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// currentPayType must be non-null, or the switch throws. Types not listed do nothing on
		// confirm.
		switch (activity.currentPayType) {
		case alipay:
		case tenpay:
		case unionpay:
		case savecard:
		case creditcard:
		case msgPaycharge:
		case mo9:
			activity.submitOnlinePay();
			break;
		case cmcc:
		case ctcc:
		case cucc:
		case jcard:
			activity.submitCardPay();
			break;
		default:
			break;
		}
	}
}
