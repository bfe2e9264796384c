package com.bravonex.best.photoframe.edit;

import android.graphics.Color;

import com.bravonex.best.photoframe.R;

/**
 * Darkens the app-wide bitmap towards its edges: each colour is multiplied by 1 - strength * d²,
 * d being the distance from the centre over the distance to a corner, so at full strength the
 * corners are black.
 */
public class VignetteActivity extends AdjustActivity {

	@Override
	protected int getTitleId() {
		return R.string.vignette;
	}

	@Override
	protected int[] adjust(int[] pixels, int width, int height, float strength) {
		float centreX = (width - 1) / 2f;
		float centreY = (height - 1) / 2f;
		float corner = centreX * centreX + centreY * centreY;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float factor = 1 - strength
						* ((x - centreX) * (x - centreX) + (y - centreY) * (y - centreY)) / corner;
				int color = pixels[y * width + x];
				pixels[y * width + x] = Color.argb(Color.alpha(color), clamp(Color.red(color) * factor),
						clamp(Color.green(color) * factor), clamp(Color.blue(color) * factor));
			}
		}
		return pixels;
	}
}
