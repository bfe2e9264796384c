package com.bravonex.best.photoframe.download;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.utils.CommonUtils;

/**
 * The draw pack: assets Down/Draw, copied to <package>/Draw.
 */
public class DrawItemActivity extends DownloadItemActivity {

	public DrawItemActivity() {
		super(R.string.material_draw, CommonUtils.DRAW_DOWNLOAD);
	}
}
