package com.bravonex.best.photoframe.view.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotateViewTouchTest {

	private static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	@Test
	public void turnsAndMirrorsCompose() {
		Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 2; y++) {
			for (int x = 0; x < 3; x++) {
				bitmap.setPixel(x, y, Color.rgb(x, y, 9));
			}
		}
		RotateViewTouch view = new RotateViewTouch(RuntimeEnvironment.getApplication(), null);
		view.setImageBitmap(bitmap);
		// Right turn: the left column becomes the top row, read from the bottom up.
		view.rotate(90);
		Bitmap turned = view.captureBitmap(100);
		assertEquals(2, turned.getWidth());
		assertArrayEquals(new int[] { Color.rgb(0, 1, 9), Color.rgb(0, 0, 9) },
				new int[] { turned.getPixel(0, 0), turned.getPixel(1, 0) });
		// Then mirrored left to right: the transpose.
		view.doReversalHorizontal();
		Bitmap transposed = view.captureBitmap(100);
		for (int y = 0; y < 2; y++) {
			for (int x = 0; x < 3; x++) {
				assertEquals(bitmap.getPixel(x, y), transposed.getPixel(y, x));
			}
		}
		// Undoing the mirror and the turn gives the original, and so do four right turns.
		view.doReversalHorizontal();
		view.rotate(-90);
		assertArrayEquals(pixels(bitmap), pixels(view.captureBitmap(100)));
		for (int i = 0; i < 4; i++) {
			view.rotate(90);
		}
		assertArrayEquals(pixels(bitmap), pixels(view.captureBitmap(100)));
		// Half a turn is both mirrors.
		view.rotate(180);
		Bitmap halfTurn = view.captureBitmap(100);
		view.setImageBitmap(bitmap);
		view.doReversalVertical();
		view.doReversalHorizontal();
		assertArrayEquals(pixels(halfTurn), pixels(view.captureBitmap(100)));
		// Wider than asked: scaled down, ratio kept.
		Bitmap scaled = view.captureBitmap(2);
		assertEquals(2, scaled.getWidth());
		assertEquals(1, scaled.getHeight());
	}
}
