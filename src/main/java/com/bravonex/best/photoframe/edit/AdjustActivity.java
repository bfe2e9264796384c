package com.bravonex.best.photoframe.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;

/**
 * Ground of the tone, sharpen and vignette screens: shows the app-wide bitmap run through the
 * subclass's pixel rule at the seek bar's strength. Only OK writes the result back; cancel and
 * back leave it unchanged.
 */
public abstract class AdjustActivity extends Activity {

	private Bitmap mBitmap;
	private Bitmap mAdjustedBitmap;
	private ImageView mImageView;
	private AdView mAdView;

	/**
	 * The string shown in the header.
	 */
	protected abstract int getTitleId();

	/**
	 * Returns the adjusted pixels (width x height, row by row) at strength 0 (none) to 1 (most);
	 * the array given may be written over.
	 */
	protected abstract int[] adjust(int[] pixels, int width, int height, float strength);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_adjust);
		loadAds();
		((TextView) findViewById(R.id.title_header)).setText(getTitleId());
		findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		findViewById(R.id.btn_ok).setOnClickListener(clickListener);

		// Must be non-null, since its pixels are read on every seek bar change.
		mBitmap = UIApplication.getInstance().getGrobalBitmap();
		mAdjustedBitmap = mBitmap;
		mImageView = (ImageView) findViewById(R.id.image_adjust);
		mImageView.setImageBitmap(mBitmap);
		((SeekBar) findViewById(R.id.seek_bar_adjust)).setOnSeekBarChangeListener(seekBarListener);
	}

	private OnSeekBarChangeListener seekBarListener = new OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			int w = mBitmap.getWidth();
			int h = mBitmap.getHeight();
			int[] pixels = new int[w * h];
			mBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			pixels = adjust(pixels, w, h, progress / (float) seekBar.getMax());
			mAdjustedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mAdjustedBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			mImageView.setImageBitmap(mAdjustedBitmap);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_ok:
				UIApplication.getInstance().setGrobalBitmap(mAdjustedBitmap);
				finish();
				overridePendingTransition(0, 0);
				break;
			}
		}
	};

	/**
	 * Rounds a channel value and holds it between 0 and 255.
	 */
	protected static int clamp(float value) {
		return Math.max(0, Math.min(255, Math.round(value)));
	}

	@Override
	public void onPause() {
		if (mAdView != null)
			mAdView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mAdView != null)
			mAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null)
			mAdView.resume();
	}

	// Load Ads
	private void loadAds() {

		mAdView = (AdView) findViewById(R.id.ad_view);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
}
