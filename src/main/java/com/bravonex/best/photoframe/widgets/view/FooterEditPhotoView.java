package com.bravonex.best.photoframe.widgets.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bravonex.best.photoframe.R;

/**
 * Footer bar that inflates the four tabs of the edit screen: edit, decorate, effect and frame.
 */
public class FooterEditPhotoView extends LinearLayout {

	public FooterEditPhotoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_footer_edit_photo, this);
	}
}
