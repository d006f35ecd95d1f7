/*
 * Shows editable share text and, when the button is pressed, shares it to the platform chosen
 * earlier. The platform arrives as a numeric ShareType extra and the starting text as
 * ShareBoardActivity's custom info extra; both are handed to ShareHelper.
 */
package com.example.ewansocialsdk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.example.ewansocialsdk.adapter.ShareHelper;
import com.example.ewansocialsdk.base.SdkBaseActivity;
import com.example.ewansocialsdk.model.ShareType;
import com.example.ewansocialsdk.setting.resource.LayoutIds;
import com.example.ewansocialsdk.setting.resource.ViewIds;

/**
 * 分享编辑界面: 编辑分享内容, 分享到分享板选择的平台
 */
public class ShareEditActivity extends SdkBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The base onCreate has already resolved LayoutIds and ViewIds, so super must run first.
		setContentView(LayoutIds.shareEdit);

		final ShareType shareType = ShareType.fromTypeId(getIntent().getIntExtra("ShareType", 0));
		final EditText contentEt = (EditText) findViewById(ViewIds.shareEditText);
		contentEt.setText(getIntent().getStringExtra(ShareBoardActivity.CUSTOM_INFO_EXTRA));

		findViewById(ViewIds.shareEditButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the text at click time, so the user's edits are shared rather than the
				// initial extra.
				new ShareHelper(ShareEditActivity.this).share(shareType, contentEt.getText().toString());
			}
		});
	}
}
