/*
 * Drives AlarmTimer through Robolectric's ShadowAlarmManager and counts task runs with a
 * semaphore. Each fire() triggers the next scheduled alarm and idles the main looper so that the
 * resulting work runs. One test walks the cases in order: a one-shot alarm runs and leaves nothing
 * scheduled, and a repeating alarm re-arms a full period later. After stopRepeating or cancel, the
 * pending alarm still runs once but is not re-armed. After purge, firing runs no task.
 */
package cn.mibetia.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlarmTimerTest {
	private final Semaphore runs = new Semaphore(0);
	private final Context context = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf(
			(AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

	private AlarmTask task() {
		return new AlarmTask() {
			public void run() {
				runs.release();
			}
		};
	}

	/** Fires the next alarm and tells whether its task ran. */
	private boolean fire() throws InterruptedException {
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to two seconds for the task's release and returns false if the task never ran.
		return runs.tryAcquire(2, TimeUnit.SECONDS);
	}

	@Test
	public void alarmsRunTasksAndRearmOnlyRepeatingOnes() throws Exception {
		AlarmTimer timer = AlarmTimer.getInstance(context);

		timer.schedule(task(), 1000);
		assertTrue(fire());
		assertNull(alarms.peekNextScheduledAlarm());

		AlarmTask repeating = task();
		timer.scheduleAtFixedRate(repeating, 0, 60000);
		assertTrue(fire());
		ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
		assertNotNull(next);
		// The 50000 ms bound leaves slack below the 60000 ms period for time spent between
		// scheduling and this check.
		assertTrue(next.triggerAtTime > System.currentTimeMillis() + 50000);
		timer.stopRepeating(repeating);
		assertTrue(fire());
		assertNull(alarms.peekNextScheduledAlarm());

		timer.scheduleAtFixedRate(task(), 0, 60000);
		// cancel does not stop the alarm that is already pending; the next fire still runs its
		// task, but nothing is rescheduled.
		timer.cancel();
		assertTrue(fire());
		assertNull(alarms.peekNextScheduledAlarm());

		timer.scheduleAtFixedRate(task(), 0, 60000);
		// purge reports 0 here, and the task no longer runs when the alarm fires.
		assertEquals(0, timer.purge());
		assertEquals(false, fire());
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
