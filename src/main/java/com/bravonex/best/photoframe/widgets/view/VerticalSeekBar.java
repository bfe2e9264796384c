package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar standing upright, its minimum at the bottom. VerticalSeekBarWrapper turns it, so it is
 * drawn and touched upright through the view's own rotation.
 */
public class VerticalSeekBar extends SeekBar {
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
