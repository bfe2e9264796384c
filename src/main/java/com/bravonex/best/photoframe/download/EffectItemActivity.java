package com.bravonex.best.photoframe.download;

import com.bravonex.best.photoframe.R;

/**
 * The effect pack: assets Down/Effect, copied to <package>/Effect. No such assets ship and
 * CommonUtils has no constant for it, so the folder is named here and the grid stays empty.
 */
public class EffectItemActivity extends DownloadItemActivity {

	public EffectItemActivity() {
		super(R.string.effect, "Effect");
	}
}
