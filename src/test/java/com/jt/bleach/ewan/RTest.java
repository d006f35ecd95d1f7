/*
 * Checks that every field of the two committed R classes, com.jt.bleach.ewan.R and
 * com.cw.platform.R, whose name is found as a resource at runtime carries the same id that the
 * runtime gives it.
 */
package com.jt.bleach.ewan;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RTest {

	/** Every resource that ships must carry the value both committed R classes give it. */
	@Test
	public void shippedResourcesMatchCommittedR() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		int shipped = 0;
		for (Class<?> r : new Class<?>[] { R.class, com.cw.platform.R.class }) {
			for (Class<?> type : r.getClasses()) {
				for (Field field : type.getFields()) {
					// getIdentifier returns 0 for a name that was not shipped, so such fields are
					// skipped rather than failed.
					int id = context.getResources().getIdentifier(field.getName(),
							type.getSimpleName(), context.getPackageName());
					if (id != 0) {
						assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
						shipped++;
					}
				}
			}
		}
		// The count is only printed; a run that matches no resources still passes.
		System.out.println("R: " + shipped + " shipped resources checked");
	}
}
