/*
 * Shows an effects screen for the bitmap shared through UIApplication. A large TextureFilter,
 * imageEdit, displays the picture with the chosen shader, and a small hidden TextureFilter,
 * texture, renders a row of thumbnails, one per overlay asset or per filter shader. Thumbnails are
 * built in a chain: after texture draws, drawAction starts a capture task, and that task's
 * main-thread step adds the thumbnail, advances index and loads the next overlay or shader into
 * texture. Tapping a thumbnail copies its shader, and its overlay if it has one, to imageEdit. The
 * vertical seekbar rebuilds the toaster-append shader with a strength from 0.1 to 1.0, and OK
 * captures imageEdit back into the shared bitmap.
 */
package com.bravonex.best.photoframe.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;
import com.bravonex.best.photoframe.effect.GLEffectRenderer;
import com.bravonex.best.photoframe.effect.ImageViewCustom;
import com.bravonex.best.photoframe.effect.RawResourceReader;
import com.bravonex.best.photoframe.effect.TextureFilter;
import com.bravonex.best.photoframe.utils.CommonUtils;
import com.bravonex.best.photoframe.widgets.view.MaterialDialog;
import com.bravonex.best.photoframe.widgets.view.VerticalSeekBar;
import com.bravonex.best.photoframe.widgets.view.VerticalSeekBarWrapper;

public class EffectActivity extends Activity {

	/**
	 * Filter numbers that getFragmentShader maps to raw shader resources, giving one shader
	 * thumbnail per entry; numbers without a case fall back to the base fragment shader.
	 */
	private int[] effect = new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	private TextureFilter texture;
	private TextureFilter imageEdit;
	private Bitmap mBitmap;
	private FrameLayout fEffect;
	private LinearLayout vListEffect;
	/**
	 * Position in effect or drawable of the thumbnail being built next; each list reload resets it
	 * to 0 and each finished capture advances it.
	 */
	private int index;
	private View viewClick;
	private String[] drawable;
	private VerticalSeekBar seekbar;
	private TextView titlePercen;
	private AdView mAdView;
	/**
	 * TYPE_SHADER and TYPE_OVERLAY are the two values of typeTexture, which decides whether
	 * drawAction starts AsyncCaptureShader or AsyncCapture.
	 */
	private static final int TYPE_SHADER = 1;
	private static final int TYPE_OVERLAY = 2;
	private int typeTexture;
	/**
	 * Set only when an overlay thumbnail is tapped; while true, cancel and back open the
	 * save-or-discard dialog instead of closing at once.
	 */
	private boolean changeEffect;
	private int wCapture;
	private int hCapture;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Android window feature request has to come before setContentView, which is why it
		// runs this early.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_effect);
		loadAds();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		((TextView) findViewById(R.id.title_header)).setText(R.string.effect);
		findViewById(R.id.btn_cancel).setOnClickListener(listener);
		findViewById(R.id.btn_ok).setOnClickListener(listener);
		findViewById(R.id.btn_edit_image).setOnClickListener(listener);
		findViewById(R.id.btn_decorate_image).setOnClickListener(listener);
		findViewById(R.id.btn_frame_image).setOnClickListener(listener);
		findViewById(R.id.btn_effect_image).setBackgroundResource(R.color.brow);
		mBitmap = UIApplication.getInstance().getGrobalBitmap();
		fEffect = (FrameLayout) findViewById(R.id.layout_effect);
		Log.e("fEffect", fEffect.getWidth() + " and " + fEffect.getHeight());
		imageEdit = new TextureFilter(this,
				getFragmentShader(R.raw._fragment_shader), false);
		// The editing view is sized to the bitmap's pixel width and height and centred in the
		// frame layout.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				mBitmap.getWidth(), mBitmap.getHeight());
		layoutParams.gravity = Gravity.CENTER;
		imageEdit.setLayoutParams(layoutParams);
		imageEdit.setBitmap(mBitmap);
		fEffect.addView(imageEdit);

