/*
 * Bridges the game's platform requests to the CwPlatform SDK. Requests arrive by msgCMD code and
 * each is dispatched to a private method. That method posts its SDK call to the UI thread by
 * casting the context to Activity, so the context must be an Activity. create() runs super.create
 * before initPlatformSDK, so getContext() is available when init posts its work. Only after
 * initSDK reports 200 does the class open the login view and register the login, logout, cancel
 * and pay listeners, which report back through handlePlatformResponse.
 */
package com.valroza.support.ewansdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.cw.platform.open.CwCallbackListener;
import com.cw.platform.open.CwLogin;
import com.cw.platform.open.CwLoginListener;
import com.cw.platform.open.CwPlatform;
import com.valroza.thirdparty.join.ThirdpartyHandler;
import com.valroza.thirdparty.join.ThirdpartyHelper;
import com.valroza.thirdparty.join.ThirdpartyResponse;
import com.valroza.thirdparty.join.ThirdpartySupporter;

/**
 * 第三方SDK：ewan平台接入
 */

public class ValroZaSupportewanSDK extends ThirdpartySupporter {
	final int ANTI_ADDICTION_QUERY = 0x15d;
	
	// 渠道相关信息
	public String AppID = "YOUR_APP_ID";

	public String PacketID = "YOUR_PACKET_ID";

	public String SignKey = "YOUR_SIGN_KEY";

	@Override
	public void handlePlatformRequest(int type, int msgCMD, String data) {

		// Dispatch uses msgCMD, not type. Code 220 is accepted and ignored, and unknown codes go
		// to the base class.
		switch (msgCMD) {

		case 40:// 充值
		{
			platformRecharge(data);
			break;
		}
		case 220:
		{
			
			break;
		}
		case 11:// 账号登录成功
		{
			platformLoginSuccess(type, msgCMD, data);
			break;
		}
		case 10:// 账号登录
		{
			platformAccountLogin();
			break;
		}
		case 14:
		// 14 and 20 both map to logout.
		case 20:// 账号注销
		{
			platformAccountLogout();
			break;

		}
		
		case -200:
		case 326:// 退出游戏
		{
			platformApplicationExit();
			break;
		}
		case 30:
		case 170:// 账号管理
		{
			platformAccountManager();
			break;
		}
		case 191:// 创角回调
		{
			platformFoundRole(type, msgCMD, data);
			break;
		}

		default:
			super.handlePlatformRequest(type, msgCMD, data);
			break;
		}

	}

	@Override
	public void create(Context context, ThirdpartyResponse response, ThirdpartyHandler handler, ThirdpartyHelper helper, String[] params) {
		super.create(context, response, handler, helper, params);
		// Must follow super.create, since initPlatformSDK reads getContext().
		initPlatformSDK(context, params);
	}

	

