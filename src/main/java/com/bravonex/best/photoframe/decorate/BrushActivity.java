/*
 * Lets the user paint over the application's shared bitmap and then keep or discard the result.
 * onCreate reads that bitmap from UIApplication and sizes a BrushView to match it. It also fills a
 * paged ViewFlow with brush assets. Picking a brush sets the paint colour from the asset's path,
 * the seek bar sets the stroke width, and the eraser button switches the view to erasing. OK
 * stores a snapshot of the BrushView back into UIApplication. Cancel and Back finish without
 * touching the stored bitmap.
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
import com.bravonex.best.photoframe.download.BrushItemActivity;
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

public class BrushActivity extends Activity{
	
	private Picasso picasso;
	/**
	 * Thumbnail of the current brush; tapping it reopens the brush picker page.
	 */
	private ImageView mBrushSelect;
	
	private ViewFlow viewFlow;
	private PageBrushAdapter pageItemAdapter;
	
	private FrameLayout parent;
	private BrushView brushView;
	/**
	 * Container of the brush picker; it is hidden as soon as a stroke starts and shown again from
	 * mBrushSelect.
	 */
	private LinearLayout lPageView;
	
	private AdView mAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_brush);
		// Must come after setContentView, because loadAds looks up the AdView in the inflated
		// layout.
		loadAds();
		picasso = Picasso.with(this);
		parent = (FrameLayout) findViewById(R.id.frame_view);
		lPageView = (LinearLayout) findViewById(R.id.page_view);
		
		mBrushSelect = (ImageView)findViewById(R.id.brush_select);
		mBrushSelect.setOnClickListener(clickListener);
		
		findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		findViewById(R.id.btn_ok).setOnClickListener(clickListener);
		
		((TextView)findViewById(R.id.title_header)).setText(R.string.brush);
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
				
		findViewById(R.id.btn_eraser).setOnClickListener(clickListener);
		
		SeekBar seekbar = (SeekBar)findViewById(R.id.seekbar);
		seekbar.setMax(100);
		seekbar.setOnSeekBarChangeListener(seekbarListener);
		
		// The shared bitmap must already be set before this screen opens; its width and height
		// become the drawing surface size.
		Bitmap bitmap = UIApplication.getInstance().getGrobalBitmap();
		brushView = new BrushView(this, bitmap.getWidth(), bitmap.getHeight());
		brushView.setStartListener(new OnStartTouchListener() {
			
			@Override
			public void onStartTouch() {
				// Hides the picker so it does not cover the canvas while the user draws.
				lPageView.setVisibility(View.GONE);
			}
		});
		parent.addView(brushView);
		// The bitmap is set after the view is added, so it becomes the background that strokes are
		// drawn over.
		brushView.setImageBitmap(bitmap);
		
		ArrayList<String> brushs = CommonUtils.listAssetFiles(this,
				CommonUtils.BRUSH_DOWNLOAD, "Brush", null);
		// Splits the flat asset list into String arrays sized by Contanst.NUMBER_ITEM. The first
		// entry of the first array is the starting brush, so at least one brush asset must exist
		// or get(0) throws.
		ArrayList<String[]> mBrushs = CommonUtils.splistArray(brushs,
				Contanst.NUMBER_ITEM);
		
		loadBrushSelect(mBrushs.get(0)[0]);
		brushView.createPaintNormal(CommonUtils.getColorFromString(mBrushs.get(0)[0]));
		// SHARE mode draws with the paint built by createPaintNormal, not with a bitmap stamp.
		brushView.setTypeDraw(DrawType.SHARE);
		pageItemAdapter = new PageBrushAdapter(this, mBrushs);
        pageItemAdapter.setItemClickListener(new PageBrushAdapter.OnAdapterItemClickListener() {
					
					@Override
					public void onItemClick(BrushStichView brush) {
						String path = brush.getmPath();
						// Choosing any brush turns the eraser off again.
						brushView.setIsEraser(false);
						loadBrushSelect(path);
						brushView.createPaintNormal(CommonUtils.getColorFromString(path));
					}
				});
		viewFlow.setAdapter(pageItemAdapter);
		    		
		CircleFlowIndicator indic = (CircleFlowIndicator)findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		 // The adapter is null only before onCreate has run. Because onResume always follows
		 // onCreate, the list is rebuilt on every resume, including the first. This time
		 // "Common/ic_download.png" is passed where onCreate passed null.
		 if (pageItemAdapter != null) {
                 ArrayList<String> brushs = CommonUtils.listAssetFiles(BrushActivity.this, CommonUtils.BRUSH_DOWNLOAD, "Brush" , "Common/ic_download.png");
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
		// The ad is paused before super.onPause and destroyed before super.onDestroy, keeping the
		// AdView in step with the activity's lifecycle.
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
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Maps progress 0..100 (the max set in onCreate) to a stroke width of 10..60. For
			// example, progress 50 gives 50/2+10 = 35, and progress 7 gives 3+10 = 13 because of
			// integer division.
			int sizeBrush=progress/2+10;
			brushView.setBrushSize(sizeBrush);
		}
	};
	
	private void loadBrushSelect(String path) {
		picasso.load("file:///android_asset/" + path)
				.resize((int)getResources().getDimension(R.dimen.brush_select_with_height), 
						(int)getResources().getDimension(R.dimen.brush_select_with_height))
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
				// Passing 0,0 right after finish suppresses the exit animation; OK and Back do the
				// same.
				BrushActivity.this.overridePendingTransition(0,0);
				break;
			case R.id.btn_ok:
				// The rendered BrushView, meaning the background plus strokes, replaces the shared
				// bitmap that the calling screen reads back.
				UIApplication.getInstance().setGrobalBitmap(BitmapUtils.viewToBitmap(brushView));
				finish();
				BrushActivity.this.overridePendingTransition(0,0);
				break;
				
			default:
				break;
			}
		}
	};
	
	@SuppressWarnings("unused")
	private void gotoBrushItemActivity() {
		Intent intent = new Intent(this, BrushItemActivity.class);
		startActivity(intent);
	}
	
	@Override
	  public void onBackPressed() {
	    super.onBackPressed();
	    BrushActivity.this.overridePendingTransition(0,0);
	  }

}
