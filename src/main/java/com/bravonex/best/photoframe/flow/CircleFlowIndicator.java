package com.bravonex.best.photoframe.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON (issue 4)
public class CircleFlowIndicator extends View {
	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
