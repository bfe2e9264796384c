package com.bravonex.best.photoframe.edit;

import android.graphics.Color;

import com.bravonex.best.photoframe.R;

/**
 * Gives the app-wide bitmap a warmer, brighter tone: a colour matrix that raises red, and green
 * less, and adds light to the three colours.
 */
public class ToneActivity extends AdjustActivity {

	@Override
	protected int getTitleId() {
		return R.string.tone;
	}

	@Override
	protected int[] adjust(int[] pixels, int width, int height, float strength) {
		float light = 30 * strength;
		// Four rows of five, laid out as in android.graphics.ColorMatrix: each row gives R, G, B or
		// A from the pixel's R, G, B, A and an offset.
		float[] matrix = {
				1 + 0.2f * strength, 0, 0, 0, light,
				0, 1 + 0.1f * strength, 0, 0, light,
				0, 0, 1, 0, light,
				0, 0, 0, 1, 0 };
		int[] out = new int[4];
		for (int i = 0; i < pixels.length; i++) {
			int[] in = { Color.red(pixels[i]), Color.green(pixels[i]), Color.blue(pixels[i]),
					Color.alpha(pixels[i]) };
			for (int row = 0; row < 4; row++) {
				out[row] = clamp(matrix[row * 5] * in[0] + matrix[row * 5 + 1] * in[1]
						+ matrix[row * 5 + 2] * in[2] + matrix[row * 5 + 3] * in[3] + matrix[row * 5 + 4]);
			}
			pixels[i] = Color.argb(out[3], out[0], out[1], out[2]);
		}
		return pixels;
	}
}
