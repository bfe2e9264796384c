/*
 * Drives each edit tool as a user would. The tests press the editor's edit tab, then the tool
 * button, then build the tool from the Intent the editor started. Tools read and replace the
 * working bitmap on UIApplication. close() pauses and resumes the editor so it picks up that
 * bitmap, and reports whether revert is enabled. The photo is a ramp whose red and green channels
 * equal x and y. Moved, rotated or cropped pixels can therefore be traced back to their source
 * coordinates by value.
 */
package com.bravonex.best.photoframe.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bravonex.best.photoframe.EditPhotoActivity;
import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Each edit tool opened from EditPhotoActivity's edit panel, changing the working image and
 * handing it back on OK.
 */
@RunWith(RobolectricTestRunner.class)
public class EditToolsTest {

	/**
	 * Kept so cancel paths can be checked with assertSame: the working bitmap must still be this
	 * very object.
	 */
	private Bitmap photo;
	private ActivityController<EditPhotoActivity> edit;

	@Before
	public void setUp() {
		// AsyncTasks run inline, so a tool's processing ends before OK returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A 120x80 ramp, red = x and green = y, with one white spot at (60, 40).
		photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 80; y++) {
			for (int x = 0; x < 120; x++) {
				// Pixel (x, y) is (x, y, 100); x stays below 120 and y below 80, so no channel
				// exceeds 255.
				photo.setPixel(x, y, Color.rgb(x, y, 100));
			}
		}
		// A lone white pixel on the smooth ramp gives the sharpen test one hard edge to work on.
		photo.setPixel(60, 40, Color.WHITE);
		// As EditPhotoActivity's load leaves it.
		UIApplication.getInstance().setGrobalBitmap(photo);
		UIApplication.getInstance().setOriginBitmap(photo);
		// Revert starts disabled, so close() returning true shows that the tool itself marked the
		// image as changed.
		UIApplication.getInstance().setChangeBitmap(false);
		// Built once per test; every open() clicks on this same editor, and close() resumes it.
		edit = Robolectric.buildActivity(EditPhotoActivity.class).setup();
	}

	private <T extends Activity> T open(int toolButton, Class<T> tool) {
		edit.get().findViewById(R.id.btn_edit_image).performClick();
		edit.get().findViewById(toolButton).performClick();
		// getNextStartedActivity also removes the Intent from the shadow's queue, so a second
		// open() in one test reads its own Intent.
		Intent intent = shadowOf(edit.get()).getNextStartedActivity();
		assertEquals(tool.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(tool, intent).setup().get();
	}

	/** Leaves the tool with button, comes back to the edit screen and tells if revert is on. */
	private boolean close(Activity tool, int button) {
		tool.findViewById(button).performClick();
		assertTrue(tool.isFinishing());
		// The editor reads the new working image and the change flag again on resume, which this
		// pause and resume trigger.
		edit.pause().resume();
		return edit.get().findViewById(R.id.btn_origin).isEnabled();
	}

	private Bitmap adjust(int toolButton, Class<? extends Activity> tool) {
		Activity activity = open(toolButton, tool);
		((SeekBar) activity.findViewById(R.id.seek_bar_adjust)).setProgress(100);
		// OK must leave revert enabled; the adjust tools keep the 120x80 size, checked below.
		assertTrue(close(activity, R.id.btn_ok));
		Bitmap result = UIApplication.getInstance().getGrobalBitmap();
		assertEquals(120, result.getWidth());
		assertEquals(80, result.getHeight());
		return result;
	}

	private static void touch(View view, int action, float x, float y) {
		// Both the down time and the event time are set to the same current uptime for every
		// event.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void cropKeepsTheDraggedFrameOfTheChosenRatio() {
		CropActivity crop = open(R.id.btn_crop, CropActivity.class);
		View cropView = ((ViewGroup) crop.findViewById(R.id.frame_bounder)).getChildAt(0);
		// The crop view is laid out at the photo's 120 px width, so touch coordinates fall on
		// photo pixels one to one.
		assertEquals(120, cropView.getWidth());
		crop.findViewById(R.id.btn_show_popup).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_21).performClick();
		// Reset is disabled until the frame has been moved.
		assertFalse(crop.findViewById(R.id.btn_reset).isEnabled());
		// The 120x60 frame at top 10 is dragged down 20 but stops at the bottom (top 20), then
		// its left-top corner is pulled to (20, 30): a 100x50 frame.
		touch(cropView, MotionEvent.ACTION_DOWN, 60, 40);
		touch(cropView, MotionEvent.ACTION_MOVE, 60, 60);
		touch(cropView, MotionEvent.ACTION_UP, 60, 60);
		// After the drag the frame's top is at 20 and its left at 0, so this down lands on its
		// left-top corner.
		touch(cropView, MotionEvent.ACTION_DOWN, 0, 20);
		touch(cropView, MotionEvent.ACTION_MOVE, 20, 30);
		touch(cropView, MotionEvent.ACTION_UP, 20, 30);
		assertTrue(crop.findViewById(R.id.btn_reset).isEnabled());
		assertTrue(close(crop, R.id.btn_ok));
		// Stored scaled back up to fit 120x80.
		Bitmap result = UIApplication.getInstance().getGrobalBitmap();
		assertEquals(120, result.getWidth());
		assertEquals(60, result.getHeight());
		// Output pixel (0,0) is the ramp's (20,30): the crop began at x 20, y 30, and the 100x50
		// frame was scaled by 1.2 to 120x60.
		assertEquals(Color.rgb(20, 30, 100), result.getPixel(0, 0));
	}

	@Test
	public void rotateAndFlipTransposeTheImageAndCancelKeepsIt() {
		RotateActivity rotate = open(R.id.btn_rotate, RotateActivity.class);
		rotate.findViewById(R.id.btn_rotate_left).performClick();
		// Cancel leaves revert disabled and the working bitmap untouched, even after a rotation.
		assertFalse(close(rotate, R.id.btn_cancel));
		assertSame(photo, UIApplication.getInstance().getGrobalBitmap());

		rotate = open(R.id.btn_rotate, RotateActivity.class);
		rotate.findViewById(R.id.btn_rotate_right).performClick();
		rotate.findViewById(R.id.btn_flip_horizontal).performClick();
		assertTrue(close(rotate, R.id.btn_ok));
		Bitmap result = UIApplication.getInstance().getGrobalBitmap();
		assertEquals(80, result.getWidth());
		assertEquals(120, result.getHeight());
		// Rotating right and then flipping horizontally maps (x, y) to (y, x). The spot at (60,40)
		// moves to (40,60), and (119,3) moves to (3,119).
		assertEquals(photo.getPixel(60, 40), result.getPixel(40, 60));
		assertEquals(photo.getPixel(119, 3), result.getPixel(3, 119));
	}

	@Test
	public void toneWarmsAndBrightens() {
		// (10, 10, 100) becomes (10 * 1.2 + 30, 10 * 1.1 + 30, 100 + 30).
		assertEquals(Color.rgb(42, 41, 130), adjust(R.id.btn_tone, ToneActivity.class).getPixel(10, 10));
	}

	@Test
	public void sharpenRaisesTheSpotAndKeepsTheRamp() {
		Bitmap result = adjust(R.id.btn_sharpen, SharpenActivity.class);
		// The spot stays white and its right neighbour becomes black, while a ramp pixel far from
		// the spot keeps its value.
		assertEquals(Color.WHITE, result.getPixel(60, 40));
		assertEquals(Color.BLACK, result.getPixel(61, 40));
		assertEquals(photo.getPixel(10, 10), result.getPixel(10, 10));
	}

	@Test
	public void vignetteDarkensTowardsTheCorners() {
		Bitmap result = adjust(R.id.btn_vignette, VignetteActivity.class);
		// Both far corners turn black and the centre pixel is unchanged. A point between them
		// keeps less than its original blue of 100.
		assertEquals(Color.BLACK, result.getPixel(0, 0));
		assertEquals(Color.BLACK, result.getPixel(119, 79));
		assertEquals(photo.getPixel(59, 39), result.getPixel(59, 39));
		assertTrue(Color.blue(result.getPixel(30, 20)) < 100);
	}
}
