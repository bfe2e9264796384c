package com.bravonex.best.photoframe.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * OpenGL ES 2.0 view that draws its bitmap through a fragment shader (GLEffectRenderer), with
 * the overlay asset as a second texture once one is named. It draws again after each change.
 * Android gives a SurfaceView no surface while it is not VISIBLE, so a hidden TextureFilter draws
 * into an offscreen pbuffer of its size instead, on a thread of its own.
 */
public class TextureFilter extends GLSurfaceView {
	private GLEffectRenderer mRenderer;
	private volatile OffscreenThread mOffscreen;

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

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			stopOffscreen();
		} else if (mOffscreen == null) {
			mOffscreen = new OffscreenThread(getLayoutParams().width, getLayoutParams().height);
			mOffscreen.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mRenderer.detach();
		stopOffscreen();
		super.onDetachedFromWindow();
	}

	private void stopOffscreen() {
		if (mOffscreen != null) {
			mOffscreen.quit();
			mOffscreen = null;
		}
	}

	@Override
	public void requestRender() {
		OffscreenThread offscreen = mOffscreen;
		if (offscreen == null) {
			super.requestRender();
		} else {
			offscreen.requestRender();
		}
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
	 * UI thread. Once the view is detached from its window, it ends with InterruptedException.
	 */
	public Bitmap capture() throws InterruptedException {
		return mRenderer.capture(this);
	}

	/**
	 * Draws the renderer's frames into an EGL pbuffer with an OpenGL ES 2.0 context. A frame is
	 * asked for through the UI thread, so that the changes made in one UI step give one frame.
	 */
	private class OffscreenThread extends Thread {
		private final Handler mMainHandler = new Handler(Looper.getMainLooper());
		private final int mWidth;
		private final int mHeight;
		private boolean mRequested;
		private boolean mQuit;
		private final Runnable mSignal = new Runnable() {

			@Override
			public void run() {
				synchronized (OffscreenThread.this) {
					mRequested = true;
					OffscreenThread.this.notifyAll();
				}
			}
		};

		OffscreenThread(int width, int height) {
			mWidth = width;
			mHeight = height;
		}

		void requestRender() {
			mMainHandler.removeCallbacks(mSignal);
			mMainHandler.post(mSignal);
		}

		synchronized void quit() {
			mQuit = true;
			notifyAll();
		}

		/**
		 * Waits for a request; false once quit. A request that reached this thread before quit is
		 * still drawn; one still on its way through the UI thread is dropped.
		 */
		private synchronized boolean waitForRequest() throws InterruptedException {
			while (!mRequested && !mQuit) {
				wait();
			}
			boolean requested = mRequested;
			mRequested = false;
			return requested;
		}

		@Override
		public void run() {
			EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			int[] version = new int[2];
			EGL14.eglInitialize(display, version, 0, version, 1);
			EGLConfig[] config = new EGLConfig[1];
			EGL14.eglChooseConfig(display, new int[] { EGL14.EGL_RENDERABLE_TYPE,
					EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
					EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
					EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_NONE }, 0, config, 0, 1, new int[1], 0);
			EGLContext context = EGL14.eglCreateContext(display, config[0], EGL14.EGL_NO_CONTEXT,
					new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE }, 0);
			EGLSurface surface = EGL14.eglCreatePbufferSurface(display, config[0], new int[] {
					EGL14.EGL_WIDTH, mWidth, EGL14.EGL_HEIGHT, mHeight, EGL14.EGL_NONE }, 0);
			EGL14.eglMakeCurrent(display, surface, surface, context);
			mRenderer.onSurfaceCreated(null, null);
			mRenderer.onSurfaceChanged(null, mWidth, mHeight);
			try {
				while (waitForRequest()) {
					mRenderer.onDrawFrame(null);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
					EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroySurface(display, surface);
			EGL14.eglDestroyContext(display, context);
		}
	}
}
