/*
 * Shows a gift-pack code passed in through the intent in an editable field and lets the user copy
 * it to the clipboard or close the screen. onCreate sets up the full-screen window, builds
 * PacketCopyLayout, fills the field through readIntent and then binds the copy and close buttons
 * to this activity's onClick. Taps that arrive too fast are dropped by ClickGuard, and both clicks
 * and unhandled touches call hideSoftInput first.
 */
package com.cw.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cw.platform.base.BaseActivity;
import com.cw.platform.service.PacketManager;
import com.cw.platform.util.ClickGuard;
import com.cw.platform.register.PacketCopyLayout;

/**
 * 提供礼包码复制界面的 Activity
 */
public class PacketCopyActivity extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = PacketCopyActivity.class.getSimpleName();

	/**
	 * Key of the string extra that readIntent puts into the code field.
	 */
	public static final String EXTRA_INTENT_CODE = "intent_code";
	public static final int REQUEST_CODE_DONE = 130;

	private PacketCopyLayout packetLayout;
	private String intentCode;

	private LinearLayout rootLayout;

	private boolean clicked;

	private static final int REQUEST_CODE_COPY = 0x80;
	private static final int REQUEST_CODE_CLOSE = 0x81;

	private static Thread workerThread;
	private static PacketManager packetManager;

	private String sessionToken;
	private String pendingCode;

	private int retryCount = 0;

	protected int payStatus = 0;
	protected String payMessage = "";
	private boolean isBusy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		packetLayout = new PacketCopyLayout(this);
		setContentView(packetLayout);

		readIntent();

		bindListeners();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		// This only fills the field; the copy button later takes whatever the field holds at that
		// moment.
		intentCode = intent.getStringExtra(EXTRA_INTENT_CODE);
		packetLayout.getCodeEt().setText(intentCode);
	}

	private void bindListeners() {
		packetLayout.getCopyBtn().setOnClickListener(this);
		packetLayout.getCloseBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		/*
		 * 防止短时间内重复点击
		 */
		if (ClickGuard.isFastClick()) {
			// A tap that ClickGuard judges too soon after the previous one does nothing, not even
			// hiding the keyboard.
			return;
		}
		hideSoftInput();

		// 关闭窗口按钮
		if (v.equals(packetLayout.getCloseBtn())) {
			finish();
		} else if (v.equals(packetLayout.getCopyBtn())) {
			copyCodeToClipboard();
		}
	}

	private void copyCodeToClipboard() {
		// Uses the older android.text.ClipboardManager, which holds plain text; the field's
		// current text is copied, so any edits the user made are copied rather than the original
		// extra.
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		clipboard.setText(packetLayout.getCodeEt().getText());
		Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 拦截回退键
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes; auto-repeat events from a held key (repeat count
		// above zero) fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed reach this method and hide the keyboard before the
		// normal handling.
		hideSoftInput();
		return super.onTouchEvent(event);
	}
}
