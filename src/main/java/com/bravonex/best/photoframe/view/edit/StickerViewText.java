package com.bravonex.best.photoframe.view.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Sticker laid over the photo, as large as its frame: an image with an optional text on it, both
 * drawn through one Matrix that one finger moves and two fingers scale and rotate. With its
 * controls shown it draws its outline and a delete corner on the image's top-left corner.
 */
public class StickerViewText extends View {
	public interface OnStickerDeleteListener {
		void onDelete();

		void onClick();
	}

	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	private static final int MODE_DELETE = 3;

	private Bitmap mBitmap;
	private String mText;
	private boolean mDeleter;
	private boolean mShowDrawController = true;
	private OnStickerDeleteListener mListener;
	private Matrix mMatrix = new Matrix();
	private Matrix mSavedMatrix = new Matrix();
	/**
	 * The image's corners (left-top, right-top, right-bottom, left-bottom), and where the matrix
	 * puts them now.
	 */
	private float[] mSrcPoints = new float[8];
	private float[] mDstPoints = new float[8];
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mDeleteRadius;
	private int mTouchSlop;
	private int mMode;
	private boolean mMoved;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;
	private float mStartDistance;
	private float mStartAngle;
	private float mMidX;
	private float mMidY;

	public StickerViewText(Context context) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		mDeleteRadius = 12 * density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mFramePaint.setColor(Color.WHITE);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * density);
		mDeletePaint.setColor(Color.RED);
	}

	public void setWaterMark(Bitmap bitmap) {
		mBitmap = bitmap;
		mSrcPoints = new float[] { 0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0,
				bitmap.getHeight() };
		invalidate();
	}

	public void setText(String text) {
		mText = text;
		invalidate();
	}

	public void setDeleter(boolean deleter) {
		mDeleter = deleter;
	}

	public boolean getDeleter() {
		return mDeleter;
	}

	public void setShowDrawController(boolean showDrawController) {
		mShowDrawController = showDrawController;
	}

	public void setOnStickerDeleteListener(OnStickerDeleteListener listener) {
		mListener = listener;
	}

	/**
	 * The sticker is centred when the view first gets its size, on top of any drag made before.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldw == 0 && oldh == 0) {
			mMatrix.postTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
		}
	}

	/**
	 * The text is centred on the image, half its height tall or narrower to fit 90% of its width.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.concat(mMatrix);
		canvas.drawBitmap(mBitmap, 0, 0, null);
		if (mText != null) {
			mTextPaint.setTextSize(mBitmap.getHeight() / 2f);
			float width = mTextPaint.measureText(mText);
			if (width > mBitmap.getWidth() * 0.9f) {
				mTextPaint.setTextSize(mTextPaint.getTextSize() * mBitmap.getWidth() * 0.9f / width);
			}
			canvas.drawText(mText, mBitmap.getWidth() / 2f,
					(mBitmap.getHeight() - mTextPaint.ascent() - mTextPaint.descent()) / 2f, mTextPaint);
		}
		canvas.restore();
		if (mShowDrawController) {
			initViewRect();
			for (int i = 0; i < 8; i += 2) {
				canvas.drawLine(mDstPoints[i], mDstPoints[i + 1], mDstPoints[(i + 2) % 8],
						mDstPoints[(i + 3) % 8], mFramePaint);
			}
			float x = mDstPoints[0];
			float y = mDstPoints[1];
			float r = mDeleteRadius / 2;
			canvas.drawCircle(x, y, mDeleteRadius, mDeletePaint);
			canvas.drawLine(x - r, y - r, x + r, y + r, mFramePaint);
			canvas.drawLine(x - r, y + r, x + r, y - r, mFramePaint);
		}
	}

	/**
	 * Maps the image's corners to where the sticker is now, for its outline and delete corner.
	 */
	public void initViewRect() {
		mMatrix.mapPoints(mDstPoints, mSrcPoints);
	}

	/**
	 * True when the point, taken back through the matrix, falls on the image.
	 */
	public boolean checkTouchPoint(float x, float y) {
		Matrix inverse = new Matrix();
		mMatrix.invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth()
				&& point[1] <= mBitmap.getHeight();
	}

	private boolean isOnDeleteCorner(float x, float y) {
		return mShowDrawController && Math.hypot(x - mDstPoints[0], y - mDstPoints[1]) <= mDeleteRadius;
	}

	public void actionDown(float x, float y) {
		mDownX = x;
		mDownY = y;
		mLastX = x;
		mLastY = y;
		mMoved = false;
		if (isOnDeleteCorner(x, y)) {
			mMode = MODE_DELETE;
		} else {
			mMode = checkTouchPoint(x, y) ? MODE_DRAG : MODE_NONE;
		}
	}

	/**
	 * A second finger starts scaling and rotating about the two fingers' midpoint.
	 */
	public void actionPointDown(MotionEvent event) {
		mSavedMatrix.set(mMatrix);
		mStartDistance = distance(event);
		mStartAngle = angle(event);
		mMidX = (event.getX(0) + event.getX(1)) / 2;
		mMidY = (event.getY(0) + event.getY(1)) / 2;
		mMode = MODE_ZOOM;
	}

	/**
	 * Lifting one of two fingers ends the gesture; the other one no longer moves the sticker.
	 */
	public void actionPointUp() {
		mMode = MODE_NONE;
	}

	/**
	 * One finger moves the sticker once it has gone past the touch slop; two fingers scale it by
	 * the change of their distance and turn it by the change of their angle.
	 */
	public void actionMove(float x, float y, MotionEvent event) {
		if (mMode == MODE_DRAG) {
			if (Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
				mMoved = true;
			}
			if (mMoved) {
				actionDrag(x - mLastX, y - mLastY);
				mLastX = x;
				mLastY = y;
			}
		} else if (mMode == MODE_ZOOM) {
			float scale = distance(event) / mStartDistance;
			mMatrix.set(mSavedMatrix);
			mMatrix.postScale(scale, scale, mMidX, mMidY);
			mMatrix.postRotate(angle(event) - mStartAngle, mMidX, mMidY);
			invalidate();
		}
	}

	public void actionCancel() {
		mMode = MODE_NONE;
	}

	/**
	 * Lifting the finger on the delete corner it went down on deletes the sticker; lifting it on
	 * the sticker without having moved it is a click.
	 */
	public void actionUp(float x, float y) {
		if (mMode == MODE_DELETE && isOnDeleteCorner(x, y)) {
			mListener.onDelete();
		} else if (mMode == MODE_DRAG && !mMoved) {
			mListener.onClick();
		}
		mMode = MODE_NONE;
	}

	public void actionDrag(float dx, float dy) {
		mMatrix.postTranslate(dx, dy);
		invalidate();
	}

	/**
	 * A mouse wheel (ACTION_SCROLL) scales the sticker about its centre, a tenth a notch; touch
	 * events are left to the action methods.
	 */
	public void genericMotionEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
			float scale = 1 + event.getAxisValue(MotionEvent.AXIS_VSCROLL) / 10;
			initViewRect();
			mMatrix.postScale(scale, scale, (mDstPoints[0] + mDstPoints[4]) / 2,
					(mDstPoints[1] + mDstPoints[5]) / 2);
			invalidate();
		}
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private static float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
