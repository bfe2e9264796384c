package com.bravonex.best.photoframe.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

// SKELETON (issue 5)
public class TextureFilter extends GLSurfaceView {
	public TextureFilter(Context context, String fragmentShader, boolean b) {
		super(context);
	}

	public void setBitmap(Bitmap bitmap) {
	}

	public void setFragmentShader(String shader) {
	}

	public void setPathOverlay(String path) {
	}

	public void setDrawAction(GLEffectRenderer.DrawAction action) {
	}

	public Bitmap capture() throws InterruptedException {
		return null;
	}
}
