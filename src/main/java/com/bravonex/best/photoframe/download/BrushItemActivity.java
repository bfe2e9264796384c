package com.bravonex.best.photoframe.download;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.utils.CommonUtils;

/**
 * The brush pack: assets Down/Brush, copied to <package>/Brush.
 */
public class BrushItemActivity extends DownloadItemActivity {

	public BrushItemActivity() {
		super(R.string.material_brush, CommonUtils.BRUSH_DOWNLOAD);
	}
}
