/*
 * Helpers that pump Robolectric's main looper, on which server replies and screen starts arrive,
 * until a condition holds. until is the base of the others. started waits for an intent and then
 * builds the activity it names. register fills the login form and waits for the screen to close or
 * to show its error.
 */
package testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cw.platform.activity.LoginActivity;
import com.cw.platform.register.OneSecondRegisterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers for driving screens whose server replies arrive on the main looper. */
public final class Ui {

	public interface Condition {
		boolean holds();
	}

	/** Runs the main looper until the condition holds. */
	public static void until(Condition condition) {
		// The limit is ten seconds from now; fail throws, which ends the loop.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs every task queued on the main looper, so replies posted from other threads are
			// handled before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// The short sleep lets background threads post their replies before the next idle.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts, as Android would, the next screen that the code under test asks for. */
	public static <T extends Activity> T started(Class<T> type) {
		until(new Condition() {
			public boolean holds() {
				// peek leaves the intent queued, so the get below takes this same one.
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, as if Android had launched the screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Fills the login screen and registers; returns once it closed or shows an error. */
	public static void register(final LoginActivity login, String account, String password) {
		final OneSecondRegisterView view = content(login);
		view.getAccountEt().setText(account);
		view.getPwdEt().setText(password);
		view.getRegisterBtn().performClick();
		until(new Condition() {
			public boolean holds() {
				// Either outcome ends the wait; callers check which one happened.
				return login.isFinishing() || view.getPwdErrorTv().getVisibility() == View.VISIBLE;
			}
		});
	}

	/** The view an activity set as its content. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T content(Activity activity) {
		// Child 0 of android.R.id.content is the view given to setContentView; the cast is
		// unchecked, so a wrong type fails at the caller.
		return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}
}
