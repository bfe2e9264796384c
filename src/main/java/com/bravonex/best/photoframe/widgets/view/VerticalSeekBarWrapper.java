package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container of one VerticalSeekBar: the bar is laid out lying down, as long as this view is
 * high, and turned a quarter counter-clockwise so that it stands in this view.
 */
public class VerticalSeekBarWrapper extends FrameLayout {
	public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View bar = getChildAt(0);
		// The bar's length comes from this view's height, its thickness from this view's width.
		bar.measure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(resolveSize(bar.getMeasuredHeight(), widthMeasureSpec),
				resolveSize(bar.getMeasuredWidth(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View bar = getChildAt(0);
		bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
		// Turned about its top left corner, the bar lies above this view; moved down by its
		// length it fills it, with the end of the bar's maximum at the top.
		bar.setPivotX(0);
		bar.setPivotY(0);
		bar.setRotation(-90);
		bar.setTranslationY(bar.getMeasuredWidth());
	}
}
