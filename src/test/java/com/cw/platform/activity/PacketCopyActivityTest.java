/*
 * Launches PacketCopyActivity with a gift code extra and checks that the code field shows it. The
 * copy button puts the field's current text on the clipboard and shows a toast. The close button
 * ignores a tap that comes too soon after the previous one, and the back key finishes the
 * activity.
 */
package com.cw.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cw.platform.register.PacketCopyLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PacketCopyActivityTest {

	private PacketCopyActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PacketCopyActivity.class)
				.putExtra(PacketCopyActivity.EXTRA_INTENT_CODE, "GIFT-123");
		return Robolectric.buildActivity(PacketCopyActivity.class, intent).setup().get();
	}

	@Test
	public void showsCodeCopiesItAndCloses() throws Exception {
		PacketCopyActivity activity = start();
		PacketCopyLayout layout = (PacketCopyLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("GIFT-123", layout.getCodeEt().getText().toString());

		// Copy must take the edited text, not the original extra.
		layout.getCodeEt().setText("GIFT-999");
		// The 600 ms pause keeps the copy tap outside the repeat-tap window.
		Thread.sleep(600);
		layout.getCopyBtn().performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GIFT-999", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());

		// This tap comes right after the copy tap, so the window is shared by both buttons, and
		// the close is ignored.
		layout.getCloseBtn().performClick();
		assertFalse("a second tap within the guard's window is ignored", activity.isFinishing());
		// After another 600 ms the close tap is accepted and the activity finishes.
		Thread.sleep(600);
		layout.getCloseBtn().performClick();
		assertTrue(activity.isFinishing());

		PacketCopyActivity other = start();
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
	}
}
