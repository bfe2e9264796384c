/*
 * Reads the app-wide bitmap from UIApplication and shows it in a holder of its exact pixel size,
 * with a second, empty image view stacked on top. Below it, a strip holds thumbnails of every
 * asset under Frame/. Tapping a thumbnail stretches that frame over the photo, and OK renders the
 * stacked holder to a bitmap that becomes the shared bitmap. The edit and decorate buttons set the
 * menu state in UIApplication and close, while the effect button opens EffectActivity in this
 * screen's place; the ad view is paused, resumed and destroyed along with the activity.
 */
package com.bravonex.best.photoframe.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;
import com.bravonex.best.photoframe.utils.BitmapUtils;
import com.bravonex.best.photoframe.utils.CommonUtils;

/**
 * Lays a frame from the assets folder Frame/ over the shared bitmap, stretched to its size. OK
 * stores the framed image in UIApplication; cancel and back leave the bitmap as it was.
 */
public class FrameActivity extends Activity {

	private Bitmap mBitmap;
	private FrameLayout frameViewEdit;
	private ImageView imageFrame;
	private AdView mAdView;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView or the window throws; with the
		// fullscreen flag it gives the editor the whole screen.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_effect);
		loadAds();

		((TextView) findViewById(R.id.title_header)).setText(R.string.frame);
		findViewById(R.id.btn_cancel).setOnClickListener(listener);
		findViewById(R.id.btn_ok).setOnClickListener(listener);
		findViewById(R.id.btn_edit_image).setOnClickListener(listener);
		findViewById(R.id.btn_decorate_image).setOnClickListener(listener);
		findViewById(R.id.btn_effect_image).setOnClickListener(listener);
		// Marks the frame tab as the current one; the other tab buttons clear this mark before
		// leaving.
		findViewById(R.id.btn_frame_image).setBackgroundResource(R.color.brow);

		// The image and the frame above it, scaled to the image's size, fill a view of that size.
		mBitmap = UIApplication.getInstance().getGrobalBitmap();
		FrameLayout fFrame = (FrameLayout) findViewById(R.id.layout_effect);
		frameViewEdit = new FrameLayout(this);
		// The holder is sized to the bitmap in pixels, so a 1200 x 800 photo gets a 1200 x 800
		// holder, and the capture on OK comes out at the photo's size.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				mBitmap.getWidth(), mBitmap.getHeight());
		layoutParams.gravity = Gravity.CENTER;
		frameViewEdit.setLayoutParams(layoutParams);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(mBitmap);
		frameViewEdit.addView(imageView);
		// Added after the photo, so it draws above it; it stays empty until a thumbnail is tapped,
		// so OK before any tap captures the bare photo.
		imageFrame = new ImageView(this);
		imageFrame.setScaleType(ImageView.ScaleType.FIT_XY);
		frameViewEdit.addView(imageFrame);
		fFrame.addView(frameViewEdit);

		View bottom = getLayoutInflater().inflate(R.layout.view_horizontal, null);
		LinearLayout vListFrame = (LinearLayout) bottom.findViewById(R.id.view_list_effect);
		// The overlay and filter buttons are the effect screen's.
		bottom.findViewById(R.id.layout_type).setVisibility(View.GONE);
		// Thumbnail side in pixels; each thumbnail is scaled so its longer side equals it, e.g. a
		// 600 x 300 asset at size 90 gives scale min(0.15, 0.3) = 0.15, so 90 x 45.
		int size = (int) getResources().getDimension(R.dimen.w_h_icon_effect);
		for (final String path : CommonUtils.arrayAssetFiles(this, "Frame")) {
			ImageView iv = new ImageView(this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
			param.setMargins(5, 5, 5, 5);
			iv.setLayoutParams(param);
			iv.setImageBitmap(BitmapUtils.decodeBitmapFromAsset(this, path, size));
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Decoded at full size on each tap, then stretched to exactly the photo's
					// width and height, so the frame's own ratio is not kept; a later tap replaces
					// the earlier frame rather than adding to it.
					Bitmap frame = BitmapUtils.decodeBitmapFromAsset(FrameActivity.this, path);
					imageFrame.setImageBitmap(Bitmap.createScaledBitmap(frame,
							mBitmap.getWidth(), mBitmap.getHeight(), true));
				}
			});
			vListFrame.addView(iv);
		}
		fFrame.addView(bottom);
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

	private View.OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_ok:
				// The capture reads the holder as it is laid out now, the photo plus any chosen
				// frame.
				UIApplication.getInstance().setGrobalBitmap(
						BitmapUtils.viewToBitmap(frameViewEdit));
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_edit_image:
				findViewById(R.id.btn_frame_image).setBackgroundResource(
						android.R.color.transparent);
				// The chosen tab is handed back through UIApplication's menu state; the framed
				// image is not stored on this path.
				UIApplication.getInstance().setStateMenu(UIApplication.STATE_MENU_EDIT);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_decorate_image:
				findViewById(R.id.btn_frame_image).setBackgroundResource(
						android.R.color.transparent);
				UIApplication.getInstance().setStateMenu(UIApplication.STATE_MENU_DECORATE);
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_effect_image:
				findViewById(R.id.btn_frame_image).setBackgroundResource(
						android.R.color.transparent);
				// Unlike the other tabs, this one starts the next screen itself before finishing.
				startActivity(new Intent(FrameActivity.this, EffectActivity.class));
				overridePendingTransition(0, 0);
				finish();
				break;
			default:
				break;
			}
		}
	};
}
