package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// SKELETON (issue 5)
public class VerticalSeekBarWrapper extends FrameLayout {
	public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
