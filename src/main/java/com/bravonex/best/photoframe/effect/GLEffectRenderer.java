package com.bravonex.best.photoframe.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.Log;

import com.bravonex.best.photoframe.utils.BitmapUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of TextureFilter: draws the bitmap over the whole view through the fragment shader,
 * with the overlay image as a second texture. Every fragment shader reads the bitmap from
 * uTexture, the overlay from uOverlay and the coordinate from vTexCoord. A frame drawn for
 * capture() goes to the capture; any other drawn frame is reported through DrawAction.
 */
public class GLEffectRenderer implements GLSurfaceView.Renderer {

	private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
			+ "attribute vec2 aTexCoord;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "void main() {\n"
			+ "	gl_Position = aPosition;\n"
			+ "	vTexCoord = aTexCoord;\n"
			+ "}\n";

	// x, y, s, t of a triangle strip over the whole view; t = 0 is the bitmap's top row.
	private static final float[] QUAD = { -1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f,
			1f, 1f, 1f, 0f };

	public interface DrawAction {
		void onFinish();
	}

	private Context mContext;
	private FloatBuffer mQuad;
	private String mFragmentShader;
	private Bitmap mBitmap;
	private String mPathOverlay;
	// What changed since the last frame and must be sent to GL.
	private boolean mNewShader;
	private boolean mNewBitmap;
	private boolean mNewOverlay;
	private int mProgram;
	private int[] mTextures = new int[2];
	private int mWidth;
	private int mHeight;
	// Set on the UI thread, called on the GL thread.
	private volatile DrawAction mDrawAction;
	private boolean mCapture;
	private Bitmap mCaptured;
	private boolean mDetached;

	public GLEffectRenderer(Context context, String fragmentShader) {
		mContext = context;
		mFragmentShader = fragmentShader;
		mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		mQuad.put(QUAD);
	}

	public synchronized void setFragmentShader(String fragmentShader) {
		mFragmentShader = fragmentShader;
		mNewShader = true;
	}

	public synchronized void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mNewBitmap = true;
	}

	public synchronized void setPathOverlay(String pathOverlay) {
		mPathOverlay = pathOverlay;
		mNewOverlay = true;
	}

	public void setDrawAction(DrawAction drawAction) {
		mDrawAction = drawAction;
	}

	/**
	 * Asks the view for a frame and waits until the renderer has read its pixels. Once the view
	 * is detached no frame comes, and it ends with InterruptedException.
	 */
	public synchronized Bitmap capture(GLSurfaceView view) throws InterruptedException {
		mCapture = true;
		view.requestRender();
		while (mCapture) {
			if (mDetached) {
				throw new InterruptedException("view detached");
			}
			wait();
		}
		return mCaptured;
	}

	/**
	 * The view has left its window: ends the waiting capture and any later one.
	 */
	public synchronized void detach() {
		mDetached = true;
		notifyAll();
	}

	@Override
	public synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new context holds none of the old program and textures.
		GLES20.glGenTextures(2, mTextures, 0);
		mNewShader = true;
		mNewBitmap = true;
		mNewOverlay = true;
	}

	@Override
	public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		mWidth = width;
		mHeight = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		boolean captured;
		synchronized (this) {
			draw();
			captured = mCapture;
			if (mCapture) {
				mCaptured = readPixels();
				mCapture = false;
				notifyAll();
			}
		}
		if (!captured && mDrawAction != null) {
			mDrawAction.onFinish();
		}
	}

	private void draw() {
		if (mNewShader) {
			mNewShader = false;
			GLES20.glDeleteProgram(mProgram);
			mProgram = createProgram(mFragmentShader);
		}
		if (mNewBitmap) {
			mNewBitmap = false;
			loadTexture(0, mBitmap);
		}
		if (mNewOverlay) {
			mNewOverlay = false;
			// Until an overlay is named, a transparent texel, so that a template that mixes in the
			// overlay leaves the image as it is.
			loadTexture(1, mPathOverlay == null ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
					: BitmapUtils.decodeBitmapFromAsset(mContext, mPathOverlay));
		}
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glUseProgram(mProgram);
		int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
		int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
		mQuad.position(0);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(position);
		mQuad.position(2);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mQuad);
		GLES20.glEnableVertexAttribArray(texCoord);
		bindTexture(0, "uTexture");
		bindTexture(1, "uOverlay");
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	private void bindTexture(int unit, String name) {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[unit]);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, name), unit);
	}

	private void loadTexture(int unit, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[unit]);
		// Bitmaps of any size: no mipmaps and clamped edges, as OpenGL ES 2.0 asks.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	/**
	 * The frame as a bitmap of the view's size. GL reads rows bottom-up, so they are flipped.
	 */
	private Bitmap readPixels() {
		ByteBuffer buffer = ByteBuffer.allocateDirect(mWidth * mHeight * 4).order(
				ByteOrder.nativeOrder());
		GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
		Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(buffer);
		Matrix flip = new Matrix();
		flip.preScale(1f, -1f);
		return Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, flip, false);
	}

	private static int createProgram(String fragmentShader) {
		int program = GLES20.glCreateProgram();
		int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
		GLES20.glAttachShader(program, vertex);
		GLES20.glAttachShader(program, fragment);
		GLES20.glLinkProgram(program);
		// Attached shaders live on with the program.
		GLES20.glDeleteShader(vertex);
		GLES20.glDeleteShader(fragment);
		return program;
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			Log.e("GLEffectRenderer", GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}
}
