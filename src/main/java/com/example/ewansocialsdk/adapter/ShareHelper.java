/*
 * Dispatches a share according to its ShareType. Moments sharing goes through the WeChat manager
 * and WXCallbackActivity, using the configured share link and the app label as the title, and
 * reports the outcome by toast. The other platforms get a plain-text ACTION_SEND intent restricted
 * to that platform's package.
 */
package com.example.ewansocialsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.mibetia.common.util.AppUtil;

import com.example.ewansocialsdk.manager.ShareConfigManager;
import com.example.ewansocialsdk.model.ShareType;
import com.example.ewansocialsdk.share.ShareCallback;
import com.example.ewansocialsdk.weixin.WXCallbackActivity;
import com.example.ewansocialsdk.weixin.WxShareManager;

/**
 * 按分享类型分享: 朋友圈通过微信, 其他平台发给该平台的应用
 */
public class ShareHelper {
	private final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	public void share(ShareType type, String content) {
		switch (type) {
		case wxcircle:
			WxShareManager.getInstance().init(activity);
			WxShareManager.getInstance().setShareRequested(true);
			// The share link comes from ShareConfigManager, which fills it only after
			// requestShareConfig succeeds; before that it is null.
			WXCallbackActivity.start(activity, null, ShareConfigManager.getInstance(activity).getShareUrl(),
					activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(), content,
					new ShareCallback.Listener<String>() {
						public void onComplete(String result, String msg) {
							toast(result);
						}

						public void onCancel() {
							toast("分享取消");
						}

						public void onError(String msg) {
							toast(msg);
						}
					});
			break;
		case tx:
			sendTo("com.tencent.WBlog", "腾讯微博", content);
			break;
		case sina:
			sendTo("com.sina.weibo", "新浪微博", content);
			break;
		case qzone:
			sendTo("com.qzone", "QQ空间", content);
			break;
		}
	}

	private void sendTo(String packageName, String appName, String content) {
		// Checks installation first, because startActivity throws when no activity in the package
		// set on the intent can handle it.
		if (!AppUtil.isApkInstalled(activity, packageName)) {
			toast("请先安装" + appName);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.setPackage(packageName);
		activity.startActivity(intent);
	}

	private void toast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
