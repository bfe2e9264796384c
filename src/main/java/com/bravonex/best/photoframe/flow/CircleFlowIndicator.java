package com.bravonex.best.photoframe.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow, one a page, centred; the current page's dot is filled and the
 * others are rings.
 */
public class CircleFlowIndicator extends View {
	private Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mCount;
	private int mCurrent;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintActive.setColor(Color.GRAY);
		mPaintActive.setStyle(Paint.Style.FILL);
		mPaintInactive.setColor(Color.GRAY);
		mPaintInactive.setStyle(Paint.Style.STROKE);
	}

	public void onSwitched(int count, int current) {
		mCount = count;
		mCurrent = current;
		invalidate();
	}

	/**
	 * The radius is a quarter of the height and the dots' centres are four radii apart.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 4f;
		float left = (getWidth() - radius * 4 * (mCount - 1)) / 2;
		for (int i = 0; i < mCount; i++) {
			canvas.drawCircle(left + radius * 4 * i, getHeight() / 2f, radius,
					i == mCurrent ? mPaintActive : mPaintInactive);
		}
	}
}
