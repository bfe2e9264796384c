package com.bravonex.best.photoframe.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

/**
 * OpenGL ES 2.0 view that draws its bitmap through a fragment shader (GLEffectRenderer), with
 * the overlay asset as a second texture once one is named. It draws again after each change.
 */
public class TextureFilter extends GLSurfaceView {
	private GLEffectRenderer mRenderer;

	/**
	 * continuous draws frame after frame; otherwise a frame is drawn only when asked for.
	 */
	public TextureFilter(Context context, String fragmentShader, boolean continuous) {
		super(context);
		setEGLContextClientVersion(2);
		mRenderer = new GLEffectRenderer(context, fragmentShader);
		setRenderer(mRenderer);
		setRenderMode(continuous ? RENDERMODE_CONTINUOUSLY : RENDERMODE_WHEN_DIRTY);
	}

	public void setBitmap(Bitmap bitmap) {
		mRenderer.setBitmap(bitmap);
		requestRender();
	}

	public void setFragmentShader(String shader) {
		mRenderer.setFragmentShader(shader);
		requestRender();
	}

	public void setPathOverlay(String path) {
		mRenderer.setPathOverlay(path);
		requestRender();
	}

	public void setDrawAction(GLEffectRenderer.DrawAction action) {
		mRenderer.setDrawAction(action);
	}

	/**
	 * Waits for the next drawn frame and returns its pixels at the view's size. Call it off the
	 * UI thread.
	 */
	public Bitmap capture() throws InterruptedException {
		return mRenderer.capture(this);
	}
}
