/*
 * Each output pixel comes from the unchanged input at that pixel and its four direct neighbours,
 * so results go into a new array rather than over the input. Alpha is copied from the centre
 * pixel.
 */
package com.bravonex.best.photoframe.edit;

import android.graphics.Color;

import com.bravonex.best.photoframe.R;

/**
 * Sharpens the app-wide bitmap with the 3x3 kernel 0 -k 0 / -k 1+4k -k / 0 -k 0, k being the
 * strength; pixels past the edge repeat the edge.
 */
public class SharpenActivity extends AdjustActivity {

	@Override
	protected int getTitleId() {
		return R.string.sharpen;
	}

	@Override
	protected int[] adjust(int[] pixels, int width, int height, float strength) {
		int[] sharp = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int centre = pixels[y * width + x];
				// Clamped indices repeat the edge: at x = 0 the left neighbour is the pixel
				// itself.
				int up = pixels[Math.max(y - 1, 0) * width + x];
				int down = pixels[Math.min(y + 1, height - 1) * width + x];
				int left = pixels[y * width + Math.max(x - 1, 0)];
				int right = pixels[y * width + Math.min(x + 1, width - 1)];
				// Flat areas stay flat, since v(1+4k) - 4kv = v. At strength 0.5, a red of 100
				// among neighbours of 80 gives 100*3 - 0.5*320 = 140.
				sharp[y * width + x] = Color.argb(Color.alpha(centre),
						clamp(Color.red(centre) * (1 + 4 * strength) - strength
								* (Color.red(up) + Color.red(down) + Color.red(left) + Color.red(right))),
						clamp(Color.green(centre) * (1 + 4 * strength) - strength
								* (Color.green(up) + Color.green(down) + Color.green(left) + Color.green(right))),
						clamp(Color.blue(centre) * (1 + 4 * strength) - strength
								* (Color.blue(up) + Color.blue(down) + Color.blue(left) + Color.blue(right))));
			}
		}
		return sharp;
	}
}
