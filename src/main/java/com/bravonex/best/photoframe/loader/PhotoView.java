package com.bravonex.best.photoframe.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Image view that loads a photo file into itself through Picasso.
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With fit the photo is cropped to the view's size once it is laid out; the callback may be
	 * null.
	 */
	public void setImageURL(String path, boolean fit, Callback callback) {
		RequestCreator request = Picasso.with(getContext()).load(new File(path));
		if (fit) {
			request.fit().centerCrop();
		}
		request.into(this, callback);
	}
}
