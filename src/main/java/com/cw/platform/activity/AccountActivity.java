/*
 * Account screen where a logged-in user changes the password or logs out. onCreate registers the
 * activity with ActivityTracker and wires the buttons of the change-password view. changePwd
 * checks the three fields locally, then posts the old and new passwords with the session's user
 * and session ids to the changePwd API. A failure shows the server's message inline and a success
 * shows a toast. onDestroy unregisters the screen so that ActivityTracker.finishAll no longer sees
 * it.
 */
package com.cw.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.mibetia.common.net.Callback;
import cn.mibetia.common.net.Response;

import com.cw.platform.base.ActivityTracker;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.register.ChangePwdView;
import com.cw.platform.service.ApiRequest;
import com.cw.platform.service.SessionData;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号管理界面: 修改密码, 注销
 */
public class AccountActivity extends BaseActivity {
	private ChangePwdView changePwdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before any content is set, so this call must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityTracker.add(this);
		changePwdView = new ChangePwdView(this);
		setContentView(changePwdView);

		changePwdView.getLeftBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		changePwdView.getSureBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				changePwd();
			}
		});
		// 注销
		changePwdView.getFinishBtn().setVisibility(View.VISIBLE);
		changePwdView.getFinishBtn().setText("注销");
		changePwdView.getFinishBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// logout clears the session user and notifies the logout listener before this
				// screen closes.
				CwPlatform.getInstance().logout();
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.remove(this);
	}

	private void showTip(String tip) {
		changePwdView.getAccountTipTv().setText(tip);
		changePwdView.getAccountTipTv().setVisibility(View.VISIBLE);
	}

	private void changePwd() {
		String oldPwd = changePwdView.getOldPwdEt().getText().toString();
		String newPwd = changePwdView.getNewPwdEt().getText().toString();
		String renewPwd = changePwdView.getRenewPwdEt().getText().toString();
		// The empty check runs before the match check, so three empty fields show the completeness
		// tip rather than the mismatch tip.
		if (oldPwd.length() == 0 || newPwd.length() == 0 || renewPwd.length() == 0) {
			showTip("请输入完整的密码信息");
			return;
		}
		if (!newPwd.equals(renewPwd)) {
			showTip("两次输入的新密码不一致");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", SessionData.getUserInfo(this).getUserId());
		params.put("sessionid", SessionData.getUserInfo(this).getSessionId());
		params.put("oldpwd", oldPwd);
		params.put("newpwd", newPwd);
		ApiRequest.post(this, "changePwd", params, new Callback() {

			@Override
			public void onSuccess(Response response) {
				// INVISIBLE hides the tip but keeps its space, so the layout does not jump.
				changePwdView.getAccountTipTv().setVisibility(View.INVISIBLE);
				showToast("密码修改成功");
			}

			@Override
			public void onFail(int code, String detailMsg) {
				showTip(detailMsg);
			}
		});
	}
}
