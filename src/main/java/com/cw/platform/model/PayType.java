/*
 * Payment methods with display titles. Declaration order sets the row order in PayTypeAdapter and
 * name() is sent as the pay method, so reordering or renaming changes both.
 */
package com.cw.platform.model;

/**
 * 支付方式
 */
public enum PayType {
	alipay("支付宝"), tenpay("财付通"), cmcc("移动充值卡"), ctcc("电信充值卡"), cucc("联通充值卡"),
	jcard("骏网一卡通"), unionpay("银联支付"), savecard("储蓄卡"), creditcard("信用卡"),
	mycard("MyCard"), mycardPayCard("MyCard点卡"), msgPaycharge("短信充值"), mo9("先玩后付"),
	manualcharge("人工充值");

	private final String title;

	PayType(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
