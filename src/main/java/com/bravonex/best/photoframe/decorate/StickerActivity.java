/*
 * Lets the user lay image stickers over the shared bitmap held by UIApplication, then writes the
 * combined image back to it. onCreate wraps that bitmap in a CustomFrameLayout whose child 0 is
 * the base ImageView. Each item tapped in the paged ViewFlow adapter goes to changeBitmap, which
 * stacks a new StickerViewText on top, and mStickerView tracks the active one. The frame's touch
 * listener sends every gesture to the active sticker, first switching to whichever sticker lies
 * under a new touch. OK renders the frame through getBitmapSave and Cancel leaves the shared
 * bitmap as it was, while the banner ad follows the activity's pause, resume and destroy.
 */
package com.bravonex.best.photoframe.decorate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;
import com.bravonex.best.photoframe.adapter.PageStickAdapter;
import com.bravonex.best.photoframe.download.StickItemActivity;
import com.bravonex.best.photoframe.flow.CircleFlowIndicator;
import com.bravonex.best.photoframe.flow.ViewFlow;
import com.bravonex.best.photoframe.utils.BitmapUtils;
import com.bravonex.best.photoframe.utils.CommonUtils;
import com.bravonex.best.photoframe.utils.Contanst;
import com.bravonex.best.photoframe.view.edit.StickerViewText;
import com.bravonex.best.photoframe.widgets.view.BrushStichView;
import com.bravonex.best.photoframe.widgets.view.CustomFrameLayout;

import java.util.ArrayList;

public class StickerActivity extends Activity {
	private ViewFlow viewFlow;
	private PageStickAdapter pageItemAdapter;
	private FrameLayout parent;
	private CustomFrameLayout frameViewEdit;
	private ImageView viewEdit;
	/**
	 * The active sticker: the one that gets touch gestures and shows its controls; null while the
	 * frame holds no sticker.
	 */
	private StickerViewText mStickerView;
	/**
	 * Sticker size from calWHSticker on the base bitmap, passed to every sticker decode so
	 * stickers scale with the photo.
	 */
	private int whSticker;
	private AdView mAdView;
	
	/**
	 * Cancel closes without touching the shared bitmap, and OK replaces it with the rendered frame
	 * before closing; both turn off the transition animation.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_ok:			
				UIApplication.getInstance().setGrobalBitmap(getBitmapSave());
				finish();
				overridePendingTransition(0, 0);
				break;
			default:
				break;
			}
		}
	};
	
	
	public static StickerActivity instance() {
		return new StickerActivity();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, so this order is required.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_sticker);
		
		loadAds();
		
		TextView title = (TextView) findViewById(R.id.title_header);
		title.setText(R.string.stickers);

		parent = (FrameLayout) findViewById(R.id.layout_bounder);	
		// The bitmap is used right away for its size, so the shared bitmap must be set before this
		// screen starts.
		Bitmap mBitmap = UIApplication.getInstance().getGrobalBitmap();
		whSticker = BitmapUtils.calWHSticker(mBitmap);
	
		frameViewEdit = new CustomFrameLayout(this, mBitmap.getWidth(),
				mBitmap.getHeight());
		frameViewEdit.setOnTouchListener(touchListener);
	
		viewEdit = new ImageView(this);
		viewEdit.setImageBitmap(mBitmap);
		// Added before any sticker, so the base image is child 0 and the sticker loops start at
		// index 1.
		frameViewEdit.addView(viewEdit);
		
		parent.addView(frameViewEdit);
	
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        
        findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        findViewById(R.id.btn_ok).setOnClickListener(clickListener);
        
		ArrayList<String> brushs = CommonUtils.listAssetFiles(this, CommonUtils.DRAW_DOWNLOAD, "Draw", null);
		
		// splistArray groups the asset names into pages of Contanst.NUMBER_ITEM, one page per
		// ViewFlow screen.
		final ArrayList<String[]> mBrushs = CommonUtils.splistArray(brushs, Contanst.NUMBER_ITEM);
		Log.e("dcm ", mBrushs.size()+" aa");
		pageItemAdapter = new PageStickAdapter(this, mBrushs);
		// Tapping an item adds its asset as a new sticker through changeBitmap.
		pageItemAdapter.setItemClickListener(new PageStickAdapter.OnAdapterItemClickListener() {

			@Override
			public void onItemClick(BrushStichView brush) {
				changeBitmap(brush.getmPath());
			}
		});
		viewFlow.setAdapter(pageItemAdapter);
		
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(pageItemAdapter!=null) {
			// onResume also runs right after onCreate, so the pages shown come from this Stick
			// listing, which replaces the Draw listing built in onCreate; it is rebuilt on each
			// return to the screen.
			ArrayList<String> brushs = CommonUtils.listAssetFiles(this, CommonUtils.STICKER_DOWNLOAD, "Stick", "Common/ic_download.png");		
			ArrayList<String[]> mBrushs = CommonUtils.splistArray(brushs, Contanst.NUMBER_ITEM);
			pageItemAdapter.setBrushs(mBrushs);
			pageItemAdapter.notifyDataSetChanged();
		}
		if (mAdView != null) {
			mAdView.resume();
		 }
	}
	
	@Override
	public void onPause() {
		// The ad is paused before the superclass call, and in onDestroy it is destroyed before
		// super as well.
		if (mAdView != null) {
			mAdView.pause();
	    }
	    super.onPause();
	}
	 
    @Override
    public void onDestroy() {
	    if (mAdView != null) {
	    	mAdView.destroy();
	    }
	    super.onDestroy();
    }
    
    private void loadAds() {
    	mAdView = (AdView) findViewById(R.id.ad_view);
    	// The emulator is registered as a test device for the ad request.
    	AdRequest adRequest = new AdRequest.Builder()
    	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)  
    	    .build();
    	mAdView.loadAd(adRequest);	
    }

	/**
	 * The cast assumes every child after index 0 is a StickerViewText; controls are hidden first
	 * so the render shows only the photo and stickers.
	 */
	private Bitmap getBitmapSave() {
		// Child 0 is the base image; stickers follow it.
		for (int i = frameViewEdit.getChildCount() - 1; i >= 1; i--) {
			StickerViewText sView = (StickerViewText) frameViewEdit.getChildAt(i);
			sView.setShowDrawController(false);
		}

		return BitmapUtils.viewToBitmap(frameViewEdit);
	}
	
