package com.cw.platform.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cw.platform.model.PayType;

/**
 * Handles taps on the pay-type list. It records the selection and reloads the amount choices.
 */
class PayCenterActivity$18 implements AdapterView.OnItemClickListener {
	final PayCenterActivity activity;

	PayCenterActivity$18(PayCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Tapping the row that is already selected does nothing, so nothing is reloaded.
		if (activity.position != position) {
			activity.payTypeAdapter.setSelectedPosition(position);
			// 设定渲染模式
			if (position > 4) {
				activity.payTypeListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			} else {
				activity.payTypeListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
			}
			// Stored before the switch, so the same row is skipped on the next tap even if the
			// type is unknown.
			activity.position = position;

			switch (activity.payTypeAdapter.getPayType(position)) {
			case alipay:
				activity.currentPayType = PayType.alipay;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case tenpay:
				activity.currentPayType = PayType.tenpay;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			// Only these three types clear the card number and password, so those details do not
			// carry over from another card type.
			case cmcc:
				activity.currentPayType = PayType.cmcc;
				activity.cardNo = "";
				activity.cardPwd = "";
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case ctcc:
				activity.currentPayType = PayType.ctcc;
				activity.cardNo = "";
				activity.cardPwd = "";
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case cucc:
				activity.currentPayType = PayType.cucc;
				activity.cardNo = "";
				activity.cardPwd = "";
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case jcard:
				activity.currentPayType = PayType.jcard;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case unionpay:
				activity.currentPayType = PayType.unionpay;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case savecard:
				activity.currentPayType = PayType.savecard;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case creditcard:
				activity.currentPayType = PayType.creditcard;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case mycard:
				activity.currentPayType = PayType.mycard;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case mycardPayCard:
				activity.currentPayType = PayType.mycardPayCard;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case msgPaycharge:
				activity.currentPayType = PayType.msgPaycharge;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			case mo9:
				activity.currentPayType = PayType.mo9;
				activity.amountOptions = activity.loadAmountOptions();
				break;
			// The amount options from the previous type are kept.
			case manualcharge:
				activity.currentPayType = PayType.manualcharge;
				break;
			default:
				break;
			}
			// Runs for every newly selected row, including the default case.
			activity.refreshAmountList();
		}
	}
}
