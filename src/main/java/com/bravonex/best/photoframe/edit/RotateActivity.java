/*
 * Lets the user rotate and flip the bitmap held by UIApplication. onCreate passes the bitmap to a
 * RotateViewTouch from the layout, and each transform button calls one method on that view. OK
 * captures the view's result at the screen width, stores it back in UIApplication and finishes.
 * Cancel and close finish without storing anything. The ad view is resumed and destroyed with the
 * activity.
 */
package com.bravonex.best.photoframe.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;
import com.bravonex.best.photoframe.view.edit.RotateViewTouch;

public class RotateActivity extends Activity {

	private Bitmap mBitmap;
	private RotateViewTouch rotateView;
	private AdView mAdView;

	public static RotateActivity instance() {
		return new RotateActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_rotate);
		// Called after setContentView, because it looks up ad_view in the layout.
		loadAds();
		rotateView = (RotateViewTouch) findViewById(R.id.rotate_view);

		// Bitmap shared through UIApplication; edits are written back only on OK.
		mBitmap = UIApplication.getInstance().getGrobalBitmap();
		
		rotateView.setImageBitmap(mBitmap);

		((TextView) findViewById(R.id.title_header)).setText(R.string.rotate);

		findViewById(R.id.btn_finish).setOnClickListener(clickListener);
		findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		findViewById(R.id.btn_ok).setOnClickListener(clickListener);
		findViewById(R.id.btn_flip_vertical).setOnClickListener(clickListener);
		findViewById(R.id.btn_flip_horizontal).setOnClickListener(
				clickListener);
		findViewById(R.id.btn_rotate_left).setOnClickListener(clickListener);
		findViewById(R.id.btn_rotate_right).setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_finish:
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_cancel:
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_rotate_left:
				// Each step is 90 degrees; the negative value turns left and the positive one
				// turns right.
				rotateView.rotate(-90);
				break;
			case R.id.btn_rotate_right:
				rotateView.rotate(90);
				break;
			case R.id.btn_flip_horizontal:
				rotateView.doReversalHorizontal();
				break;
			case R.id.btn_flip_vertical:
				rotateView.doReversalVertical();
				break;
			case R.id.btn_ok:
				// The screen width in pixels is the width passed to captureBitmap for the stored
				// result.
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				
				// Stored before finish, so whatever reads UIApplication's bitmap after this screen
				// closes sees the edited one.
				UIApplication.getInstance().setGrobalBitmap(
						rotateView.captureBitmap(metrics.widthPixels));
				
				finish();
				overridePendingTransition(0, 0);
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		// Ad view released with the activity; it is resumed in onResume below.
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
	/**
	 * Back also finishes with no transition, like the buttons.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
}
