/*
 * Crops the bitmap held by UIApplication. onCreate reads it, wraps it in a CropImageView inside
 * frame_bounder and stacks a hidden black preview layer above it. Ratio buttons in a popup go
 * through setCropMode, which stores the mode and passes it to the crop view. The crop view's state
 * callback enables the reset button, and reset reapplies the stored mode. OK scales the crop to
 * the original bitmap's size and stores it back in UIApplication before finishing.
 */
package com.bravonex.best.photoframe.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;
import com.bravonex.best.photoframe.utils.BitmapUtils;
import com.bravonex.best.photoframe.view.edit.CropImageView;
import com.bravonex.best.photoframe.view.edit.CropImageView.CropMode;
import com.bravonex.best.photoframe.view.edit.CropImageView.OnStateChangeListener;

public class CropActivity extends Activity {


	/**
	 * Source bitmap from UIApplication; its width and height size the crop view and both the OK
	 * and preview output.
	 */
	private Bitmap mBitmap;
	private FrameLayout parent;
	private FrameLayout fBounderCrop;
	/**
	 * Latest preview bitmap, rebuilt each time the preview is shown.
	 */
	private Bitmap bmPreView;
	private ImageView mCropViewPreview;
	private CropImageView mCropView;
	private ImageView tvCrop;
	private ImageView tvPreview;
	private AdView mAdView;
	/**
	 * Ratio chosen last, which btn_reset reapplies; it starts as 1:1.
	 */
	private CropMode mCropMode;

