/*
 * Recharge screen built entirely in code: a pay-type list and an amount list side by side, card
 * number and password fields shown only for card types, and a confirm button. The game's server
 * id, item id, amount and user name arrive as intent extras from CwPlatform.enterPayCenterView.
 * Picking a type updates currentPayType and amountOptions, then refreshAmountList rebuilds the
 * amount list. Confirming goes to submitOnlinePay, which places an order and opens the pay page,
 * or to submitCardPay, which places an order, passes the card to the channel named in the reply
 * and reports the result to the server.
 */
package com.cw.platform.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.mibetia.common.util.JsonUtil;
import cn.mibetia.common.util.StringUtil;

import com.cw.platform.base.ActivityTracker;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.callback.PayCallback;
import com.cw.platform.model.PayChannel;
import com.cw.platform.model.PayType;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.register.TitleBarView;
import com.cw.platform.response.PayResponse;
import com.cw.platform.response.PayResult;
import com.cw.platform.service.PayApi;
import com.cw.platform.service.SessionData;
import com.cw.platform.util.DensityUtils;
import com.cw.platform.util.ErrorCodes;

/**
 * 充值中心: 选择支付方式和金额, 在线支付或充值卡支付
 */
public class PayCenterActivity extends BaseActivity {
	/**
	 * Intent extra keys shared with CwPlatform.enterPayCenterView; the two sides must use the same
	 * strings.
	 */
	public static final String EXTRA_SERVER_ID = "serverid";
	public static final String EXTRA_ITEM_ID = "itemid";
	public static final String EXTRA_AMOUNT = "amount";
	public static final String EXTRA_USER_NAME = "username";

	/**
	 * Card types offer the seven amounts in CARD_AMOUNTS and every other type the twelve in
	 * ONLINE_AMOUNTS, as chosen by loadAmountOptions.
	 */
	private static final int[] CARD_AMOUNTS = { 10, 20, 30, 50, 100, 300, 500 };
	private static final int[] ONLINE_AMOUNTS = { 5, 10, 20, 30, 50, 100, 200, 300, 500, 1000, 1500, 2000 };

	/**
	 * Index of the selected pay-type row, package-private so PayTypeClickListener can compare and
	 * update it. It starts at 0, which matches currentPayType's initial value because that is the
	 * first PayType constant.
	 */
	int position;
	PayTypeAdapter payTypeAdapter;
	ListView payTypeListView;
	PayType currentPayType = PayType.alipay;
	/**
	 * Amounts for the current type. refreshAmountList builds the list from it and selectedAmount
	 * indexes into it, so it must stay in step with the list adapter.
	 */
	int[] amountOptions;
	/**
	 * These copies of the card fields are kept through the text watchers so the text survives
	 * refreshAmountList rewriting the EditTexts. They start empty, so submitCardPay rejects a
	 * blank card.
	 */
	String cardNo = "";
	String cardPwd = "";

