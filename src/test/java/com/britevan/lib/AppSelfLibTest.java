/*
 * Shows the rate dialog twice on a live activity and presses a different button each time. Rate
 * starts a view intent for the store page of the app's own package and closes the dialog. Later
 * only closes it.
 */
package com.britevan.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppSelfLibTest {

	@Test
	public void rateOpensStorePageAndLaterCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		AppSelfLib.showRateActivity(activity, 0);
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.btn_rate).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
		assertFalse(rate.isShowing());

		// The first dialog was dismissed, so getLatestDialog now returns the new one.
		AppSelfLib.showRateActivity(activity, 0);
		Dialog later = ShadowDialog.getLatestDialog();
		later.findViewById(R.id.btn_later).performClick();
		assertFalse(later.isShowing());
		// The earlier getNextStartedActivity call already took the rate intent, so null here means
		// later started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
