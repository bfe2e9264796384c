/*
 * Lets the user decorate the application's shared bitmap with image brushes and keep or discard
 * the result. onCreate sizes a BrushView to the bitmap from UIApplication and loads a paged
 * ViewFlow of "Draw" assets. The first asset becomes a bitmap stamp in BITMAP mode. Picking a
 * mosaic brush switches to a paint built from its path in SHARE mode, and any other brush switches
 * back to a stamp. The seek bar field is kept so that every size update reads its current
 * progress. Width changes are applied only when the user releases the bar. OK writes a snapshot of
 * the BrushView back to UIApplication.
 */
package com.bravonex.best.photoframe.decorate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.bravonex.best.photoframe.adapter.PageBrushAdapter;
import com.bravonex.best.photoframe.download.DrawItemActivity;
import com.bravonex.best.photoframe.flow.CircleFlowIndicator;
import com.bravonex.best.photoframe.flow.ViewFlow;
import com.bravonex.best.photoframe.utils.BitmapUtils;
import com.bravonex.best.photoframe.utils.CommonUtils;
import com.bravonex.best.photoframe.utils.Contanst;
import com.bravonex.best.photoframe.view.edit.BrushView;
import com.bravonex.best.photoframe.view.edit.BrushView.DrawType;
import com.bravonex.best.photoframe.view.edit.BrushView.OnStartTouchListener;
import com.bravonex.best.photoframe.widgets.view.BrushStichView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DrawActivity extends Activity{
	
	private Picasso picasso;
	private ImageView mBrushSelect;
	
	private ViewFlow viewFlow;
	private PageBrushAdapter pageItemAdapter;
	
	private FrameLayout parent;
	private BrushView brushView;
	private LinearLayout lPageView;
	/**
	 * Kept as a field, unlike in a local variable, so the brush picker can read the current
	 * progress when it switches brushes.
	 */
	private SeekBar seekbar;
	
	private AdView mAdView;
	
	public static DrawActivity instance() {
		return new DrawActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// The layout is set before loadAds and findViewById, because both look up views in it.
		setContentView(R.layout.activity_draw);
		loadAds();
		picasso = Picasso.with(this);
		
		((TextView)findViewById(R.id.title_header)).setText(R.string.draw);
		parent = (FrameLayout) findViewById(R.id.frame_view);
		lPageView = (LinearLayout) findViewById(R.id.page_view);
		
		mBrushSelect = (ImageView)findViewById(R.id.brush_select);
		mBrushSelect.setOnClickListener(clickListener);
		
		findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		findViewById(R.id.btn_ok).setOnClickListener(clickListener);
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
		
		findViewById(R.id.btn_eraser).setOnClickListener(clickListener);		
		
		seekbar = (SeekBar)findViewById(R.id.seekbar);
		seekbar.setMax(100);
		seekbar.setOnSeekBarChangeListener(seekbarListener);
		
		// The shared bitmap must already be set; its size fixes the canvas size of the BrushView.
		Bitmap bitmap = UIApplication.getInstance().getGrobalBitmap();
		
		brushView = new BrushView(this, bitmap.getWidth(), bitmap.getHeight());
		brushView.setStartListener(new OnStartTouchListener() {
			
			@Override
			public void onStartTouch() {
				// Starting a stroke hides the brush picker.
				lPageView.setVisibility(View.GONE);
			}
		});
		parent.addView(brushView);
		brushView.setImageBitmap(bitmap);
		
		ArrayList<String> brushs = CommonUtils.listAssetFiles(this,
				CommonUtils.DRAW_DOWNLOAD, "Draw", null);
		ArrayList<String[]> mBrushs = CommonUtils.splistArray(brushs,
				Contanst.NUMBER_ITEM);
		
		// get(0)[0] assumes at least one Draw asset exists; with none, it throws.
		loadBrushSelect(mBrushs.get(0)[0]);
		Bitmap bitmapBrush=BitmapUtils.decodeBitmapFromAsset(this,mBrushs.get(0)[0]);
		brushView.setBrushBitmap(bitmapBrush);
		brushView.setTypeDraw(DrawType.BITMAP);
		// Both sizes start from the seek bar's current progress. Stroke width gets progress/2+10,
		// while the stamp size gets the raw progress. For example, progress 40 gives width 30 and
		// stamp size 40.
		brushView.setBrushSize(seekbar.getProgress()/2+10);
		brushView.setSizeBrushBitmap(seekbar.getProgress());
		
		pageItemAdapter = new PageBrushAdapter(this, mBrushs);
        pageItemAdapter.setItemClickListener(new PageBrushAdapter.OnAdapterItemClickListener() {
					
					@Override
					public void onItemClick(BrushStichView brush) {
						String path = brush.getmPath();
						// A mosaic brush builds a paint from the asset path and draws in SHARE
						// mode. Any other brush decodes the asset as a stamp and draws in BITMAP
						// mode.
						int tBrush=CommonUtils.checkTypeBrush(path);
						// Any pick turns the eraser off before the new brush is set up.
						brushView.setIsEraser(false);
						loadBrushSelect(path);
						if(tBrush==Contanst.BRUSH_MOSAIC){							
							brushView.createPaintBitmap(path);	
							// The stroke width is reapplied after createPaintBitmap, taken from
							// the current progress with the same progress/2+10 mapping.
							int sizeBrush=seekbar.getProgress()/2+10;
							brushView.setBrushSize(sizeBrush);
							brushView.setTypeDraw(DrawType.SHARE);
						}
						else{
							Bitmap bitmap=BitmapUtils.decodeBitmapFromAsset(DrawActivity.this, path);
							brushView.setBrushBitmap(bitmap);
							// The stamp size takes the raw progress 0..100, unscaled.
							brushView.setSizeBrushBitmap(seekbar.getProgress());
							brushView.setTypeDraw(DrawType.BITMAP);
						}						
					}
				});
		viewFlow.setAdapter(pageItemAdapter);		
	    		
		CircleFlowIndicator indic = (CircleFlowIndicator)findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		 if (pageItemAdapter != null) {
                 // The brush list is rebuilt on every resume after onCreate, passing
                 // "Common/ic_download.png" where onCreate passed null, and the adapter is told to
                 // redraw.
                 ArrayList<String> brushs = CommonUtils.listAssetFiles(DrawActivity.this, CommonUtils.DRAW_DOWNLOAD, "Draw" , "Common/ic_download.png");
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
		// Ad pause and destroy run before the matching super calls.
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
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
		mAdView.loadAd(adRequest);
	}
	
	private OnSeekBarChangeListener seekbarListener = new OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Sizes change only on release, not on each progress tick. Both values are set so the
			// change applies whether the current mode is SHARE or BITMAP. Progress 100 gives width
			// 60 and stamp size 100.
			int sizeBrush=seekBar.getProgress()/2+10;
			brushView.setBrushSize(sizeBrush);
			brushView.setSizeBrushBitmap(seekBar.getProgress());
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
		
		}
	};
	
	private void loadBrushSelect(String path) {
		// Loaded without resize, unlike the picker thumbnails elsewhere, so the thumbnail gets the
		// asset's own size scaled by the ImageView.
		picasso.load("file:///android_asset/" + path)
				.into(mBrushSelect);
	}
	
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.btn_eraser:
                brushView.setIsEraser(true);
				break;
			case R.id.brush_select:
				lPageView.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_cancel:
				finish();
				// overridePendingTransition(0,0) after finish removes the closing animation.
				DrawActivity.this.overridePendingTransition(0,0);
				break;
			case R.id.btn_ok:
				// Stores the BrushView rendered to a bitmap as the new shared bitmap; Cancel and
				// Back skip this step.
				UIApplication.getInstance().setGrobalBitmap(BitmapUtils.viewToBitmap(brushView));
				finish();
				DrawActivity.this.overridePendingTransition(0,0);
				break;
				
			default:
				break;
			}
		}
	};
	
	@SuppressWarnings("unused")
	private void gotoDrawItemActivity() {
		Intent intent = new Intent(this, DrawItemActivity.class);
		startActivity(intent);
	}
	
	@Override
	  public void onBackPressed() {
	    super.onBackPressed();
	    DrawActivity.this.overridePendingTransition(0,0);
	  }
}