		View v = getLayoutInflater().inflate(R.layout.view_vertical_bar, null);
		VerticalSeekBarWrapper container = (VerticalSeekBarWrapper) v
				.findViewById(R.id.seekbar_container);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(
						R.dimen.h_seekbar_effect));
		container.setLayoutParams(params);
		seekbar = (VerticalSeekBar) v.findViewById(R.id.seekBar2);
		titlePercen = (TextView) v.findViewById(R.id.title_percen);

		// The seekbar runs from 0 to 100 and starts at 50, which matches the "0.5" strength that
		// thumbnails use by default.
		seekbar.setMax(100);
		seekbar.setProgress(50);
		titlePercen.setText(String.valueOf(50));
		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromUser) {

				titlePercen.setText(String.valueOf(progress));
				// Progress below 10 is clamped to "0.1"; higher values are divided by 100, so
				// progress 73 gives "0.73", which is formatted into the append shader.
				if (progress < 10) {
					imageEdit.setFragmentShader(getFragmentShaderToaster("0.1"));
				} else {
					float value = (progress * 1.0f) / 100.0f;
					imageEdit
							.setFragmentShader(getFragmentShaderToaster(String
									.valueOf(value)));
				}

			}
		});
		fEffect.addView(v);

		View bottom = getLayoutInflater().inflate(R.layout.view_horizontal,
				null);
		vListEffect = (LinearLayout) bottom.findViewById(R.id.view_list_effect);
		bottom.findViewById(R.id.btn_overlay).setOnClickListener(listener);
		bottom.findViewById(R.id.btn_filter).setOnClickListener(listener);
		fEffect.addView(bottom);
		// Builds the square thumbnail source off the main thread, and onPostExecute then creates
		// texture and starts the thumbnail chain.
		new StartShow().execute();

	}

	@Override
	public void onPause() {
		if (null != mAdView) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (null != mAdView) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != mAdView) {
			mAdView.resume();
		}
	}

	private void loadAds() {
		mAdView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);
	}

	public void loadEffectPotrail() {
		// typeTexture is set before the shader so that the next drawAction callback starts
		// AsyncCaptureShader; previous thumbnails are cleared and the chain restarts at effect[0].
		typeTexture = TYPE_SHADER;
		vListEffect.removeAllViews();
		index = 0;
		texture.setFragmentShader(getFragmentShader(effect[index]));
	}

	/**
	 * Lists the asset files under the given folder and starts the overlay chain from the first
	 * one, with the shader fixed at strength 0.5; the folder must hold at least one file, or
	 * drawable[0] fails.
	 */
	private void loadIconFillter(String value) {
		typeTexture = TYPE_OVERLAY;
		vListEffect.removeAllViews();
		index = 0;
		drawable = CommonUtils.arrayAssetFiles(getApplicationContext(), value);
		texture.setFragmentShader(getFragmentShaderToaster("0.5"));
		texture.setPathOverlay(drawable[index]);
	}

	private View.OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog buttons btn_info_oke and btn_info_cancel share this listener, so the
			// dialog's save runs the same AsyncSave as OK.
			switch (v.getId()) {
			case R.id.btn_cancel:
				if (changeEffect) {
					showDialogInfo();
				} else {
					finish();
					overridePendingTransition(0, 0);
				}
				break;
			case R.id.btn_ok:
				new AsyncSave().execute();
				break;
			case R.id.btn_info_oke:
				new AsyncSave().execute();
				break;
			case R.id.btn_info_cancel:
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_overlay:
				changgeBg(v);
				loadIconFillter("gradientH");
				break;
			case R.id.btn_filter:
				changgeBg(v);
				loadEffectPotrail();
				break;
			case R.id.btn_edit_image:
				findViewById(R.id.btn_effect_image).setBackgroundResource(
						android.R.color.transparent);
				// Records which menu to show in UIApplication, then closes this screen without
				// saving.
				UIApplication.getInstance().setStateMenu(UIApplication.STATE_MENU_EDIT);
				finish();
				overridePendingTransition(0, 0);
				break;

			case R.id.btn_decorate_image:
				findViewById(R.id.btn_effect_image).setBackgroundResource(
						android.R.color.transparent);
				UIApplication.getInstance().setStateMenu(UIApplication.STATE_MENU_DECORATE);
				finish();
				overridePendingTransition(0, 0);
				break;

			case R.id.btn_frame_image:

				findViewById(R.id.btn_effect_image).setBackgroundResource(
						android.R.color.transparent);
				Intent intent = new Intent(EffectActivity.this,
						FrameActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				// Clears the thumbnail row and nulls imageEdit and texture before finishing, so
				// capture tasks still running find texture null and stop.
				destroy();
				finish();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Captures imageEdit off the main thread; an interrupted capture yields null, which leaves the
	 * shared bitmap unchanged, but the screen closes either way.
	 */
	private class AsyncSave extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			try {
				bitmap = imageEdit.capture();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				UIApplication.getInstance().setGrobalBitmap(result);
			}
			finish();
			overridePendingTransition(0, 0);
		}

	}

	private class StartShow extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Scales the source to a size-by-size square ignoring aspect ratio; this small copy is
			// what texture renders for every thumbnail.
			int size = (int) getResources().getDimension(R.dimen.w_h_icon_effect);
			return Bitmap.createScaledBitmap(mBitmap, size, size, false);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (!isCancelled()) {
				wCapture = bitmap.getWidth();
				hCapture = bitmap.getHeight();
				texture = new TextureFilter(EffectActivity.this,
						getFragmentShader(R.raw._fragment_shader), false);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						bitmap.getWidth(), bitmap.getHeight());
				texture.setLayoutParams(layoutParams);
				texture.setBitmap(bitmap);
				// texture stays invisible while still added to the layout; it exists only to
				// render thumbnails for capture.
				texture.setVisibility(View.INVISIBLE);
				texture.setDrawAction(drawAction);
				fEffect.addView(texture);
				// Setting the first overlay on texture starts the first draw and hence the first
				// onFinish callback.
				loadIconFillter("gradientH");
			}
		}

	}

	/**
	 * Runs after texture finishes a draw and picks the capture task from typeTexture, which keeps
	 * the thumbnail chain going.
	 */
	private GLEffectRenderer.DrawAction drawAction = new GLEffectRenderer.DrawAction() {

		@Override
		public void onFinish() {
			if (typeTexture == TYPE_OVERLAY) {
				new AsyncCapture().execute();
			} else {
				new AsyncCaptureShader().execute();
			}
		}

	};

	private String getFragmentShader(int shader_selection) {
		int id_Shader;

		switch (shader_selection) {
		case 1:
			id_Shader = R.raw.amaro_filter_shader;
			break;
		case 2:
			id_Shader = R.raw.earlybird_filter_shader;
			break;
		case 3:
			id_Shader = R.raw.hefe_filter_shader;
			break;
		case 4:
			id_Shader = R.raw.hudson_filter_shader;
			break;
		case 5:
			id_Shader = R.raw.mayfair_filter_shader;
			break;
		case 6:
			id_Shader = R.raw.rise_filter_shader;
			break;

		case 7:
			id_Shader = R.raw.toaster_filter_shader;
			break;
		case 9:
			id_Shader = R.raw.willow_filter_shader;
			break;
		case 10:
			id_Shader = R.raw.xpro_filter_shader;
			break;
		default:
			id_Shader = R.raw._fragment_shader;
			break;
		}

		// Returns the raw resource's full text as the shader source; for example, 3 gives
		// hefe_filter_shader and 0 gives _fragment_shader.
		return RawResourceReader.readTextFileFromRawResource(this, id_Shader);
	}

	private String getFragmentShaderToaster(String value) {
		String toaster_shader_append = RawResourceReader
				.readTextFileFromRawResource(getApplicationContext(),
						R.raw.toaster_filter_shader_append);
		// The append resource is a format string; the strength text, such as "0.5", is substituted
		// into it.
		return String.format(toaster_shader_append, value);
	}

	public class AsyncCapture extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			try {
				if (texture != null) {
					bitmap = texture.capture();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null && !isCancelled()) {
				// The thumbnail keeps its own shader text and overlay path so a tap can apply
				// exactly what was captured.
				final ImageViewCustom iv = new ImageViewCustom(
						getApplicationContext(),
						getFragmentShaderToaster("0.5"), drawable[index]);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						result.getWidth(), result.getHeight());
				param.setMargins(5, 0, 5, 0);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(param);
				iv.setImageBitmap(result);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						changeEffect = true;
						// setProgress(50) runs the seekbar listener first, and the thumbnail's
						// shader then overwrites whatever that listener set.
						seekbar.setProgress(50);
						imageEdit.setPathOverlay(iv.getmPathOverlay());
						imageEdit.setFragmentShader(iv.getsFragmentShader());
					}
				});
				if (vListEffect != null) {

					vListEffect.addView(iv);
				}

				// Once index reaches the last drawable entry no new overlay is set on texture, so
				// the chain ends after the last thumbnail.
				if (index < drawable.length - 1) {
					index++;
					if (texture != null) {
						texture.setPathOverlay(drawable[index]);
					}

				}
			}

		}
	}

	/**
	 * Highlights the tapped tab and clears the highlight from the one tapped before, tracked in
	 * viewClick.
	 */
	public void changgeBg(View v) {
		changeBackgroundTransparent();
		v.setBackgroundResource(R.color.brow);
		viewClick = v;
	}

	private void changeBackgroundTransparent() {
		if (viewClick != null) {
			viewClick.setBackgroundResource(android.R.color.transparent);
		}
	}

	public class AsyncCaptureShader extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = null;
			try {
				// destroy() clears texture when the frame screen opens; no thumbnail comes then.
				if (texture == null) {
					return null;
				}
				bitmap = texture.capture();
				// Rescales the capture to a square whose side is its shorter edge, so 120x100
				// becomes 100x100; nothing is cropped.
				if (bitmap.getWidth() > bitmap.getHeight()) {
					bitmap = Bitmap.createScaledBitmap(bitmap,
							bitmap.getHeight(), bitmap.getHeight(), true);
				} else {
					bitmap = Bitmap.createScaledBitmap(bitmap,
							bitmap.getWidth(), bitmap.getWidth(), true);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null &&!isCancelled()) {
				final ImageViewCustom iv = new ImageViewCustom(getApplicationContext(),
						getFragmentShader(effect[index]));
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						(int) getResources().getDimension(R.dimen.w_h_icon_effect) + 20,
						(int) getResources().getDimension(R.dimen.w_h_icon_effect) + 20);
				param.gravity = Gravity.CENTER_VERTICAL;
				param.setMargins(5, 5, 5, 5);
				iv.setLayoutParams(param);
				iv.setImageBitmap(result);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Unlike overlay thumbnails, this leaves changeEffect as it was and keeps
						// the overlay already on imageEdit.
						seekbar.setProgress(50);
						imageEdit.setFragmentShader(iv.getsFragmentShader());
					}
				});
				if (vListEffect != null) {
					vListEffect.addView(iv);
				}
				// Same stepping as overlays, bounded by effect.length. The next thumbnail's shader
				// comes from getFragmentShader(effect[index]).
				if (index < effect.length - 1) {
					index++;
					if (texture != null) {
						texture.setFragmentShader(getFragmentShader(effect[index]));
					}
				}

			}

		}

	}

	/**
	 * Called only on the way to the frame screen; later calls that dereference vListEffect or
	 * imageEdit without a null check would fail.
	 */
	public void destroy() {
		vListEffect.removeAllViews();
		vListEffect = null;
		imageEdit = null;
		texture = null;
	}

	@Override
	public void onBackPressed() {
		// Back follows the same rule as the cancel button.
		if (changeEffect) {
			showDialogInfo();
		} else {
			finish();
			overridePendingTransition(0, 0);
		}
	}

	@SuppressLint("InflateParams")
	private void showDialogInfo() {
		// The inflated dialog_info buttons route back through listener, where one saves and the
		// other closes without saving.
		MaterialDialog dialog = new MaterialDialog(EffectActivity.this);
		View view = getLayoutInflater().inflate(R.layout.dialog_info, null);
		view.findViewById(R.id.btn_info_oke).setOnClickListener(listener);
		view.findViewById(R.id.btn_info_cancel).setOnClickListener(listener);
		dialog.setView(view);
		dialog.show();
	}
}
