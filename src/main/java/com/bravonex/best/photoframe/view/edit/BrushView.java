package com.bravonex.best.photoframe.view.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

// SKELETON (issue 4)
public class BrushView extends ImageView {
	public enum DrawType { SHARE, BITMAP }

	public interface OnStartTouchListener {
		void onStartTouch();
	}

	public BrushView(Context context, int w, int h) {
		super(context);
	}

	public void setStartListener(OnStartTouchListener l) {
	}

	public void setTypeDraw(DrawType type) {
	}

	public void createPaintNormal(int color) {
	}

	public void createPaintBitmap(String path) {
	}

	public void setBrushBitmap(Bitmap b) {
	}

	public void setSizeBrushBitmap(int s) {
	}

	public void setBrushSize(int s) {
	}

	public void setIsEraser(boolean e) {
	}
}
