package com.bravonex.best.photoframe.effect;

import android.content.Context;
import android.widget.ImageView;

/**
 * Effect thumbnail that keeps the fragment shader and overlay asset it was rendered with.
 */
public class ImageViewCustom extends ImageView {
	private String sFragmentShader;
	private String mPathOverlay;

	public ImageViewCustom(Context context, String sFragmentShader) {
		this(context, sFragmentShader, null);
	}

	public ImageViewCustom(Context context, String sFragmentShader, String mPathOverlay) {
		super(context);
		this.sFragmentShader = sFragmentShader;
		this.mPathOverlay = mPathOverlay;
	}

	public String getsFragmentShader() {
		return sFragmentShader;
	}

	public String getmPathOverlay() {
		return mPathOverlay;
	}
}