	// ===============================================================================
	// 登录
	private void platformAccountLogin() {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			public void run() {
				CwPlatform.getInstance().cwLoginView(getContext());
			}
		});
	}
	// ===============================================================================
	// 退出游戏
	private void platformApplicationExit() {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			public void run() {
				// The exit confirmation dialog appears after the SDK releases its resources,
				// whatever code releaseRes reports.
				CwPlatform.getInstance().releaseRes(getContext(), new CwCallbackListener() {
					public void callback(int code) {
						onBackPressedCancel(getContext());
					}
				});
			}
		});
	}

	// ===============================================================================
	// 账号注销
	private void platformAccountLogout() {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			public void run() {
				CwPlatform.getInstance().logout();
			}
		});
	}

	// ===============================================================================
	// 快速登录
	private void getTokenByQuickLogin() {

	}

	// ===============================================================================
	// 登录成功
	private void platformLoginSuccess(final int type, final int msgCMD, final String data) {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			public void run() {
				// String data: serverId|roleName|roleLev
				String[] arrData = data.split("\\|");
				int serverId = Integer.valueOf(arrData[0]);
				String roleName = arrData[1];
				String roleLev = arrData[2];

				
				CwPlatform.getInstance().collectGameData(getContext(), 1, // 1 角色登录 2 创建角色
						serverId, // 服务器id
						roleName, roleLev,// 角色名称 角色等级
						""// 角色ID
				);
			}
		});
	}

	// ===============================================================================
	// 创角回调
	private void platformFoundRole(final int type, final int msgCMD, final String data) {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			public void run() {
				// String data: serverId|roleName|roleLev
				String[] arrData = data.split("\\|");
				int serverId = Integer.valueOf(arrData[0]);
				String roleName = arrData[1];
				String roleLev = arrData[2];

				// Identical to platformLoginSuccess except for the data kind passed to
				// collectGameData.
				CwPlatform.getInstance().collectGameData(getContext(), 2, // 1 角色登录 2 创建角色
						serverId, // 服务器id
						roleName, roleLev,// 角色名称 角色等级
						""// 角色ID
				);
			}
		});
	}

	// ===============================================================================
	// 账号管理
	private void platformAccountManager() {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			public void run() {
				CwPlatform.getInstance().enterCwPlatformView(getContext());

			}
		});
	}

	// ===============================================================================
	// 账号充值
	private void platformRecharge(final String data) {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			public void run() {
				
				// data : serverId_...|amount|userName

				String[] arrData = data.split("\\|");
				
				int amount = Integer.valueOf(arrData[1]);
				String[] serverid=arrData[0].split("\\_");
				
				CwPlatform.getInstance().enterPayCenterView(getContext(), Integer.valueOf(serverid[0]), arrData[0], // 道具id
						amount, // 价格
						arrData[2] // userName
				);
			}
		});
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void destroy() {
		
		super.destroy();
	}

	public void initPlatformSDK(Context context, String[] params) {
		((Activity) getContext()).runOnUiThread(new Runnable() {
			public void run() {

				// Initialization result arrives asynchronously in the callback below; nothing else
				// in this class waits on it.
				CwPlatform.getInstance().initSDK(getContext(), AppID, // 游戏id
						SignKey, // 秘钥
						1, // 游戏屏幕方向

						PacketID,new CwCallbackListener() {

							@Override
							public void callback(int code_s) {
								switch (code_s) {
								case 200: {

									// Login opens as soon as init succeeds, before the listeners
									// are set, so they must be registered before the user can
									// finish logging in.
									platformAccountLogin();

									CwPlatform.getInstance().setLoginListener(new CwLoginListener() {

										@Override
										public void callback(CwLogin login) {
											
											
											
											// A login is reported as type 11, with the login's
											// string form and its token joined by "|".
											handlePlatformResponse(11, login.toString() + "|" + login.getToken(), 0);
										}
									});

									CwPlatform.getInstance().setCancelLogListener(new CwCallbackListener() {

										@Override
										public void callback(int code) {
										}
									});

									CwPlatform.getInstance().setLogoutListener(new CwCallbackListener() {

										@Override
										public void callback(int code) {
											((Activity) getContext()).finish();
											// Logout first finishes the host Activity, then
											// reports type 21 with empty data.
											handlePlatformResponse(21, "", 0);
										}
									});

									CwPlatform.getInstance().setPayResultListener(new CwCallbackListener() {

										@Override
										public void callback(int code) {
											// Only pay code 106 is reported, as type 40 with empty
											// data; all other codes are ignored.
											switch (code) {
											case 106:
												handlePlatformResponse(40, "", 0);
												break;
											}
										}
									});

									break;
								}
								// Codes 100, 101 and 102 only show a toast; no listeners are
								// registered and login is not opened.
								case 100:
									Toast.makeText(getContext(), "网络异常.", Toast.LENGTH_LONG).show();
									break;
								case 101:
									Toast.makeText(getContext(), "服务器繁忙.", Toast.LENGTH_LONG).show();
									break;
								case 102:
									Toast.makeText(getContext(), "授权失败.", Toast.LENGTH_LONG).show();
									break;
								}
							}
						});
			}
		});

	}

	public void onBackPressedCancel(Context ctx) {
		// Built on getContext(), not on ctx. Only the positive button exits; the neutral one just
		// closes the dialog.
		Dialog comfirmDialog = new AlertDialog.Builder(getContext()).setTitle("信息提示").setMessage("您确定要退出游戏吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				exit();
			}
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		}).create();
		// Not cancelable, so back or an outside touch cannot dismiss it without a choice.
		comfirmDialog.setCancelable(false);
		comfirmDialog.show();
	}

	private void exit() {
		// 方案1、2.1以上
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			 Intent startMain = new Intent(Intent.ACTION_MAIN);
	            startMain.addCategory(Intent.CATEGORY_HOME);
	            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	            getContext().startActivity(startMain);
	            System.exit(0);
		}
		// 方案2、2.1及以下
		else {
			ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getContext().getPackageName());
		}
	}
}
