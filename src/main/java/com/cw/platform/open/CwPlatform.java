/*
 * SDK entry point, a lazily created singleton that holds the game's listeners. initSDK stores the
 * app credentials in Constants, calls the init API and turns the outcome into 200, 100, 102 or
 * 101. The view methods start the login, account and pay screens. logout, collectGameData and
 * releaseRes clear the session user, report role data, or close every tracked screen. The screens
 * read the listeners back through the getters, so a listener must be set before its screen
 * finishes.
 */
package com.cw.platform.open;

import android.content.Context;
import android.content.Intent;

import cn.mibetia.common.net.Callback;
import cn.mibetia.common.net.ErrorCode;
import cn.mibetia.common.net.Response;
import cn.mibetia.common.util.HashAlgorithm;
import cn.mibetia.common.util.JsonUtil;
import cn.mibetia.common.util.LogUtil;

import com.cw.platform.activity.AccountActivity;
import com.cw.platform.activity.LoginActivity;
import com.cw.platform.activity.PayCenterActivity;
import com.cw.platform.base.ActivityTracker;
import com.cw.platform.service.ApiRequest;
import com.cw.platform.service.SessionData;
import com.cw.platform.util.AppState;
import com.cw.platform.util.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台SDK入口
 */
public class CwPlatform {
	private static final String TAG = CwPlatform.class.getSimpleName();
	private static CwPlatform instance;

	private CwLoginListener loginListener;
	private CwCallbackListener cancelLogListener;
	private CwCallbackListener logoutListener;
	private CwCallbackListener payResultListener;

	/**
	 * synchronized, so two threads calling at once cannot create two instances.
	 */
	public static synchronized CwPlatform getInstance() {
		if (instance == null) {
			instance = new CwPlatform();
		}
		return instance;
	}

	/**
	 * 初始化: 200 成功, 100 网络不可用, 102 应用未授权, 101 服务器繁忙或请求失败
	 */
	public void initSDK(Context context, String appId, String signKey, int orientation,
			String packetId, final CwCallbackListener listener) {
		Constants.appId = appId;
		Constants.signKey = signKey;
		Constants.packetId = packetId;
		AppState.loadLayoutIds(context);

		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", appId);
		params.put("packetid", packetId);
		// The sign is HashAlgorithm.MD5 of appId + packetId + signKey in that order; signKey
		// itself is not put into the parameters.
		params.put("sign", HashAlgorithm.MD5(appId + packetId + signKey));
		ApiRequest.post(context, "init", params, new Callback() {

			@Override
			public void onSuccess(Response response) {
				SessionData.setServerConfig(new SessionData.ServerConfig(
						JsonUtil.getString(response.getJson(), "messageUrl"),
						JsonUtil.getString(response.getJson(), "content")));
				// listener is called without a null check, unlike the stored listeners, so initSDK
				// requires a non-null one.
				listener.callback(200);
			}

			@Override
			public void onFail(int code, String detailMsg) {
				// Only these two ErrorCode values are told apart; every other failure reports 101.
				if (code == ErrorCode.ERROR_NETWORD_DISCONNECT) {
					listener.callback(100);
				} else if (code == ErrorCode.ERROR_APPID_OAUTH) {
					listener.callback(102);
				} else {
					listener.callback(101);
				}
			}
		});
	}

	/**
	 * 登录界面
	 */
	public void cwLoginView(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	/**
	 * 账号管理界面
	 */
	public void enterCwPlatformView(Context context) {
		context.startActivity(new Intent(context, AccountActivity.class));
	}

	/**
	 * 注销: 清除登录的用户, 通知注销监听 200
	 */
	public void logout() {
		SessionData.setUserInfo(new SessionData.UserInfo(null, null, null));
		// logoutListener is optional, so 200 is sent only when one has been set.
		if (logoutListener != null) {
			logoutListener.callback(200);
		}
	}

	/**
	 * 充值中心
	 */
	public void enterPayCenterView(Context context, int serverId, String itemId, int amount,
			String userName) {
		// Stores the server id in SessionData as well as passing it to the screen as an extra.
		SessionData.setGameInfo(new SessionData.GameInfo(serverId));
		Intent intent = new Intent(context, PayCenterActivity.class);
		intent.putExtra(PayCenterActivity.EXTRA_SERVER_ID, serverId);
		intent.putExtra(PayCenterActivity.EXTRA_ITEM_ID, itemId);
		intent.putExtra(PayCenterActivity.EXTRA_AMOUNT, amount);
		intent.putExtra(PayCenterActivity.EXTRA_USER_NAME, userName);
		context.startActivity(intent);
	}

	/**
	 * 上报游戏数据
	 * 
	 * @param type 1 角色登录 2 创建角色
	 */
	public void collectGameData(Context context, int type, int serverId, String roleName,
			String roleLevel, String roleId) {
		SessionData.setGameInfo(new SessionData.GameInfo(serverId));
		Map<String, String> params = new HashMap<String, String>();
		// The user and session ids are read from SessionData when this is called.
		params.put("userid", SessionData.getUserInfo(context).getUserId());
		params.put("sessionid", SessionData.getUserInfo(context).getSessionId());
		// Numbers become decimal strings because every form field is a string.
		params.put("type", String.valueOf(type));
		params.put("serverid", String.valueOf(serverId));
		params.put("rolename", roleName);
		params.put("rolelevel", roleLevel);
		params.put("roleid", roleId);
		// The outcome is only logged, and only when Common.debug is on; the game is never told.
		ApiRequest.post(context, "gameData", params, new Callback() {

			@Override
			public void onSuccess(Response response) {
				LogUtil.i(TAG, "gameData success");
			}

			@Override
			public void onFail(int code, String detailMsg) {
				LogUtil.i(TAG, "gameData fail " + code);
			}
		});
	}

	/**
	 * 关闭SDK所有界面
	 */
	public void releaseRes(Context context, CwCallbackListener listener) {
		// Closes every tracked screen, then reports 200 at once; listener must not be null.
		ActivityTracker.finishAll();
		listener.callback(200);
	}

	/**
	 * These getters return null until the game sets a listener, which is why LoginActivity and
	 * PayCenterActivity check before calling.
	 */
	public CwLoginListener getLoginListener() {
		return loginListener;
	}

	public void setLoginListener(CwLoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public CwCallbackListener getCancelLogListener() {
		return cancelLogListener;
	}

	public void setCancelLogListener(CwCallbackListener cancelLogListener) {
		this.cancelLogListener = cancelLogListener;
	}

	public CwCallbackListener getLogoutListener() {
		return logoutListener;
	}

	public void setLogoutListener(CwCallbackListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public CwCallbackListener getPayResultListener() {
		return payResultListener;
	}

	public void setPayResultListener(CwCallbackListener payResultListener) {
		this.payResultListener = payResultListener;
	}
}
