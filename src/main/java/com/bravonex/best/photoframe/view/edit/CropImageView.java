package com.bravonex.best.photoframe.view.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

// SKELETON (issue 3)
public class CropImageView extends ImageView {
	public enum CropMode { RATIO_1_1, RATIO_1_2, RATIO_2_1, RATIO_2_3, RATIO_3_2, RATIO_3_4, RATIO_4_3, RATIO_16_9 }

	public interface OnStateChangeListener {
		void onChangeSate();
	}

	public CropImageView(Context context, int w, int h) {
		super(context);
	}

	public void setOnStateChangeListener(OnStateChangeListener l) {
	}

	public void setCropMode(CropMode mode) {
	}

	public Bitmap getCroppedBitmap() {
		return null;
	}
}
