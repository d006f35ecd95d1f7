/*
 * Tests the common helpers: the MD5 digest text, image cache file naming, and FileUtil's recursive
 * size, age-based deletion, top-level clearing, photo cache trimming and size formatting. It also
 * tests JsonUtil getters that fall back to defaults instead of throwing. file() creates a file of
 * a given length and modification time, so sizes and ages can be set without writing data.
 */
package cn.mibetia.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
	private static final long MB = 1024 * 1024;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(File dir, String name, long size, long modified) throws Exception {
		File f = new File(dir, name);
		RandomAccessFile raf = new RandomAccessFile(f, "rw");
		// setLength sets the size directly, so even the 1536 MB files below cost no time to write.
		raf.setLength(size);
		raf.close();
		// The modification time is what deleteFileDaysAgo and cleanPhotoCache read to judge age.
		f.setLastModified(modified);
		return f;
	}

	@Test
	public void md5IsLowerCaseHex() {
		// MD5 gives 32 lower-case hex digits; a null input gives null.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashAlgorithm.MD5(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HashAlgorithm.MD5("abc"));
		assertNull(HashAlgorithm.MD5(null));
	}

	@Test
	public void imageNameIsUrlHashInStorageDir() {
		Context context = RuntimeEnvironment.getApplication();
		String name = FileName.getImageName(context, "http://img/a.png");
		File file = new File(name);
		// The image file name is the MD5 of the URL plus .png, inside the storage directory, and
		// that directory is created.
		assertEquals(HashAlgorithm.MD5("http://img/a.png") + ".png", file.getName());
		assertTrue(file.getParentFile().isDirectory());
		assertEquals(StorageUtil.getStorageDir(context), file.getParent());
	}

	@Test
	public void filesAreMeasuredAgedAndTrimmed() throws Exception {
		long now = System.currentTimeMillis();
		File dir = tmp.newFolder("cache");
		File sub = new File(dir, "sub");
		sub.mkdir();
		file(sub, "inner", 100, now);
		File old = file(dir, "old", 10, now - 10 * 86400000L);
		File fresh = file(dir, "fresh", 20, now);
		// The size sums recursively: 100 in sub plus 10 plus 20 gives 130.
		assertEquals(130, FileUtil.getFileSize(dir));
		// A limit of 7 days removes only the file dated 10 days back.
		FileUtil.deleteFileDaysAgo(dir, 7);
		assertFalse(old.exists());
		assertTrue(fresh.exists());
		FileUtil.deleteDirFile(dir);
		assertFalse(fresh.exists());
		// deleteDirFile clears top-level files but leaves the 100-byte file inside sub.
		assertEquals(100, FileUtil.getFileSize(dir));

		File photos = tmp.newFolder("photos");
		for (int i = 0; i < 4; i++) {
			file(photos, "p" + i, 10 * MB, now - (10 - i) * 1000L);
		}
		FileUtil.cleanPhotoCache(photos);
		// Four 10 MB files (40 MB) are left untouched.
		assertEquals(40 * MB, FileUtil.getFileSize(photos));
		for (int i = 4; i < 6; i++) {
			file(photos, "p" + i, 10 * MB, now - (10 - i) * 1000L);
		}
		FileUtil.cleanPhotoCache(photos);
		// Six files (60 MB) are trimmed to 30 MB by deleting the oldest first: p0, p1 and p2,
		// dated 10, 9 and 8 seconds back.
		assertEquals(30 * MB, FileUtil.getFileSize(photos));
		assertFalse(new File(photos, "p2").exists());
		assertTrue(new File(photos, "p3").exists());

		File big = tmp.newFolder("big");
		// Two 1536 MB files already total 3221225472 bytes, beyond the int range, so the sizes
		// must be summed as long.
		file(big, "a", 1536 * MB, now - 3000);
		file(big, "b", 1536 * MB, now - 2000);
		file(big, "c", 10 * MB, now - 1000);
		FileUtil.cleanPhotoCache(big);
		// Both large files go, and only the 10 MB file is kept.
		assertEquals(10 * MB, FileUtil.getFileSize(big));

		// Values below 1024 print as whole bytes; larger values print with two decimals in kb, M
		// or G, so 1536 gives 1.50kb.
		assertEquals("500b", FileUtil.getAppsizeString(500));
		assertEquals("1.50kb", FileUtil.getAppsizeString(1536));
		assertEquals("1.50M", FileUtil.getAppsizeString(3 * MB / 2));
		assertEquals("2.00G", FileUtil.getAppsizeString(2048 * MB));
		// 1572864 bytes divided by 1048576 gives 1.5.
		assertEquals(1.5f, FileUtil.bytes2Mbytes(3 * MB / 2), 0.001f);
	}

	@Test
	public void jsonGettersFallBackToDefaults() throws Exception {
		JSONObject json = new JSONObject("{\"n\":5,\"s\":\"7\",\"f\":\"5.0\",\"big\":8000000000,"
				+ "\"name\":\"tom\",\"on\":1,\"off\":0,\"t\":\"true\",\"d\":2.5}");
		assertEquals(5, JsonUtil.getInt(json, "n"));
		// A numeric string such as "7" is parsed, but "5.0" and a missing key both fall back to 0.
		assertEquals(7, JsonUtil.getInt(json, "s"));
		assertEquals(0, JsonUtil.getInt(json, "f"));
		assertEquals(0, JsonUtil.getInt(json, "none"));
		// getLong keeps 8000000000, which is beyond the int range.
		assertEquals(8000000000L, JsonUtil.getLong(json, "big"));
		assertEquals("tom", JsonUtil.getString(json, "name"));
		assertNull(JsonUtil.getString(json, "none"));
		assertTrue(JsonUtil.getBoolean(json, "on"));
		assertFalse(JsonUtil.getBoolean(json, "off"));
		// getBoolean treats 1 as true and 0 as false, while the string "true" gives false.
		assertFalse(JsonUtil.getBoolean(json, "t"));
		assertEquals(2.5f, JsonUtil.getDouble(json, "d"), 0f);
		// A non-numeric value makes getDouble give 0.
		assertEquals(0f, JsonUtil.getDouble(json, "name"), 0f);
	}
}