	private int serverId;
	private String itemId;
	private int amount;
	private ListView amountListView;
	private LinearLayout cardLayout;
	private EditText cardNoEt;
	private EditText cardPwdEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Pairs with the remove in onDestroy, so CwPlatform.releaseRes can finish this screen
		// while it is open.
		ActivityTracker.add(this);
		// Missing extras give 0 for the ints and null for itemId.
		serverId = getIntent().getIntExtra(EXTRA_SERVER_ID, 0);
		itemId = getIntent().getStringExtra(EXTRA_ITEM_ID);
		amount = getIntent().getIntExtra(EXTRA_AMOUNT, 0);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffdfdfdf);
		TitleBarView title = new TitleBarView(this);
		title.getTitleTv().setText("充值中心");
		title.getRightBtn().setVisibility(View.GONE);
		title.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(title);

		TextView infoTv = new TextView(this);
		infoTv.setTextColor(0xff000000);
		infoTv.setText("账号：" + getIntent().getStringExtra(EXTRA_USER_NAME) + "  金额：" + amount + "元");
		root.addView(infoTv);

		LinearLayout lists = new LinearLayout(this);
		payTypeListView = new ListView(this);
		payTypeAdapter = new PayTypeAdapter(this);
		payTypeListView.setAdapter(payTypeAdapter);
		payTypeListView.setOnItemClickListener(new PayTypeClickListener(this));
		// Width 0 with weight 1 on both lists gives them equal halves of the row.
		lists.addView(payTypeListView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		amountListView = new ListView(this);
		amountListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lists.addView(amountListView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// Height 0 with weight 1 lets the lists take whatever height the title, info text, card
		// fields and button leave over.
		root.addView(lists, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		cardLayout = new LinearLayout(this);
		cardLayout.setOrientation(LinearLayout.VERTICAL);
		cardNoEt = new EditText(this);
		cardNoEt.setHint("请输入卡号");
		cardNoEt.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit copies the field into cardNo. setText in refreshAmountList also fires
				// this watcher, which writes back the same value.
				cardNo = s.toString();
			}

			public void afterTextChanged(Editable s) {
			}
		});
		cardLayout.addView(cardNoEt);
		cardPwdEt = new EditText(this);
		cardPwdEt.setHint("请输入卡密码");
		cardPwdEt.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				cardPwd = s.toString();
			}

			public void afterTextChanged(Editable s) {
			}
		});
		cardLayout.addView(cardPwdEt);
		root.addView(cardLayout);

		Button confirmBtn = new Button(this);
		confirmBtn.setText("确认充值");
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog only confirms the choice; ConfirmPayListener reads currentPayType
				// when OK is tapped to decide between online and card payment.
				new AlertDialog.Builder(PayCenterActivity.this)
						.setMessage("确认使用" + currentPayType.getTitle() + "充值?")
						.setPositiveButton("确定", new ConfirmPayListener(PayCenterActivity.this))
						.setNegativeButton("取消", null).show();
			}
		});
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 45));
		root.addView(confirmBtn, btnParams);
		setContentView(root);

		// Highlights row 0 in the pay-type list before the first amount list is built.
		payTypeAdapter.setSelectedPosition(position);
		// refreshAmountList touches amountListView, cardLayout and both card fields, so these two
		// calls can only run after all of them exist.
		amountOptions = loadAmountOptions();
		refreshAmountList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.remove(this);
	}

	/**
	 * The same four types that ConfirmPayListener sends to submitCardPay; they decide the amount
	 * set and whether the card fields show.
	 */
	private boolean isCardPay() {
		switch (currentPayType) {
		case cmcc:
		case ctcc:
		case cucc:
		case jcard:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 当前支付方式可选的金额
	 */
	int[] loadAmountOptions() {
		return isCardPay() ? CARD_AMOUNTS : ONLINE_AMOUNTS;
	}

	/**
	 * 刷新金额列表, 游戏的金额在列表中时选中它, 否则选中第一项
	 */
	void refreshAmountList() {
		// Example: with the card amounts and amount 50, the rows read 10元 to 500元 and row 3 is
		// checked. With amount 15 nothing matches, so row 0, 10元, stays checked.
		String[] items = new String[amountOptions.length];
		int checked = 0;
		for (int i = 0; i < amountOptions.length; i++) {
			items[i] = amountOptions[i] + "元";
			if (amountOptions[i] == amount) {
				checked = i;
			}
		}
		amountListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, items));
		// In CHOICE_MODE_SINGLE this checked row is what selectedAmount later reads back.
		amountListView.setItemChecked(checked, true);
		cardLayout.setVisibility(isCardPay() ? View.VISIBLE : View.GONE);
		// Writes the kept card text back into the fields. For the three types that clear cardNo
		// and cardPwd this empties the fields.
		cardNoEt.setText(cardNo);
		cardPwdEt.setText(cardPwd);
	}

	private int selectedAmount() {
		// Needs a checked row. refreshAmountList checks one every time it rebuilds the list, so
		// the index is valid while amountOptions matches the adapter.
		return amountOptions[amountListView.getCheckedItemPosition()];
	}

	/**
	 * 在线支付: 下单后打开支付页面
	 */
	void submitOnlinePay() {
		// The loading dialog stays up until the order call answers, and both branches hide it.
		showLoading();
		SessionData.UserInfo user = SessionData.getUserInfo(this);
		// The pay type's enum name is sent as the pay method code, so renaming a constant changes
		// the request.
		PayApi.payOrder(this, user.getUserId(), user.getSessionId(), serverId,
				currentPayType.name(), selectedAmount(), itemId, new PayCallback() {

					@Override
					public void onSuccess(PayResponse response) {
						hideLoading();
						PayResult order = (PayResult) response;
						// The order's fields travel to the pay page activity as extras, and this
						// screen stays open underneath it.
						Intent intent = new Intent(PayCenterActivity.this, Mo9PayActivity.class);
						intent.putExtra(Mo9PayActivity.EXTRA_URL, order.getUrl());
						intent.putExtra(Mo9PayActivity.EXTRA_PARAM, order.getParam());
						intent.putExtra(Mo9PayActivity.EXTRA_CALLBACK, order.getCallbackUrl());
						intent.putExtra(Mo9PayActivity.EXTRA_ORDER_NO, order.getOrderNo());
						intent.putExtra(Mo9PayActivity.EXTRA_METHOD, order.getMethod());
						startActivity(intent);
					}

					@Override
					public void onFail(int code, String msg) {
						hideLoading();
						showToast(msg);
					}
				});
	}

	/**
	 * 充值卡支付: 下单后由 CardPayCallback 交给订单的支付通道
	 */
	void submitCardPay() {
		// Checked before the loading dialog appears, so a blank card only gives a toast.
		if (StringUtil.isEmpty(cardNo) || StringUtil.isEmpty(cardPwd)) {
			showToast("请输入卡号和密码");
			return;
		}
		showLoading();
		SessionData.UserInfo user = SessionData.getUserInfo(this);
		// On success CardPayCallback leaves the loading dialog up, and payByChannel hides it once
		// the channel answers.
		PayApi.payCard(this, user.getUserId(), user.getSessionId(), serverId,
				currentPayType.name(), selectedAmount(), itemId, cardNo, cardPwd,
				new CardPayCallback(this));
	}

	/**
	 * Used by CardPayCallback to route an order to the channel its reply names.
	 */
	void payByShenzhoufu(PayResult order) {
		payByChannel(PayChannel.shenzhoufu, order);
	}

	void payByYeepay(PayResult order) {
		payByChannel(PayChannel.yeepay, order);
	}

	/**
	 * 把卡发到支付通道, 上报结果, 成功时通知游戏 106
	 */
	private void payByChannel(PayChannel channel, final PayResult order) {
		// Sends cardNo and cardPwd as they are when this call runs, together with the order.
		PayApi.payByChannel(this, channel.name(), order, cardNo, cardPwd, new PayCallback() {

			@Override
			public void onSuccess(PayResponse response) {
				hideLoading();
				// The channel's paid flag decides the outcome: 1 is reported for paid and 0
				// otherwise.
				boolean paid = JsonUtil.getBoolean(response.getJson(), "paid");
				reportResult(order.getOrderNo(), paid ? "1" : "0");
				if (paid) {
					showToast("充值成功");
					if (CwPlatform.getInstance().getPayResultListener() != null) {
						CwPlatform.getInstance().getPayResultListener().callback(106);
					}
					// Only a paid result closes the screen. On an unpaid result the user can try
					// again.
					finish();
				} else {
					showToast("充值失败");
				}
			}

			@Override
			public void onFail(int code, String msg) {
				hideLoading();
				// A failed channel call also reports 0, so every order sent to a channel gets a
				// result report.
				reportResult(order.getOrderNo(), "0");
				showToast(msg);
			}
		});
	}

	/**
	 * Both callbacks are empty, so a failed report is neither shown nor retried.
	 */
	private void reportResult(String orderNo, String resultCode) {
		SessionData.UserInfo user = SessionData.getUserInfo(this);
		PayApi.reportPayResult(this, user.getUserId(), user.getSessionId(), serverId, orderNo,
				resultCode, new PayCallback() {

					@Override
					public void onSuccess(PayResponse response) {
					}

					@Override
					public void onFail(int code, String msg) {
					}
				});
	}

	/**
	 * Handles taps on the pay-type list. It records the selection and reloads the amount choices.
	 */
	static class PayTypeClickListener implements AdapterView.OnItemClickListener {
		final PayCenterActivity activity;

		PayTypeClickListener(PayCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Tapping the row that is already selected does nothing, so nothing is reloaded.
			if (activity.position != position) {
				activity.payTypeAdapter.setSelectedPosition(position);
				// 设定渲染模式
				if (position > 4) {
					// From index 5 on, the list always scrolls to its end when its data changes;
					// earlier rows turn that off.
					activity.payTypeListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				} else {
					activity.payTypeListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
				}
				// Stored before the switch, so the same row is skipped on the next tap even if the
				// type is unknown.
				activity.position = position;

				// getPayType indexes PayType.values(), so the row position equals the enum
				// ordinal.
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
				// This card type keeps any card text typed earlier, and refreshAmountList shows it
				// again.
				case jcard:
					activity.currentPayType = PayType.jcard;
					activity.amountOptions = activity.loadAmountOptions();
					break;
				// Non-card types get ONLINE_AMOUNTS from loadAmountOptions. refreshAmountList
				// hides the card fields but keeps their text.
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

	/**
	 * 按当前支付方式提交充值的对话框点击监听
	 */
	static class ConfirmPayListener implements DialogInterface.OnClickListener {
		final PayCenterActivity activity;

		ConfirmPayListener(PayCenterActivity activity) {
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

	/**
	 * Callback for PayApi.payCard. A PayResult success goes to payByChannel through the two
	 * per-channel methods, and payByChannel then hides the loading dialog.
	 */
	static class CardPayCallback implements PayCallback {
		final PayCenterActivity activity;

		CardPayCallback(PayCenterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(PayResponse response) {
			// Only PayResult responses are handled. On success this class never hides the loading
			// state.
			if (response instanceof PayResult) {
				// fromValue never returns null, so an unrecognized channel string reaches default
				// instead of making the switch throw.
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
			activity.showToast(activity.getString(ErrorCodes.getMessageId(errorCode)));
		}
	}
}
