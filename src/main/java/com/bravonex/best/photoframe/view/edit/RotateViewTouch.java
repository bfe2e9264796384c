package com.bravonex.best.photoframe.view.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON (issue 3)
public class RotateViewTouch extends ImageView {
	public RotateViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void rotate(int degrees) {
	}

	public void doReversalHorizontal() {
	}

	public void doReversalVertical() {
	}

	public Bitmap captureBitmap(int width) {
		return null;
	}
}
