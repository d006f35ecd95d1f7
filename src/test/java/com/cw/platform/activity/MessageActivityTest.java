/*
 * Sets the static app id, server config and user info, then launches MessageActivity. It checks
 * the title, the page URL loaded into the WebView and that the back button finishes the activity.
 * The URL is the configured address, a ?, and a query string encrypted with the config key, which
 * decrypt reverses.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.cw.platform.register.WebPayLayout;
import com.cw.platform.service.SessionData;
import com.cw.platform.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/** The server's side of Crypto.Encrypt. */
	static String decrypt(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The MD5 of the key string is 16 bytes, so the cipher runs as AES-128.
		byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "AES"));
		// The ciphertext uses the URL-safe Base64 alphabet, so it needs the URL decoder rather
		// than the basic one.
		return new String(cipher.doFinal(Base64.getUrlDecoder().decode(text)), "UTF-8");
	}

	@Test
	public void loadsMessagePageWithEncryptedParams() throws Exception {
		Constants.appId = "7";
		SessionData.setServerConfig(new SessionData.ServerConfig("http://127.0.0.1/msg", "k3y"));
		SessionData.setUserInfo(new SessionData.UserInfo("42", "s1", "tom"));
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		WebPayLayout layout = (WebPayLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

		assertEquals("消息", layout.getContentTv().getText().toString());
		// A limit of 2 splits only at the first ?.
		String[] url = shadowOf(layout.getWebView()).getLastLoadedUrl().split("\\?", 2);
		assertEquals("http://127.0.0.1/msg", url[0]);
		// The plain query lists protocol, appid, userid and screenOrientation in that order.
		assertEquals("protocol=10000&appid=7&userid=42&screenOrientation=1", decrypt(url[1], "k3y"));

		layout.getBackBtn().performClick();
		assertTrue(activity.isFinishing());
	}
}
