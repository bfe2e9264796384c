package com.bravonex.best.photoframe.decorate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravonex.best.photoframe.EditPhotoActivity;
import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;
import com.bravonex.best.photoframe.utils.BitmapUtils;
import com.bravonex.best.photoframe.view.edit.StickerViewText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DecorateToolsTest {
	private static final int PHOTO = 0xff336699;
	private ActivityController<EditPhotoActivity> edit;

	/** The photo as EditPhotoActivity's load leaves it: 150x300, the working and original image. */
	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Bitmap photo = Bitmap.createBitmap(150, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		UIApplication.getInstance().setGrobalBitmap(photo);
		UIApplication.getInstance().setOriginBitmap(photo);
		UIApplication.getInstance().setChangeBitmap(false);
	}

	/** Decorate tab, then the tool's button; the started screen is built from its Intent. */
	private <T extends Activity> T open(int button, Class<T> screen) {
		edit = Robolectric.buildActivity(EditPhotoActivity.class).setup();
		edit.get().findViewById(R.id.btn_decorate_image).performClick();
		edit.get().findViewById(button).performClick();
		Intent intent = shadowOf(edit.get()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** OK closes the screen; back on the edit screen the result is shown and revert is enabled. */
	private Bitmap ok(Activity screen) {
		screen.findViewById(R.id.btn_ok).performClick();
		assertTrue(screen.isFinishing());
		Bitmap result = UIApplication.getInstance().getGrobalBitmap();
		edit.pause().resume();
		ImageView viewEdit = (ImageView) edit.get().findViewById(R.id.view_edit);
		assertEquals(result, ((BitmapDrawable) viewEdit.getDrawable()).getBitmap());
		assertTrue(edit.get().findViewById(R.id.btn_origin).isEnabled());
		assertEquals(150, result.getWidth());
		assertEquals(300, result.getHeight());
		return result;
	}

	private static View item(Activity screen, int index) {
		ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.viewflow)).getChildAt(0);
		return ((ViewGroup) page.getChildAt(0)).getChildAt(index);
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void stroke(View view, float x0, float y0, float x1, float y1) {
		touch(view, MotionEvent.ACTION_DOWN, x0, y0);
		touch(view, MotionEvent.ACTION_MOVE, x1, y1);
		touch(view, MotionEvent.ACTION_UP, x1, y1);
	}

	private static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Two taps on a Stick/ item add two stickers, centred on the 150x300 frame at (50,125); a tap
	 * on the delete corner removes the top one. LEGACY's drawBitmap leaves out the canvas matrix,
	 * so the sticker's pixels land at the frame's origin (and ImageView's photo leaves none).
	 */
	@Test
	public void stickerIsAddedDeletedAndSaved() {
		StickerActivity screen = open(R.id.btn_stick, StickerActivity.class);
		item(screen, 0).performClick();
		item(screen, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.layout_bounder)).getChildAt(0);
		assertEquals(3, frame.getChildCount());
		tap(frame, 50, 125);
		assertEquals(2, frame.getChildCount());

		Bitmap sticker = BitmapUtils.decodeBitmapFromAsset(screen, "Stick/stick_1.png", 50);
		Bitmap result = ok(screen);
		assertEquals(0xfff44336, sticker.getPixel(25, 25));
		assertEquals(sticker.getPixel(25, 25), result.getPixel(25, 25));
	}

	/** On a wide photo, whose frame stands lower on the screen, a new sticker is still centred. */
	@Test
	public void stickerOnAWidePhotoIsCentred() {
		UIApplication.getInstance().setGrobalBitmap(Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888));
		StickerActivity screen = open(R.id.btn_stick, StickerActivity.class);
		item(screen, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.layout_bounder)).getChildAt(0);
		assertTrue(((StickerViewText) frame.getChildAt(1)).checkTouchPoint(160, 80));
	}

	/**
	 * The placeholder shows on the frame, a Text/ item replaces it; tapping the sticker opens the
	 * dialog, whose text the sticker then draws.
	 */
	@Test
	public void typedTextIsDrawnOnTheSticker() {
		TextActivity screen = open(R.id.btn_text, TextActivity.class);
		ViewGroup frame = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.layout_bounder)).getChildAt(0);
		StickerViewText placeholder = (StickerViewText) frame.getChildAt(1);
		assertTrue(placeholder.getDeleter());
		// The placeholder, added before the first layout, stays centred on the frame.
		assertTrue(placeholder.checkTouchPoint(75, 150));
		item(screen, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, frame.getChildCount());
		StickerViewText sticker = (StickerViewText) frame.getChildAt(1);
		assertFalse(sticker.getDeleter());

		tap(frame, 75, 150);
		DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager()
				.findFragmentByTag("TextEditFragment");
		((EditText) dialog.getView().findViewById(R.id.edit_text)).setText("Hello");
		dialog.getView().findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isAdded());

		Canvas canvas = new Canvas(Bitmap.createBitmap(150, 300, Bitmap.Config.ARGB_8888));
		sticker.draw(canvas);
		assertEquals("Hello", shadowOf(canvas).getDrawnTextEvent(0).text);
		ok(screen);
	}

	/**
	 * The red Brush/ item and a stroke: the first touch hides the picker, which lies over the
	 * canvas, so the canvas stays in its place; the brush button brings the picker back. LEGACY
	 * draws no lines, so the saved image keeps the photo's pixels.
	 */
	@Test
	public void brushStrokeHidesPickerAndIsSaved() {
		BrushActivity screen = open(R.id.btn_brush, BrushActivity.class);
		item(screen, 3).performClick();
		View canvas = ((ViewGroup) screen.findViewById(R.id.frame_view)).getChildAt(0);
		int[] before = new int[2];
		canvas.getLocationOnScreen(before);
		stroke(canvas, 20, 20, 120, 20);
		assertEquals(View.GONE, screen.findViewById(R.id.page_view).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int[] after = new int[2];
		canvas.getLocationOnScreen(after);
		assertTrue(before[1] > 0);
		assertArrayEquals(before, after);
		screen.findViewById(R.id.brush_select).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.page_view).getVisibility());
		assertEquals(PHOTO, ok(screen).getPixel(60, 150));
	}

	/**
	 * Draw/draw_image_1 is stamped 40 px wide (the seek bar's start) every 40 px from x 30 to 110;
	 * the eraser (30 px squares) then gives the photo back around (30,50). The mosaic item draws
	 * with its pattern paint, which LEGACY leaves out.
	 */
	@Test
	public void drawStampsAndEraserRestoresPhoto() {
		DrawActivity screen = open(R.id.btn_draw, DrawActivity.class);
		item(screen, 1).performClick();
		View canvas = ((ViewGroup) screen.findViewById(R.id.frame_view)).getChildAt(0);
		stroke(canvas, 30, 50, 110, 50);
		screen.findViewById(R.id.btn_eraser).performClick();
		stroke(canvas, 30, 50, 30, 51);
		item(screen, 2).performClick();
		stroke(canvas, 20, 250, 120, 250);

		Bitmap stamp = BitmapUtils.decodeBitmapFromAsset(screen, "Draw/draw_image_1.png", 40);
		Bitmap result = ok(screen);
		assertEquals(0xff7e57c2, stamp.getPixel(20, 20));
		assertEquals(stamp.getPixel(20, 20), result.getPixel(70, 50));
		assertEquals(stamp.getPixel(20, 20), result.getPixel(110, 50));
		assertEquals(PHOTO, result.getPixel(30, 50));
		assertEquals(PHOTO, result.getPixel(70, 150));
	}
}
