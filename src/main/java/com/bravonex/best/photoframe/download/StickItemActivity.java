package com.bravonex.best.photoframe.download;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.utils.CommonUtils;

/**
 * The sticker pack: assets Down/Sticker, copied to <package>/Sticker.
 */
public class StickItemActivity extends DownloadItemActivity {

	public StickItemActivity() {
		super(R.string.material_stickers, CommonUtils.STICKER_DOWNLOAD);
	}
}
