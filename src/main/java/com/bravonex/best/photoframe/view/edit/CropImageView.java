package com.bravonex.best.photoframe.view.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravonex.best.photoframe.R;

/**
 * Shows the photo at its own size under a crop frame of a fixed ratio, which the user drags from
 * inside and resizes from a corner. The frame is kept in image coordinates, always inside the
 * image.
 */
public class CropImageView extends ImageView {

	/**
	 * Frame ratios, width to height.
	 */
	public enum CropMode {
		RATIO_1_1(1, 1), RATIO_1_2(1, 2), RATIO_2_1(2, 1), RATIO_2_3(2, 3), RATIO_3_2(3, 2),
		RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_16_9(16, 9);

		private final float ratio;

		CropMode(int width, int height) {
			ratio = (float) width / height;
		}
	}

	public interface OnStateChangeListener {
		void onChangeSate();
	}

	// What the touch in progress does: nothing, move the frame, or (0 to 3) drag the corner
	// left-top, right-top, right-bottom or left-bottom.
	private static final int TOUCH_NONE = -2;
	private static final int TOUCH_MOVE = -1;

	private final int mImageWidth;
	private final int mImageHeight;
	private final RectF mFrame = new RectF();
	private float mRatio;
	// In view pixels: how near a corner a touch must land to resize, and half the smallest frame.
	private final float mTouchRadius;
	private final Paint mDimPaint = new Paint();
	private final Paint mFramePaint = new Paint();
	private OnStateChangeListener mListener;
	private int mTouch = TOUCH_NONE;
	private float mLastX;
	private float mLastY;

	/**
	 * w and h are the photo's size; the view takes that size in FrameLayout params, which
	 * CropActivity reads back to centre it.
	 */
	public CropImageView(Context context, int w, int h) {
		super(context);
		mImageWidth = w;
		mImageHeight = h;
		setLayoutParams(new FrameLayout.LayoutParams(w, h));
		setScaleType(ScaleType.FIT_XY);
		float density = getResources().getDisplayMetrics().density;
		mTouchRadius = 24 * density;
		mDimPaint.setColor(getResources().getColor(R.color.black_40));
		mFramePaint.setColor(Color.WHITE);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * density);
		setCropMode(CropMode.RATIO_1_1);
	}

	public void setOnStateChangeListener(OnStateChangeListener l) {
		mListener = l;
	}

	/**
	 * Puts the largest frame of the mode's ratio in the middle of the image. This is not a user
	 * change, so the listener is not told.
	 */
	public void setCropMode(CropMode mode) {
		mRatio = mode.ratio;
		float w = mImageWidth;
		float h = w / mRatio;
		if (h > mImageHeight) {
			h = mImageHeight;
			w = h * mRatio;
		}
		float left = (mImageWidth - w) / 2;
		float top = (mImageHeight - h) / 2;
		mFrame.set(left, top, left + w, top + h);
		invalidate();
	}

	/**
	 * The pixels of the shown bitmap inside the frame, its edges rounded to whole pixels.
	 */
	public Bitmap getCroppedBitmap() {
		Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		int x = Math.round(mFrame.left);
		int y = Math.round(mFrame.top);
		return Bitmap.createBitmap(bitmap, x, y, Math.round(mFrame.right) - x,
				Math.round(mFrame.bottom) - y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float scaleX = getWidth() / (float) mImageWidth;
		float scaleY = getHeight() / (float) mImageHeight;
		float x = event.getX() / scaleX;
		float y = event.getY() / scaleY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTouch = TOUCH_NONE;
			for (int corner = 0; corner < 4; corner++) {
				if (Math.hypot((cornerX(corner) - x) * scaleX, (cornerY(corner) - y) * scaleY)
						<= mTouchRadius) {
					mTouch = corner;
				}
			}
			if (mTouch == TOUCH_NONE && mFrame.contains(x, y)) {
				mTouch = TOUCH_MOVE;
			}
			mLastX = x;
			mLastY = y;
			return mTouch != TOUCH_NONE;
		case MotionEvent.ACTION_MOVE:
			if (mTouch == TOUCH_NONE) {
				return false;
			}
			if (mTouch == TOUCH_MOVE) {
				// The shift is cut so that the frame stays inside the image.
				mFrame.offset(Math.max(-mFrame.left, Math.min(mImageWidth - mFrame.right, x - mLastX)),
						Math.max(-mFrame.top, Math.min(mImageHeight - mFrame.bottom, y - mLastY)));
			} else {
				resizeFrame(x, y, Math.max(2 * mTouchRadius / scaleX, 2 * mTouchRadius / scaleY * mRatio));
			}
			mLastX = x;
			mLastY = y;
			invalidate();
			if (mListener != null) {
				mListener.onChangeSate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouch = TOUCH_NONE;
			return true;
		default:
			return false;
		}
	}

	/**
	 * Moves the dragged corner towards (x, y) while the opposite corner stays. The width follows
	 * whichever side of the drag asks for more, and is held between minWidth and the room the
	 * image leaves; the height follows from the ratio.
	 */
	private void resizeFrame(float x, float y, float minWidth) {
		boolean right = mTouch == 1 || mTouch == 2;
		boolean bottom = mTouch >= 2;
		float anchorX = right ? mFrame.left : mFrame.right;
		float anchorY = bottom ? mFrame.top : mFrame.bottom;
		float w = Math.max(right ? x - anchorX : anchorX - x,
				(bottom ? y - anchorY : anchorY - y) * mRatio);
		float maxWidth = Math.min(right ? mImageWidth - anchorX : anchorX,
				(bottom ? mImageHeight - anchorY : anchorY) * mRatio);
		w = Math.min(Math.max(w, minWidth), maxWidth);
		float h = w / mRatio;
		mFrame.set(right ? anchorX : anchorX - w, bottom ? anchorY : anchorY - h,
				right ? anchorX + w : anchorX, bottom ? anchorY + h : anchorY);
	}

	private float cornerX(int corner) {
		return corner == 1 || corner == 2 ? mFrame.right : mFrame.left;
	}

	private float cornerY(int corner) {
		return corner >= 2 ? mFrame.bottom : mFrame.top;
	}

	/**
	 * Dims the image outside the frame, then outlines the frame and marks its corners.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float scaleX = getWidth() / (float) mImageWidth;
		float scaleY = getHeight() / (float) mImageHeight;
		float left = mFrame.left * scaleX;
		float top = mFrame.top * scaleY;
		float right = mFrame.right * scaleX;
		float bottom = mFrame.bottom * scaleY;
		canvas.drawRect(0, 0, getWidth(), top, mDimPaint);
		canvas.drawRect(0, bottom, getWidth(), getHeight(), mDimPaint);
		canvas.drawRect(0, top, left, bottom, mDimPaint);
		canvas.drawRect(right, top, getWidth(), bottom, mDimPaint);
		canvas.drawRect(left, top, right, bottom, mFramePaint);
		for (int corner = 0; corner < 4; corner++) {
			canvas.drawCircle(cornerX(corner) * scaleX, cornerY(corner) * scaleY, mTouchRadius / 3,
					mFramePaint);
		}
	}
}
