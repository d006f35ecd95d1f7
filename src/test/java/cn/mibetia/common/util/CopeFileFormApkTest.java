/*
 * Checks that CopeFileFormApk copies a raw resource and an asset byte for byte into files in the
 * cache directory, and that asking for an absent asset leaves no target file behind.
 */
package cn.mibetia.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CopeFileFormApkTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void copiesRawResourceAndAsset() throws Exception {
		File raw = new File(context.getCacheDir(), "raw.txt");
		// The raw id is looked up by name at run time, so a raw resource named copy_sample must
		// exist; getIdentifier gives 0 if it does not.
		int id = context.getResources().getIdentifier("copy_sample", "raw", context.getPackageName());
		CopeFileFormApk.CopyFileFromRaw(context, id, raw.getPath());
		assertEquals("raw resource copied by CopeFileFormApk\n", read(raw));

		File asset = new File(context.getCacheDir(), "asset.txt");
		CopeFileFormApk.CopyFileFromAssets(context, "copy_sample.txt", asset.getPath());
		assertEquals("asset copied by CopeFileFormApk\n", read(asset));

		File missing = new File(context.getCacheDir(), "missing.txt");
		CopeFileFormApk.CopyFileFromAssets(context, "none.txt", missing.getPath());
		// When the asset is missing, the target file is never created.
		assertFalse(missing.exists());
	}
}
