/*
 * Checks the share screen under Robolectric. When a working bitmap is set on UIApplication, the
 * screen writes that image into the image collection and lists each registered share target in a
 * row. When no bitmap is set, the screen finishes. AsyncTasks run inline, so the saved file exists
 * as soon as setup() returns.
 */
package com.bravonex.best.photoframe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;
import android.view.ViewGroup;

import com.bravonex.best.photoframe.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Before
	public void setUp() {
		// Paused AsyncTasks run on the calling thread, so background work the activity starts is
		// finished inside setup() and the assertions see its result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void savesWorkingImageAndListsTargets() throws Exception {
		UIApplication.getInstance().setGrobalBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
		CollectionActivityTest.addShareTarget("mail");

		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
		ViewGroup row = CollectionActivityTest.shareRow(activity);
		File[] saved = CommonUtils.getImageCollection(activity);
		assertEquals(1, saved.length);
		// The decoded file is 30 px wide like the 30x20 working bitmap, so the collection holds
		// that image and not some other file.
		assertEquals(30, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
		assertEquals(1, row.getChildCount());
		// Each target row keeps its label in the second child; the expected text is the activity
		// class name of the target registered as "mail".
		assertEquals("org.example.mail.Send", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString());
	}

	@Test
	public void closesWithoutWorkingImage() {
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
		// Running the main looper's queued messages makes a finish that setup posts, rather than
		// calls directly, count too.
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
