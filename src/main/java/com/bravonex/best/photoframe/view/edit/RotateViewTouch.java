package com.bravonex.best.photoframe.view.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bravonex.best.photoframe.utils.BitmapUtils;

/**
 * Shows a photo that turns by quarters and mirrors on demand. Each step moves the pixels into a
 * new bitmap, so the bitmap given is never changed and the shown one is the result.
 */
public class RotateViewTouch extends ImageView {

	private static final int TURN_RIGHT = 0;
	private static final int TURN_LEFT = 1;
	private static final int MIRROR_HORIZONTAL = 2;
	private static final int MIRROR_VERTICAL = 3;

	private Bitmap mBitmap;

	public RotateViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		mBitmap = bm;
		super.setImageBitmap(bm);
	}

	/**
	 * Turns by degrees in steps of 90, clockwise when positive.
	 */
	public void rotate(int degrees) {
		for (int i = 0; i < Math.abs(degrees) / 90; i++) {
			move(degrees > 0 ? TURN_RIGHT : TURN_LEFT);
		}
	}

	/**
	 * Mirrors left to right.
	 */
	public void doReversalHorizontal() {
		move(MIRROR_HORIZONTAL);
	}

	/**
	 * Mirrors top to bottom.
	 */
	public void doReversalVertical() {
		move(MIRROR_VERTICAL);
	}

	/**
	 * The image as now turned and mirrored, scaled down with its ratio kept when it is wider than
	 * width.
	 */
	public Bitmap captureBitmap(int width) {
		if (mBitmap.getWidth() > width) {
			return BitmapUtils.scaleBitmap(mBitmap, width, mBitmap.getHeight());
		}
		return mBitmap;
	}

	private void move(int step) {
		int w = mBitmap.getWidth();
		int h = mBitmap.getHeight();
		boolean turn = step == TURN_RIGHT || step == TURN_LEFT;
		int newWidth = turn ? h : w;
		int[] pixels = new int[w * h];
		int[] moved = new int[w * h];
		mBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int newX;
				int newY;
				switch (step) {
				case TURN_RIGHT:
					newX = h - 1 - y;
					newY = x;
					break;
				case TURN_LEFT:
					newX = y;
					newY = w - 1 - x;
					break;
				case MIRROR_HORIZONTAL:
					newX = w - 1 - x;
					newY = y;
					break;
				default:
					newX = x;
					newY = h - 1 - y;
					break;
				}
				moved[newY * newWidth + newX] = pixels[y * w + x];
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(newWidth, turn ? w : h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(moved, 0, newWidth, 0, 0, newWidth, turn ? w : h);
		setImageBitmap(bitmap);
	}
}
