/*
 * Base class for the SDK screens. It provides a helper that hides the keyboard, short toasts, and
 * one non-cancelable loading dialog that is created on first use and reused by showLoading and
 * hideLoading.
 */
package com.cw.platform.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class BaseActivity extends Activity {
	private ProgressDialog loading;

	/**
	 * 隐藏软键盘
	 */
	protected void hideSoftInput() {
		View focus = getCurrentFocus();
		// With no focused view there is no window token, so nothing is hidden.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLoading() {
		if (loading == null) {
			loading = new ProgressDialog(this);
			loading.setMessage("请稍候...");
			loading.setCancelable(false);
		}
		loading.show();
	}

	public void hideLoading() {
		// Does nothing if showLoading has never been called.
		if (loading != null) {
			loading.dismiss();
		}
	}
}
