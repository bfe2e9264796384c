package com.bravonex.best.photoframe.view.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

// SKELETON (issue 4)
public class StickerViewText extends View {
	public interface OnStickerDeleteListener {
		void onDelete();

		void onClick();
	}

	public StickerViewText(Context context) {
		super(context);
	}

	public void setWaterMark(Bitmap b) {
	}

	public void setText(String t) {
	}

	public void setDeleter(boolean d) {
	}

	public boolean getDeleter() {
		return false;
	}

	public void setShowDrawController(boolean s) {
	}

	public void setOnStickerDeleteListener(OnStickerDeleteListener l) {
	}

	public void initViewRect() {
	}

	public boolean checkTouchPoint(float x, float y) {
		return false;
	}

	public void actionDown(float x, float y) {
	}

	public void actionPointDown(MotionEvent e) {
	}

	public void actionPointUp() {
	}

	public void actionMove(float x, float y, MotionEvent e) {
	}

	public void actionCancel() {
	}

	public void actionUp(float x, float y) {
	}

	public void actionDrag(float dx, float dy) {
	}

	public void genericMotionEvent(MotionEvent e) {
	}
}