	private FrameLayout btnReset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must come before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_crop);
		// Called after setContentView, because it looks up ad_view in the layout.
		loadAds();
		
		parent = (FrameLayout) findViewById(R.id.frame_bounder);

		// cancel
		findViewById(R.id.btn_cancel).setOnClickListener(listener);
		//ok 
		findViewById(R.id.btn_ok).setOnClickListener(listener);
		//title header
		((TextView) findViewById(R.id.title_header)).setText(R.string.crop);

		// toggle preview/crop
		// preview
		tvCrop = (ImageView) findViewById(R.id.text_crop);
		tvPreview = (ImageView) findViewById(R.id.text_preview);
		//reset 
		btnReset = (FrameLayout) findViewById(R.id.btn_reset);
		btnReset.setOnClickListener(listener);
		// Starts disabled; only the crop view's state callback enables it.
		btnReset.setEnabled(false);
		
		
		findViewById(R.id.btn_preview).setOnClickListener(listener);
		//popup crop mode
		findViewById(R.id.btn_show_popup).setOnClickListener(listener);
		//close
		findViewById(R.id.btn_finish).setOnClickListener(listener);

		// Load view crop
		mBitmap = UIApplication.getInstance().getGrobalBitmap();
		

		// Needs a bitmap already stored in UIApplication; a null one throws here.
		mCropView = new CropImageView(this, mBitmap.getWidth(),
				mBitmap.getHeight());

		mCropView.setImageBitmap(mBitmap);
		mCropView.setOnStateChangeListener(new OnStateChangeListener() {

			@Override
			public void onChangeSate() {
				btnReset.setBackgroundResource(R.color.black_40);
				btnReset.setEnabled(true);
			}
		});

		mCropMode = CropMode.RATIO_1_1;

		parent.addView(mCropView);

		// The params are read after the view joins the FrameLayout, cast to FrameLayout's type,
		// and then set again so the centre gravity takes effect.
		LayoutParams paramCrop = (LayoutParams) mCropView.getLayoutParams();
		paramCrop.gravity = Gravity.CENTER;
		fBounderCrop = new FrameLayout(this);
		fBounderCrop.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		fBounderCrop.setBackgroundResource(R.color.black);
		mCropView.setLayoutParams(paramCrop);

		mCropViewPreview = new ImageView(this);
		mCropViewPreview.setScaleType(ScaleType.FIT_XY);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;

		mCropViewPreview.setLayoutParams(param);

		fBounderCrop.addView(mCropViewPreview);
		// Added after the crop view, so this layer draws over it; it stays gone until showPreview.
		parent.addView(fBounderCrop);
		fBounderCrop.setVisibility(View.GONE);
	}

	@SuppressLint("InflateParams") 
	private void onShowPopupWindow(View v) {

		PopupWindow popup = new PopupWindow(this);
		View layout = getLayoutInflater().inflate(R.layout.popup_crop, null);
		layout.findViewById(R.id.btn_11).setOnClickListener(listener);
		layout.findViewById(R.id.btn_12).setOnClickListener(listener);
		layout.findViewById(R.id.btn_21).setOnClickListener(listener);
		layout.findViewById(R.id.btn_23).setOnClickListener(listener);
		layout.findViewById(R.id.btn_32).setOnClickListener(listener);
		layout.findViewById(R.id.btn_34).setOnClickListener(listener);
		layout.findViewById(R.id.btn_43).setOnClickListener(listener);
		layout.findViewById(R.id.btn_169).setOnClickListener(listener);
		layout.findViewById(R.id.btn_xx).setOnClickListener(listener);

		// The popup size comes from two dimensions: width is nine text_size_crop, and height is
		// four times text_size_crop plus two paddings. With 40 and 5 px, the width is 360 and the
		// height is (40 + 10) * 4 = 200.
		int wPopup = (int) getResources().getDimension(R.dimen.text_size_crop);
		int hPopup = (int) (getResources().getDimension(R.dimen.text_size_crop) + 2*
				(getResources().getDimension(R.dimen.padding_view_crop)));
		
		popup.setContentView(layout);
		popup.setHeight(hPopup * 4);
		popup.setWidth(wPopup * 9);

		// Outside-touchable and focusable with a background drawable lets a touch outside the
		// popup or the back key close it.
		popup.setOutsideTouchable(true);

		popup.setFocusable(true);

		popup.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));

		popup.showAsDropDown(v);
	}

	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reset:
				setCropMode(mCropMode);
				btnReset.setBackgroundResource(android.R.color.transparent);
				btnReset.setEnabled(false);
				break;
			case R.id.btn_preview:
				// showCrop hides tvCrop, so gone means the crop view is active and this switches
				// to the preview; otherwise it returns to cropping.
				if (tvCrop.getVisibility() == View.GONE) {
					showPreview();
				} else {
					showCrop();
				}
				break;
			case R.id.btn_show_popup:
				onShowPopupWindow(v);
				break;
			case R.id.btn_finish:
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_cancel:
				finish();
				
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_ok:
				// The crop is scaled to the original bitmap's width and height and stored in
				// UIApplication before finish, so the store always happens first.
				UIApplication.getInstance().setGrobalBitmap(
							BitmapUtils.scaleBitmap(
								mCropView.getCroppedBitmap(),
								mBitmap.getWidth(),
								mBitmap.getHeight()));
				
				finish();
				overridePendingTransition(0, 0);
				break;
			// Each ratio button disables reset until the crop view reports a new change, then
			// applies and stores the ratio.
			case R.id.btn_11:
				resetBtn();
				setCropMode(CropImageView.CropMode.RATIO_1_1);
				break;
			case R.id.btn_12:
				resetBtn();
				setCropMode(CropImageView.CropMode.RATIO_1_2);
				break;
			case R.id.btn_21:
				resetBtn();
				setCropMode(CropImageView.CropMode.RATIO_2_1);
				break;
			case R.id.btn_23:
				resetBtn();
				setCropMode(CropImageView.CropMode.RATIO_2_3);
				break;
			case R.id.btn_32:
				resetBtn();
				setCropMode(CropImageView.CropMode.RATIO_3_2);
				break;

			case R.id.btn_34:
				resetBtn();
				setCropMode(CropImageView.CropMode.RATIO_3_4);
				break;

			case R.id.btn_43:
				resetBtn();
				setCropMode(CropImageView.CropMode.RATIO_4_3);
				break;

			case R.id.btn_169:
				resetBtn();
				setCropMode(CropImageView.CropMode.RATIO_16_9);
				break;

			// btn_xx applies 1:1, the same mode as btn_11.
			case R.id.btn_xx:
				resetBtn();
				setCropMode(CropImageView.CropMode.RATIO_1_1);
				break;
			}
		}
	};

	// pause ads
	@Override
	public void onPause() {
		// Ads follow the activity lifecycle: paused here, resumed in onResume and released in
		// onDestroy.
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
		// The builder marks the emulator as a test device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);
	}

	private void resetBtn() {
		btnReset.setBackgroundResource(android.R.color.transparent);
		btnReset.setEnabled(false);
	}

	/**
	 * Keeps mCropMode in step with the view, so reset restores the latest choice.
	 */
	private void setCropMode(CropMode cropMode) {
		mCropMode = cropMode;
		mCropView.setCropMode(cropMode);
	}

	/**
	 * Swaps the toggle icons, shows the black overlay and dims the parent. It then renders the
	 * current crop, scaled to the original bitmap's size, into the FIT_XY preview.
	 */
	private void showPreview() {
		tvPreview.setVisibility(View.GONE);
		tvCrop.setVisibility(View.VISIBLE);
		fBounderCrop.setVisibility(View.VISIBLE);
		parent.setBackgroundResource(R.color.black_40);
		
		bmPreView = BitmapUtils.scaleBitmap(
				mCropView.getCroppedBitmap(),
				mBitmap.getWidth(),
				mBitmap.getHeight());
		mCropViewPreview.setImageBitmap(bmPreView);

	}

	private void showCrop() {
		tvCrop.setVisibility(View.GONE);
		tvPreview.setVisibility(View.VISIBLE);
		// Clearing the preview image drops the view's reference to bmPreView before the overlay is
		// hidden.
		mCropViewPreview.setImageBitmap(null);
		fBounderCrop.setVisibility(View.GONE);
		parent.setBackgroundResource(android.R.color.transparent);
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
