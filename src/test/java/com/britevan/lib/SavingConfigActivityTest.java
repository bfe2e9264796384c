/*
 * Starts the activity, checks that its progress and text views exist, and checks that it then
 * finishes without any call from the test.
 */
package com.britevan.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavingConfigActivityTest {

	@Test
	public void closesItselfAfterHalfASecond() throws InterruptedException {
		SavingConfigActivity activity = Robolectric.buildActivity(SavingConfigActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.marker_progress));
		assertNotNull(activity.findViewById(R.id.tv_pre_interview));
		assertFalse(activity.isFinishing());

		// Sleeps for twice the half second the test expects.
		Thread.sleep(1000);
		assertTrue(activity.isFinishing());
	}
}
