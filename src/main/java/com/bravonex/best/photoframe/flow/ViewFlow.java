package com.bravonex.best.photoframe.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.FrameLayout;

// SKELETON (issue 4)
public class ViewFlow extends FrameLayout {
	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
	}
}
