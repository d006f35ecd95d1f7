/*
 * List adapter over every PayType constant in declaration order, so a row index equals the
 * constant's ordinal. setSelectedPosition records one highlighted row and calls
 * notifyDataSetChanged. getView then draws that row in white on a filled background and every
 * other row in black on transparent.
 */
package com.cw.platform.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cw.platform.model.PayType;
import com.cw.platform.util.DensityUtils;

/**
 * 支付方式列表, 选中的一项高亮
 */
class PayTypeAdapter extends BaseAdapter {
	private final Context context;
	private final PayType[] payTypes = PayType.values();
	private int selectedPosition;

	PayTypeAdapter(Context context) {
		this.context = context;
	}

	void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	PayType getPayType(int position) {
		return payTypes[position];
	}

	@Override
	public int getCount() {
		return payTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return payTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as TextViews. Every property is set on each call, so no
		// highlight carries over from a previous row.
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		int padding = DensityUtils.dip2px(context, 10);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(payTypes[position].getTitle());
		boolean selected = position == selectedPosition;
		tv.setTextColor(selected ? Color.WHITE : Color.BLACK);
		tv.setBackgroundColor(selected ? 0xffc0392b : Color.TRANSPARENT);
		return tv;
	}
}