	public void onClick(View v) {

	}

	/**
	 * Decodes the asset at whSticker, hides the controls of the sticker that was active, and adds
	 * the new one as the last child so it draws on top and becomes active.
	 */
	public void changeBitmap (String path) {
		final Bitmap bitmap = BitmapUtils.decodeBitmapFromAsset(this, path, whSticker);
		
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		final StickerViewText stickerView = new StickerViewText(this);
		stickerView.setLayoutParams(param);
		stickerView.setWaterMark(bitmap);

		stickerView
				.setOnStickerDeleteListener(new StickerViewText.OnStickerDeleteListener() {
					
					@Override
					public void onDelete() {
						// Child 0 is the base image, so a count above 1 means stickers remain; the
						// topmost of them becomes active with its controls shown. Otherwise no
						// sticker is active.
						frameViewEdit.removeView(stickerView);
						int count = frameViewEdit.getChildCount();
						if (count > 1) {
							mStickerView = (StickerViewText) frameViewEdit
									.getChildAt(count - 1);
							mStickerView.setShowDrawController(true);
							mStickerView.invalidate();
						} else {
							mStickerView = null;
						}
						Log.e("get count", count + " avlc");
					}

					@Override
					public void onClick() {
						
					}
				});

		// Only one sticker shows controls at a time, so the old active one is hidden before the
		// new one takes over.
		if (mStickerView != null) {
			mStickerView.setShowDrawController(false);
			mStickerView.invalidate();
		}
		
		frameViewEdit.addView(stickerView);
		mStickerView = stickerView;
		
		// startXY reads mStickerView, so it has to run after the new sticker is made active just
		// above.
		startXY(bitmap);
	}
	
	/**
	 * If the sticker's top in the frame plus the bitmap height runs past the frame's height, it is
	 * dragged up by 75% of the overshoot. For example, top 900, bitmap 300 and frame 1000 give an
	 * overshoot of 200 and a drag of 150. The frame's height is its layout height, which holds
	 * before the first layout.
	 */
	private void startXY(Bitmap bitmap) {
		int top = mStickerView.getTop();
		int height = frameViewEdit.getLayoutParams().height;
		if ((top + bitmap.getHeight()) > height) {
			float y =  (top + bitmap.getHeight()) - height;
			mStickerView.actionDrag(0, -y * 0.75f);	
		}
	}
	
	private void gotoStickItemActivity() {
		Intent intent = new Intent(this, StickItemActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Returns true for every event, so the frame keeps getting the whole gesture, including moves
	 * and the final up.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The active sticker's bounds are refreshed before any hit test or movement in this
			// event.
			if (mStickerView != null) {
				mStickerView.initViewRect();
			}

			float x = event.getX();
			float y = event.getY();

			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				Log.e("before touch", " before touch");
				if (mStickerView != null) {
					Log.e("touch", "touch");		
					// When the touch misses the active sticker, stickers are searched from the
					// topmost child down. The first hit becomes active and is removed and re-added
					// so it moves to the top. If none is hit, the gesture still goes to the
					// sticker that was active.
					if (!mStickerView.checkTouchPoint(x, y)) {
						for (int i = frameViewEdit.getChildCount() - 1; i >= 1; i--) {
							StickerViewText sView = (StickerViewText) frameViewEdit
									.getChildAt(i);
							if (sView.checkTouchPoint(x, y)) {		
								mStickerView.setShowDrawController(false);
								mStickerView.invalidate();
								mStickerView = sView;
								frameViewEdit.removeView(sView);
								frameViewEdit.addView(mStickerView);
								mStickerView.setShowDrawController(true);
								mStickerView.invalidate();
								break;
							}
						}
					}
					mStickerView.actionDown(x, y);
				}
				break;
			// A second finger hands the whole event to the sticker, which needs every pointer.
			case MotionEvent.ACTION_POINTER_DOWN:

				if (mStickerView != null) {
					mStickerView.actionPointDown(event);
				}

				break;
			case MotionEvent.ACTION_POINTER_UP:

				if (mStickerView != null) {
					mStickerView.actionPointUp();
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (mStickerView != null) {		
					mStickerView.actionMove(x, y, event);	
				}
				break;
			case MotionEvent.ACTION_CANCEL:

				if (mStickerView != null) {
					mStickerView.actionCancel();
				}

				break;
			case MotionEvent.ACTION_UP:

				if (mStickerView != null) {
					mStickerView.actionUp(x, y);
				}

				break;
			}

			return true;
		}
	};
	/**
	 * No transition animation, matching the OK and Cancel exits.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
}
