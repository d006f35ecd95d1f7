/*
 * Login screen that registers an account in one step and reports the result to the game. onCreate
 * fills the account field from the private cw_platform preferences. The register button posts the
 * account and password to the register API. On success the returned ids are stored in SessionData,
 * the account is saved or forgotten according to the checkbox, and the login listener receives a
 * CwLogin. Back sends code 105 to the cancel listener and closes the screen.
 */
package com.cw.platform.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.mibetia.common.net.Callback;
import cn.mibetia.common.net.Response;
import cn.mibetia.common.util.JsonUtil;

import com.cw.platform.base.ActivityTracker;
import com.cw.platform.base.BaseActivity;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwPlatform;
import com.cw.platform.register.OneSecondRegisterView;
import com.cw.platform.service.ApiRequest;
import com.cw.platform.service.SessionData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面: 一秒注册
 */
public class LoginActivity extends BaseActivity {
	private static final String PREFS = "cw_platform";
	private static final String KEY_ACCOUNT = "account";

	private OneSecondRegisterView registerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityTracker.add(this);
		registerView = new OneSecondRegisterView(this);
		setContentView(registerView);
		registerView.getRemeberTv().setText("记住账号");
		// 记住的账号
		registerView.getAccountEt().setText(prefs().getString(KEY_ACCOUNT, ""));

		registerView.getRegisterBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				register();
			}
		});
		registerView.getBackBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are optional, so each one is null-checked before it is called.
				if (CwPlatform.getInstance().getCancelLogListener() != null) {
					CwPlatform.getInstance().getCancelLogListener().callback(105);
				}
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.remove(this);
	}

	private SharedPreferences prefs() {
		return getSharedPreferences(PREFS, MODE_PRIVATE);
	}

	private void register() {
		// Kept final so the async callback saves exactly the account text that was sent, even if
		// the field is edited meanwhile.
		final String account = registerView.getAccountEt().getText().toString();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", registerView.getPwdEt().getText().toString());
		ApiRequest.post(this, "register", params, new Callback() {

			@Override
			public void onSuccess(Response response) {
				JSONObject json = response.getJson();
				// The same UserInfo feeds both SessionData and the CwLogin, whose token is the
				// session id.
				SessionData.UserInfo user = new SessionData.UserInfo(JsonUtil.getString(json, "userid"),
						JsonUtil.getString(json, "sessionid"), JsonUtil.getString(json, "username"));
				SessionData.setUserInfo(user);
				if (registerView.getAccountCb().isChecked()) {
					// commit writes synchronously, and an unchecked box removes any account saved
					// earlier.
					prefs().edit().putString(KEY_ACCOUNT, account).commit();
				} else {
					prefs().edit().remove(KEY_ACCOUNT).commit();
				}
				if (CwPlatform.getInstance().getLoginListener() != null) {
					CwPlatform.getInstance().getLoginListener().callback(
							new CwLogin(user.getUserId(), user.getUserName(), user.getSessionId()));
				}
				finish();
			}

			@Override
			public void onFail(int code, String detailMsg) {
				// The server's message appears under the password field and the screen stays open
				// for another attempt.
				registerView.getPwdErrorTv().setText(detailMsg);
				registerView.getPwdErrorTv().setVisibility(View.VISIBLE);
			}
		});
	}
}
