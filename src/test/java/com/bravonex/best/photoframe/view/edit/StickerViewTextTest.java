/*
 * Drives a StickerViewText through its action methods directly, not through dispatched touch
 * events, and checks its hit test and its click and delete callbacks. The listener counts each
 * callback in the fields, so each step can assert how many have fired.
 */
package com.bravonex.best.photoframe.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTextTest {
	private int deletes;
	private int clicks;

	/**
	 * Builds a two-pointer event with ids 0 and 1 at the given points. The later arguments of
	 * obtain are zeroed or set to unit precision, so only the action and the coordinates matter.
	 */
	private static MotionEvent fingers(int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		float[] xy = { x0, y0, x1, y1 };
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * A 100x50 sticker dragged up 25 before layout is centred on top of that drag: (150,150) in a
	 * 400x400 view. Then a finger moves it by (40,20), a tap clicks it, two fingers double and turn
	 * it 90 degrees about (240,195), and its delete corner follows its top-left corner.
	 */
	@Test
	public void hitTestFollowsMoveScaleAndRotate() {
		StickerViewText sticker = new StickerViewText(RuntimeEnvironment.getApplication());
		sticker.setWaterMark(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		sticker.setOnStickerDeleteListener(new StickerViewText.OnStickerDeleteListener() {
			@Override
			public void onDelete() {
				deletes++;
			}

			@Override
			public void onClick() {
				clicks++;
			}
		});
		sticker.actionDrag(0, -25);
		sticker.layout(0, 0, 400, 400);
		// The top-left corner sits at (150,150), so (151,151) is just inside and (151,149) just
		// above it.
		assertTrue(sticker.checkTouchPoint(151, 151));
		assertFalse(sticker.checkTouchPoint(151, 149));

		sticker.actionDown(200, 175);
		sticker.actionMove(240, 195, null);
		sticker.actionUp(240, 195);
		// Moving by (40,20) shifts the box from (150,150)-(250,200) to (190,170)-(290,220), so x
		// 195 falls inside and x 185 outside.
		assertTrue(sticker.checkTouchPoint(195, 175));
		assertFalse(sticker.checkTouchPoint(185, 175));
		assertEquals(0, clicks);
		// A down and an up at one point with no move counts as a click, while the drag above
		// counted none.
		sticker.actionDown(200, 190);
		sticker.actionUp(200, 190);
		assertEquals(1, clicks);

		sticker.actionDown(220, 195);
		// The fingers start 40 apart across the midpoint (240,195) and end 80 apart upright, which
		// doubles the spread and turns it 90 degrees.
		sticker.actionPointDown(fingers(MotionEvent.ACTION_POINTER_DOWN, 220, 195, 260, 195));
		sticker.actionMove(240, 155, fingers(MotionEvent.ACTION_MOVE, 240, 155, 240, 235));
		sticker.actionPointUp();
		// The asserts below match the size from before this move, so once a pointer is up this
		// wide spread neither scales nor turns the sticker.
		sticker.actionMove(0, 0, fingers(MotionEvent.ACTION_MOVE, 0, 0, 0, 400));
		sticker.actionUp(0, 0);
		// Now 100 wide and 200 tall about (240,195); neither scale nor turn alone covers both.
		assertTrue(sticker.checkTouchPoint(285, 120));
		assertFalse(sticker.checkTouchPoint(330, 195));
		assertEquals(1, clicks);

		sticker.initViewRect();
		// The sticker's top-left corner lies (-100,-50) from the centre at double size, and
		// turning it 90 degrees puts it at (+50,-100), which is (290,95).
		sticker.actionDown(290, 95);
		sticker.actionUp(290, 95);
		assertEquals(1, deletes);
		// With the controls hidden, the same tap deletes nothing.
		sticker.setShowDrawController(false);
		sticker.actionDown(290, 95);
		sticker.actionUp(290, 95);
		assertEquals(1, deletes);
	}
}
