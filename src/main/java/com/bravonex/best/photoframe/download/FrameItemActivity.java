package com.bravonex.best.photoframe.download;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.utils.CommonUtils;

/**
 * The frame pack: assets Down/Frame, copied to <package>/Frame.
 */
public class FrameItemActivity extends DownloadItemActivity {

	public FrameItemActivity() {
		super(R.string.material_frame, CommonUtils.FRAME_DOWNLOAD);
	}
}
