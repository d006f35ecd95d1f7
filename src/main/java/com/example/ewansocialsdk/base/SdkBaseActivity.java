/*
 * Base activity for the share screens. On every creation it resolves its layouts, views and icons
 * by name in the host app's package and stores the ids in static fields. Subclasses must call
 * super.onCreate before setContentView or findViewById, since the id fields hold 0 until this
 * runs.
 */
package com.example.ewansocialsdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.example.ewansocialsdk.setting.resource.IconIds;
import com.example.ewansocialsdk.setting.resource.LayoutIds;
import com.example.ewansocialsdk.setting.resource.ViewIds;

/**
 * 分享SDK界面的基类: 按名称读取资源id
 */
public class SdkBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutIds.shareBoardHorizontal = id("ewan_social_share_dialog_land", "layout");
		LayoutIds.shareBoardVertical = id("ewan_social_share_dialog_port", "layout");
		LayoutIds.shareBoardItem = id("ewan_social_shareboard_item", "layout");
		LayoutIds.shareEdit = id("ewan_social_shareedit_port", "layout");

		ViewIds.shareDescription = id("ewan_social_share_title", "id");
		ViewIds.shareGrid = id("ewan_social_gridview_share", "id");
		ViewIds.cancelButton = id("ewan_social_cancel_share_button", "id");
		ViewIds.shareItemImage = id("ewan_social_shareboard_image", "id");
		ViewIds.shareItemName = id("ewan_social_shareboard_pltform_name", "id");
		ViewIds.shareEditText = id("ewan_social_shareedit_et", "id");
		ViewIds.shareEditButton = id("ewan_social_share_iv", "id");

		IconIds.txIcon = id("ewan_social_shareboard_tx_btn", "drawable");
		IconIds.sinaIcon = id("ewan_social_shareboard_sina_btn", "drawable");
		IconIds.qzoneIcon = id("ewan_social_shareboard_qzone_btn", "drawable");
		IconIds.wxcircleIcon = id("ewan_social_shareboard_wxcircle_btn", "drawable");
	}

	/**
	 * getIdentifier yields 0 for a name it cannot find, and the problem only surfaces when that id
	 * is later used.
	 */
	private int id(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}
}
