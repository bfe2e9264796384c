package com.bravonex.best.photoframe.view.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bravonex.best.photoframe.utils.BitmapUtils;

/**
 * Canvas of the photo's size that the finger paints on. The strokes go into a copy of the photo:
 * SHARE draws lines with the paint (a colour, or an asset's pattern for mosaic), BITMAP stamps the
 * brush bitmap along the stroke, and the eraser copies the photo's own pixels back.
 */
public class BrushView extends View {
	public enum DrawType { SHARE, BITMAP }

	public interface OnStartTouchListener {
		void onStartTouch();
	}

	private Bitmap mBitmap;
	private Bitmap mBitmapDraw;
	private Canvas mCanvas;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DrawType mTypeDraw = DrawType.SHARE;
	private Bitmap mBrushBitmap;
	private Bitmap mStamp;
	private int mSizeBrushBitmap;
	/**
	 * The size the brush screens' seek bar gives at its starting progress of 40.
	 */
	private int mBrushSize = 30;
	private boolean mIsEraser;
	private OnStartTouchListener mStartListener;
	private float mLastX;
	private float mLastY;

	public BrushView(Context context, int w, int h) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(mBrushSize);
	}

	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mBitmapDraw = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		mCanvas = new Canvas(mBitmapDraw);
		invalidate();
	}

	public void setStartListener(OnStartTouchListener listener) {
		mStartListener = listener;
	}

	public void setTypeDraw(DrawType typeDraw) {
		mTypeDraw = typeDraw;
	}

	public void createPaintNormal(int color) {
		mPaint.setShader(null);
		mPaint.setColor(color);
	}

	/**
	 * The stroke shows the asset's image repeated over the canvas (the mosaic brushes).
	 */
	public void createPaintBitmap(String path) {
		Bitmap pattern = BitmapUtils.decodeBitmapFromAsset(getContext(), path);
		mPaint.setColor(0xff000000);
		mPaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	}

	public void setBrushBitmap(Bitmap bitmap) {
		mBrushBitmap = bitmap;
	}

	public void setSizeBrushBitmap(int size) {
		mSizeBrushBitmap = size;
	}

	public void setBrushSize(int size) {
		mBrushSize = size;
		mPaint.setStrokeWidth(size);
	}

	public void setIsEraser(boolean isEraser) {
		mIsEraser = isEraser;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmapDraw, 0, 0, null);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartListener.onStartTouch();
			// The stamp is scaled once a stroke, so the size in use is the latest one set.
			if (mTypeDraw == DrawType.BITMAP) {
				mStamp = BitmapUtils.scaleBitmap(mBrushBitmap, mSizeBrushBitmap, mSizeBrushBitmap);
			}
			mLastX = x;
			mLastY = y;
			drawPoint(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsEraser || mTypeDraw == DrawType.BITMAP) {
				// Stamps (and eraser squares) follow the finger a fixed step apart: a stamp's
				// width, or half the eraser's side so that its squares overlap.
				float step = mIsEraser ? Math.max(1, mBrushSize / 2) : mStamp.getWidth();
				float distance = (float) Math.hypot(x - mLastX, y - mLastY);
				while (distance >= step) {
					mLastX += (x - mLastX) * step / distance;
					mLastY += (y - mLastY) * step / distance;
					drawPoint(mLastX, mLastY);
					distance -= step;
				}
			} else {
				mCanvas.drawLine(mLastX, mLastY, x, y, mPaint);
				mLastX = x;
				mLastY = y;
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * The eraser restores a square of the photo, the brush size a side, centred on the point.
	 */
	private void drawPoint(float x, float y) {
		if (mIsEraser) {
			int half = mBrushSize / 2;
			Rect rect = new Rect((int) x - half, (int) y - half, (int) x + half, (int) y + half);
			if (rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
				int[] pixels = new int[rect.width() * rect.height()];
				mBitmap.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
				mBitmapDraw.setPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
			}
		} else if (mTypeDraw == DrawType.BITMAP) {
			mCanvas.drawBitmap(mStamp, x - mStamp.getWidth() / 2f, y - mStamp.getHeight() / 2f, null);
		} else {
			mCanvas.drawPoint(x, y, mPaint);
		}
	}
}
