package com.bravonex.best.photoframe.download;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.utils.CommonUtils;

/**
 * The text pack: assets Down/Text, copied to <package>/Text.
 */
public class TextItemActivity extends DownloadItemActivity {

	public TextItemActivity() {
		super(R.string.material_text, CommonUtils.TEXT_DOWNLOAD);
	}
}
