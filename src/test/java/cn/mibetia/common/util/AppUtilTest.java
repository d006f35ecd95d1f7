/*
 * Tests AppUtil against fake system state. ShadowPackageManager installs minimal packages,
 * registers a launcher activity and serves archive info for APK paths. ShadowActivityManager
 * supplies a one-entry running-task list. The tests cover the lookup by package name, the install
 * path, launching, the top-activity checks for a package and for an Activity, and reading label
 * and version from an archive.
 */
package cn.mibetia.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowPackageManager packages = shadowOf(context.getPackageManager());

	/**
	 * Builds the smallest PackageInfo that AppUtil needs: a package name and the sourceDir that
	 * getAppPackage returns.
	 */
	private void install(String name, String sourceDir) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.sourceDir = sourceDir;
		packages.installPackage(info);
	}

	/**
	 * Replaces the whole running-task list with one task whose top activity is the given
	 * component.
	 */
	private void topTask(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	@Test
	public void installedAppsAreFoundAndLaunched() {
		install("com.tencent.mm", "/data/app/mm.apk");
		assertTrue(AppUtil.isApkInstalled(context, "com.tencent.mm"));
		assertFalse(AppUtil.isApkInstalled(context, "com.absent"));
		// A null package name answers false rather than throwing.
		assertFalse(AppUtil.isApkInstalled(context, null));
		// getAppPackage returns the installed sourceDir path, and null for a package that is not
		// installed.
		assertEquals("/data/app/mm.apk", AppUtil.getAppPackage(context, "com.tencent.mm"));
		assertNull(AppUtil.getAppPackage(context, "com.absent"));

		ComponentName main = new ComponentName("com.tencent.mm", "com.tencent.mm.Launcher");
		// The launcher activity is registered with MAIN action and LAUNCHER category, and
		// launchApp must start exactly that component.
		packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
		AppUtil.launchApp(context, "com.tencent.mm");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		// The flags are exactly NEW_TASK, which is needed because the start comes from the
		// application context, not from an Activity.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
	}

	@Test
	public void topActivityIsComparedByPackageAndSimpleName() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		topTask(new ComponentName(context.getPackageName(), "a.b.Activity"));
		// The package overload compares only the top task's package name.
		assertTrue(AppUtil.isTopActivity(context, context.getPackageName()));
		assertFalse(AppUtil.isTopActivity(context, "com.other"));
		// The top class a.b.Activity differs in package from the running android.app.Activity yet
		// still matches, so only the simple class name is compared.
		assertTrue(AppUtil.isTopActivity(activity));
		topTask(new ComponentName(context.getPackageName(), "a.b.LoginActivity"));
		// The simple name LoginActivity differs, so this Activity is not on top.
		assertFalse(AppUtil.isTopActivity(activity));
		activity.finish();
		topTask(new ComponentName(context.getPackageName(), "a.b.Activity"));
		// Once finish has been called, the Activity is not reported as top even though the task
		// entry matches.
		assertFalse(AppUtil.isTopActivity(activity));
	}

	@Test
	public void apkInfoIsReadFromTheArchive() {
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.game.patch";
		archive.versionName = "2.1";
		archive.applicationInfo = new ApplicationInfo();
		archive.applicationInfo.packageName = "com.game.patch";
		archive.applicationInfo.nonLocalizedLabel = "Patch";
		packages.setPackageArchiveInfo("/sdcard/patch.apk", archive);
		AppUtil.ApkInfo info = AppUtil.getApkInfo(context, "/sdcard/patch.apk");
		assertEquals("com.game.patch", info.packageName);
		// appName comes from nonLocalizedLabel and appVersion from versionName.
		assertEquals("Patch", info.appName);
		assertEquals("2.1", info.appVersion);
		// getApkInfo writes the archive path into the returned info's applicationInfo.sourceDir.
		assertEquals("/sdcard/patch.apk", archive.applicationInfo.sourceDir);
		// A path with no archive info gives null.
		assertNull(AppUtil.getApkInfo(context, "/sdcard/none.apk"));
	}
}
