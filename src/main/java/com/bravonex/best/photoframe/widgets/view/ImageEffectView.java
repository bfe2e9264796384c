package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image view kept hidden under the footer of the edit screen.
 */
public class ImageEffectView extends ImageView {

	public ImageEffectView(Context context) {
		super(context);
	}
}
