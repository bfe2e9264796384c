package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Frame of the photo's exact size, centred in its parent, that holds the photo and the stickers
 * laid over it.
 */
public class CustomFrameLayout extends FrameLayout {

	public CustomFrameLayout(Context context, int w, int h) {
		super(context);
		setLayoutParams(new LayoutParams(w, h, Gravity.CENTER));
	}
}
