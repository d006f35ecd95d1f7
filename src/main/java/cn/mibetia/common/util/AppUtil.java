/*
 * Static helpers over PackageManager and ActivityManager. They check whether a package is
 * installed, launch it, and test whether a package or a given Activity is at the top of the most
 * recent task. They also read the label, package, version and icon from an APK file into an
 * ApkInfo, and find the install path of a package. Each call queries the system services afresh.
 */
package cn.mibetia.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.List;

public final class AppUtil {
	public static boolean isApkInstalled(Context context, String pkgName) {
		boolean installed = false;
		// An empty name, as judged by StringUtil.isEmpty, counts as not installed without asking
		// PackageManager; otherwise NameNotFoundException is the not-installed signal.
		if (!StringUtil.isEmpty(pkgName)) {
			try {
				context.getPackageManager()
						.getPackageInfo(pkgName, 0);
				LogUtil.i("isApkInstalled", pkgName + " found!");
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return installed;
	}

	public static void launchApp(Context context, String packageName) {
		// Needs a package that has a launch activity, because getLaunchIntentForPackage returns
		// null otherwise. FLAG_ACTIVITY_NEW_TASK allows starting the app from a context that is
		// not an Activity.
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 判断某一应用程序是否处于前台
	 * 
	 * @param packageName
	 * @return
	 */
	public static boolean isTopActivity(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single most recent task is requested, and its top activity's package is
		// compared with the name given; the System.err lines print both names.
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager
				.getRunningTasks(1);
		if (tasksInfo.size() > 0) {

			System.err.println("tasksInfo="
					+ tasksInfo.get(0).topActivity.getPackageName());
			System.err.println("packageName=" + packageName);
			// 应用程序位于堆栈的顶层
			if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断某一某一类名Activity是否处于前台
	 * @param activity
	 * @return
	 */
	public static boolean isTopActivity(Activity activity) {

		// A finishing activity is reported as not on top without querying the system.
		if(!activity.isFinishing()) {
			String packageName = activity.getPackageName();
			ActivityManager activityManager = (ActivityManager) activity
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);

			if (tasksInfo.size() > 0) {

				if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
					// 当前类名
					String simpleName = activity.getClass().getSimpleName();
					LogUtil.i("isTopActivity", "current = " + simpleName);

					// 获取顶端活动的类名
					String className = tasksInfo.get(0).topActivity.getClassName();
					// Both sides are reduced to simple class names, so a.b.MainActivity becomes
					// MainActivity. Two activities in this package with the same simple name
					// therefore compare equal.
					className = className.substring(className.lastIndexOf(".")+1);
					LogUtil.i("isTopActivity", "top = " + className);
					if (simpleName.equals(className)){
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * 根据apk文件路径读取apk信息
	 * 
	 * @param context
	 * @param path
	 * @return
	 */
	public static ApkInfo getApkInfo(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			// Pointing sourceDir and publicSourceDir at the archive lets getApplicationLabel and
			// loadIcon read resources from an APK that is not installed.
			appInfo.sourceDir = path;
			appInfo.publicSourceDir = path;
			String appName = pm.getApplicationLabel(appInfo).toString();// 得到应用程序的名字
			String packageName = appInfo.packageName; // 得到应用程序的包名
			String version = info.versionName; // 得到版本信息
			Drawable appIcon = appInfo.loadIcon(pm);
			ApkInfo apkInfo = new ApkInfo(path, packageName, appName,
					version, appIcon);
			return apkInfo;
		} else {
			return null;
		}
	}

	/**
	 * 获取指定包名应用程序的路径
	 * 
	 * @return
	 */
	public static String getAppPackage(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		// 获取到所有安装了的应用程序的信息
		List<PackageInfo> pack = pm.getInstalledPackages(0);

		// Scans every installed package and returns the sourceDir of the first one whose name
		// equals packagename, or null if none matches.
		for (int i = 0; i < pack.size(); i++) {
			PackageInfo p = pack.get(i);
			String sourceDir = p.applicationInfo.sourceDir;
			if (packagename.equals(p.packageName)) {
				return sourceDir;
			}
		}
		return null;
	}

	/**
	 * Holds the values that getApkInfo extracts, as public mutable fields.
	 */
	public static class ApkInfo {
		public String path;
		public String packageName;
		public String appName;
		public String appVersion;
		public Drawable appIcon;

		public ApkInfo(String path, String packageName, String appName,
				String appVersion, Drawable appIcon) {
			this.path = path;
			this.packageName = packageName;
			this.appName = appName;
			this.appVersion = appVersion;
			this.appIcon = appIcon;
		}

	}

}
