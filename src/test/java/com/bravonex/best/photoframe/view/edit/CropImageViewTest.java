package com.bravonex.best.photoframe.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bravonex.best.photoframe.view.edit.CropImageView.CropMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

	private int changes;

	/** Crops with the pixel at (x, y) holding red x and green y, so a crop tells its place. */
	private static CropImageView laidOutView() {
		Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 160; y++) {
			for (int x = 0; x < 240; x++) {
				bitmap.setPixel(x, y, Color.rgb(x, y, 0));
			}
		}
		CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), 240, 160);
		view.setImageBitmap(bitmap);
		view.layout(0, 0, 240, 160);
		return view;
	}

	private static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** Asserts a w:h crop at (left, top). */
	private static void assertCrop(Bitmap crop, int left, int top, int w, int h) {
		assertEquals(w, crop.getWidth());
		assertEquals(h, crop.getHeight());
		assertEquals(Color.rgb(left, top, 0), crop.getPixel(0, 0));
	}

	@Test
	public void eachModeGivesTheLargestCentredFrameOfItsRatio() {
		CropImageView view = laidOutView();
		for (CropMode mode : CropMode.values()) {
			view.setCropMode(mode);
			Bitmap crop = view.getCroppedBitmap();
			String[] ratio = mode.name().split("_");
			int ratioW = Integer.parseInt(ratio[1]);
			int ratioH = Integer.parseInt(ratio[2]);
			int w = crop.getWidth();
			int h = crop.getHeight();
			String name = mode.name();
			// Each side is rounded, so the ratio may miss by a pixel.
			assertTrue(name, Math.abs(w * ratioH - h * ratioW) <= ratioW + ratioH);
			assertTrue(name, w == 240 || h == 160);
			int left = Color.red(crop.getPixel(0, 0));
			int top = Color.green(crop.getPixel(0, 0));
			assertTrue(name, Math.abs(2 * left + w - 240) <= 1 && Math.abs(2 * top + h - 160) <= 1);
		}
	}

	@Test
	public void dragsKeepTheRatioAndTheImage() {
		CropImageView view = laidOutView();
		view.setOnStateChangeListener(new CropImageView.OnStateChangeListener() {
			@Override
			public void onChangeSate() {
				changes++;
			}
		});
		view.setCropMode(CropMode.RATIO_3_4);
		assertCrop(view.getCroppedBitmap(), 60, 0, 120, 160);
		assertEquals(0, changes);
		// The right-bottom corner pulled in: the wider of the two asks wins, 90 wide gives 120 high.
		drag(view, 180, 160, 150, 100);
		assertCrop(view.getCroppedBitmap(), 60, 0, 90, 120);
		// Pulled far out: stops where the image ends below.
		drag(view, 150, 120, 400, 400);
		assertCrop(view.getCroppedBitmap(), 60, 0, 120, 160);
		// Dragged from inside, far to the left: stops at the left edge.
		drag(view, 120, 80, -100, 80);
		assertCrop(view.getCroppedBitmap(), 0, 0, 120, 160);
		// Pulled to a point: held at twice the touch radius (24 px at this density) wide.
		drag(view, 0, 0, 120, 160);
		assertCrop(view.getCroppedBitmap(), 72, 96, 48, 64);
		// A touch outside the frame does nothing.
		drag(view, 10, 10, 40, 40);
		assertCrop(view.getCroppedBitmap(), 72, 96, 48, 64);
		assertEquals(4, changes);
	}
}
