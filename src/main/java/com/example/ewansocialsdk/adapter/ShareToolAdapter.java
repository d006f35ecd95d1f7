/*
 * Adapter that feeds a grid of share buttons from a list of ShareTool items. Each cell is inflated
 * from the share board item layout and filled with the item's icon and name. The list is stored as
 * given, so changes to it appear once the grid is told to refresh.
 */
package com.example.ewansocialsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ewansocialsdk.model.ShareTool;
import com.example.ewansocialsdk.setting.resource.LayoutIds;
import com.example.ewansocialsdk.setting.resource.ViewIds;

import java.util.List;

/**
 * 分享按钮网格: 每格一个图标和名称
 */
public class ShareToolAdapter extends BaseAdapter {
	private final Context context;
	private final List<ShareTool> shareTools;

	public ShareToolAdapter(Context context, List<ShareTool> shareTools) {
		this.context = context;
		this.shareTools = shareTools;
	}

	public ShareTool getShareTool(int position) {
		return shareTools.get(position);
	}

	@Override
	public int getCount() {
		return shareTools.size();
	}

	@Override
	public Object getItem(int position) {
		return shareTools.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id stops matching its item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = convertView;
		// A recycled cell is reused as it is, with only its image and text rebound, so every cell
		// must come from the same layout.
		if (item == null) {
			item = LayoutInflater.from(context).inflate(LayoutIds.shareBoardItem, parent, false);
		}
		((ImageView) item.findViewById(ViewIds.shareItemImage)).setImageResource(shareTools.get(position).getIcon());
		((TextView) item.findViewById(ViewIds.shareItemName)).setText(shareTools.get(position).getName());
		return item;
	}
}
