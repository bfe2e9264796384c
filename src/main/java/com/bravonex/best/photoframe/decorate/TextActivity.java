/*
 * Adds text stickers over the shared bitmap from UIApplication and writes the combined image back
 * to it on OK. The frame is built as in the sticker screen: child 0 is the base ImageView,
 * stickers are StickerViewText views stacked on top, and mStickerView is the active one. onCreate
 * places a deletable placeholder sticker, and choosing a style from the paged adapter removes that
 * placeholder if it is still at index 1 before adding the styled sticker. A sticker's click
 * callback opens DialogTextFragment, whose text goes to the active sticker. Touches go to the
 * active sticker after a hit test, and each event is also passed to its genericMotionEvent.
 */
package com.bravonex.best.photoframe.decorate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.bravonex.best.photoframe.download.TextItemActivity;
import com.bravonex.best.photoframe.flow.CircleFlowIndicator;
import com.bravonex.best.photoframe.flow.ViewFlow;
import com.bravonex.best.photoframe.fragment.DialogTextFragment;
import com.bravonex.best.photoframe.utils.BitmapUtils;
import com.bravonex.best.photoframe.utils.CommonUtils;
import com.bravonex.best.photoframe.utils.Contanst;
import com.bravonex.best.photoframe.view.edit.StickerViewText;
import com.bravonex.best.photoframe.widgets.view.BrushStichView;
import com.bravonex.best.photoframe.widgets.view.CustomFrameLayout;

import java.util.ArrayList;

public class TextActivity extends FragmentActivity {
	private ViewFlow viewFlow;
	private PageStickAdapter pageItemAdapter;
	private FrameLayout parent;
	private CustomFrameLayout frameViewEdit;
	private ImageView viewEdit;
	/**
	 * The active sticker, which gets the dialog's text and the touch gestures; it starts as the
	 * placeholder made in onCreate.
	 */
	private StickerViewText mStickerView;
	private int whSticker;
	private AdView mAdView;
		
	public static TextActivity instance() {
		return new TextActivity();
	}

	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		// Window features must be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_text);
		
		loadAds();
		
		TextView title = (TextView) findViewById(R.id.title_header);
		title.setText(R.string.text);
		

		parent = (FrameLayout) findViewById(R.id.layout_bounder);
		
		// The bitmap is used right away for its size, so the shared bitmap must be set before this
		// screen opens.
		Bitmap mBitmap = UIApplication.getInstance().getGrobalBitmap();
		whSticker = BitmapUtils.calWHSticker(mBitmap);
		
		frameViewEdit = new CustomFrameLayout(this, mBitmap.getWidth(),
				mBitmap.getHeight());
		frameViewEdit.setOnTouchListener(touchListener);

		viewEdit = new ImageView(this);
		viewEdit.setImageBitmap(mBitmap);
		// The base image is added first, so it stays at index 0 and stickers start at index 1.
		frameViewEdit.addView(viewEdit);

		parent.addView(frameViewEdit);
		
		findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        findViewById(R.id.btn_ok).setOnClickListener(clickListener);
		
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);

		// The placeholder is built from a rectangle sized from whSticker and half of it (400 gives
		// 400 and 200) and flagged deletable, so the first style choice can replace it.
		Bitmap bitmap = BitmapUtils.makeRectange(whSticker, whSticker/2);
		addTextSticker(bitmap, true);
        
        
		ArrayList<String> brushs = CommonUtils.listAssetFiles(this, CommonUtils.TEXT_DOWNLOAD, "Text", null);
		
		final ArrayList<String[]> mBrushs = CommonUtils.splistArray(brushs, Contanst.NUMBER_ITEM);
		
		pageItemAdapter = new PageStickAdapter(this, mBrushs);
		pageItemAdapter.setItemClickListener(new PageStickAdapter.OnAdapterItemClickListener() {

			@Override
			public void onItemClick(BrushStichView brush) {
			
				// Replace the initial placeholder sticker if it is still present.
				if (frameViewEdit.getChildCount() > 1) {
					StickerViewText sticker = (StickerViewText) frameViewEdit.getChildAt(1);
					
					// Only a sticker flagged with setDeleter(true), which is the placeholder, is
					// removed; a styled sticker at index 1 stays and the new one is added beside
					// it.
					if (sticker.getDeleter()) {
						frameViewEdit.removeView(sticker);
					}		
				}
				
				Bitmap bitmap = BitmapUtils.decodeBitmapFromAsset(TextActivity.this, brush.getmPath(),
						whSticker);
				
				// Styled stickers are not deletable, so later choices never replace them.
				addTextSticker (bitmap, false);
			}
		});
		viewFlow.setAdapter(pageItemAdapter);
		
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on each return to the screen, rebuilding the pages from the Text
		// listing.
		if (pageItemAdapter != null) {
			ArrayList<String> brushs = CommonUtils.listAssetFiles(this,
					CommonUtils.TEXT_DOWNLOAD, "Text", "Common/ic_download.png");
			ArrayList<String[]> mBrushs = CommonUtils.splistArray(brushs,
					Contanst.NUMBER_ITEM);
			pageItemAdapter.setBrushs(mBrushs);
			pageItemAdapter.notifyDataSetChanged();
		}
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onPause() {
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
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();
		mAdView.loadAd(adRequest);
	}
		
	/**
	 * The entered text is set on mStickerView as it stands when the callback fires.
	 */
	@SuppressLint("InflateParams")
	public void showDialogEditText () {
		DialogTextFragment dialog = new DialogTextFragment();
		dialog.setEditTextListener(new DialogTextFragment.EditTextListener() {

			@Override
			public void onChangeText(String text) {
				mStickerView.setText(text);
			}
		});
		dialog.show(getSupportFragmentManager(), "TextEditFragment");
	}
	
	/**
	 * Cancel closes without changing the shared bitmap, and OK stores the rendered frame first;
	 * neither plays a transition.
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
	
	/**
	 * Every new sticker starts with the text CLICK HERE. Its delete callback only removes the
	 * view, and its click callback opens the text dialog. The old active sticker's controls are
	 * hidden, and the new one is added last so it draws on top and becomes active.
	 */
	public void addTextSticker(Bitmap bitmap, final boolean isDelete) {
		
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		final StickerViewText stickerView = new StickerViewText(this);
		stickerView.setLayoutParams(param);
		stickerView.setWaterMark(bitmap);
		stickerView.setDeleter(isDelete);
		stickerView.setText("CLICK HERE");
		
		stickerView.setOnStickerDeleteListener(new StickerViewText.OnStickerDeleteListener() {

			@Override
			public void onDelete() {
				frameViewEdit.removeView(stickerView);
			}

			@Override
			public void onClick() {
				showDialogEditText();
			}
		});

		if (mStickerView != null ) {
			mStickerView.setShowDrawController(false);
			mStickerView.invalidate();
		}
		
		frameViewEdit.addView(stickerView);
		mStickerView = stickerView;
		// startXY reads mStickerView, so it must follow the assignment above.
		startXY(bitmap);
	}
	
	/**
	 * If the sticker's top in the frame plus the bitmap height runs past the frame's height, it is
	 * dragged up by the full overshoot. For example, top 900, bitmap 300 and frame 1000 give a
	 * drag of 200. The frame's height is its layout height, which holds before the first layout.
	 */
	private void startXY(Bitmap bitmap) {
		int top = mStickerView.getTop();
		int height = frameViewEdit.getLayoutParams().height;
		if ((top + bitmap.getHeight()) > height) {
			float y =  (top + bitmap.getHeight()) - height;
			mStickerView.actionDrag(0, -y );	
		}
	}

	/**
	 * The cast assumes every child after index 0 is a StickerViewText; hiding controls keeps them
	 * out of the saved image.
	 */
	private Bitmap getBitmapSave() {

		// Child 0 is the base image; stickers follow it.
		for (int i = frameViewEdit.getChildCount() - 1; i >= 1; i--) {
			StickerViewText sView = (StickerViewText) frameViewEdit.getChildAt(i);
			sView.setShowDrawController(false);
		}

		return BitmapUtils.viewToBitmap(frameViewEdit);
	}
	
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Each event also goes to the active sticker's genericMotionEvent, after its bounds
			// are refreshed and before the switch below handles it.
			if (mStickerView != null) {
				mStickerView.initViewRect();
				mStickerView.genericMotionEvent(event);
			}

			float x = event.getX();
			float y = event.getY();

			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:

				// On a miss, stickers are searched from the topmost down; the one hit becomes
				// active and is re-added so it rises to the top.
				if (mStickerView != null && !mStickerView.checkTouchPoint(x, y)) {
					for (int i = frameViewEdit.getChildCount() - 1; i >= 1; i--) {
						StickerViewText sView = (StickerViewText) frameViewEdit.getChildAt(i);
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
				break;
			// Second-finger events pass the whole MotionEvent so the sticker can read every
			// pointer.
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

			// Consuming every event keeps the rest of the gesture coming to this listener.
			return true;
		}
	};
	
	public void onClick(View v) {
		
	}
	
	private void gotoTextItemActivity() {
		Intent intent = new Intent(this, TextItemActivity.class);
		startActivity(intent);
	}
	
	/**
	 * No transition animation, matching the OK and Cancel exits.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
}
