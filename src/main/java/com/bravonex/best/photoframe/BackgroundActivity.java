/*
 * Shows one photo, whose path comes in the PATH_PHOTO intent extra, scaled to fit between header
 * and footer, and offers to set it as wallpaper, share it or delete it. onCreate wires the buttons
 * to one shared click listener and starts AsyncLoadBitmap, whose onPostExecute stores the result
 * in the mBitmap field that the wallpaper confirmation reads. Both confirmation dialogs are built
 * into the one dialog field, which the shared listener dismisses. The delete dialog gives its
 * confirm button its own handler, so the listener's btn_info_oke case serves only the wallpaper
 * dialog.
 */
package com.bravonex.best.photoframe;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.britevan.lib.AppSelfLib;
import com.bravonex.best.photoframe.dialog.ShareDialog;
import com.bravonex.best.photoframe.utils.BitmapUtils;
import com.bravonex.best.photoframe.utils.Contanst;
import com.bravonex.best.photoframe.widgets.view.MaterialDialog;

import java.io.File;
import java.io.IOException;

public class BackgroundActivity extends FragmentActivity {


	private Bitmap mBitmap;

	private MaterialDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature has to run before setContentView below, or the window rejects it once
		// content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_background);

		// This can be null; the load task then returns null and the image stays empty.
		pathPhoto = getIntent().getStringExtra(Contanst.PATH_PHOTO);

		TextView tv = (TextView) findViewById(R.id.title_header);
		tv.setText(R.string.photo);

		vPhoto = (ImageView) findViewById(R.id.view_photo);
		findViewById(R.id.btn_set_background).setOnClickListener(clickListener);
		findViewById(R.id.btn_back).setOnClickListener(clickListener);
		findViewById(R.id.btn_share).setOnClickListener(clickListener);
		findViewById(R.id.btn_delete).setOnClickListener(clickListener);

		// Decoding and scaling run off the main thread; the result reaches the view only in
		// onPostExecute.
		new AsyncLoadBitmap().execute();
	}

	private class AsyncLoadBitmap extends AsyncTask<Void, Void, Bitmap>{

		@Override
		protected Bitmap doInBackground(Void... params) {
			// This local shadows the field; the field is written only in onPostExecute, on the
			// main thread.
			Bitmap mBitmap = null;
			if(pathPhoto != null){
				float heightHeader = getResources().getDimension(R.dimen.header_height);
				float heightFooter = getResources().getDimension(R.dimen.footer_height);
				float padding = getResources().getDimension(R.dimen.padding);



				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Height left for the photo is the screen height less header, footer and four
				// paddings, e.g. 1920 - 150 - 150 - 4*20 = 1540.
				float height = metrics.heightPixels - heightFooter - heightHeader - padding*4;

				mBitmap = BitmapUtils.decodeBitmapFromFile(pathPhoto, metrics.widthPixels, metrics.heightPixels);
				// A file that does not decode gives no bitmap, and the photo stays empty.
				if (mBitmap == null) {
					return null;
				}

				float wBitmap = mBitmap.getWidth();
				float hBitmap = mBitmap.getHeight();

				float wNewBitmap, hNewBitmap;
				// Portrait or square images fill that height and keep their aspect, e.g. 1000x2000
				// becomes 770x1540; landscape ones fill the screen width, e.g. 2000x1000 on a
				// 1080-wide screen becomes 1080x540.
				if(hBitmap >= wBitmap){
					hNewBitmap = height;
					wNewBitmap = wBitmap*hNewBitmap/hBitmap;
				}else{
					wNewBitmap = metrics.widthPixels;
					hNewBitmap = wNewBitmap*hBitmap/wBitmap;
				}
				// The int casts drop any fraction, so a size can end up one pixel short.
				mBitmap = Bitmap.createScaledBitmap(mBitmap, (int)wNewBitmap, (int)hNewBitmap, true);
			}
			return mBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if(result != null){
				vPhoto.setImageBitmap(result);
				// The wallpaper branch sets this field; until loading finishes with a result it
				// stays null, and setting the wallpaper fails.
				mBitmap = result;
			}
		}

		
	}


	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_set_background:
				showDialogSetWrraper();
				break;
			case R.id.btn_back:
				finish();
				overridePendingTransition(0, 0);
				break;
			case R.id.btn_share:
				ShareDialog.instance(pathPhoto).show(getSupportFragmentManager(), "ShaveDialog");
				break;
			case R.id.btn_delete:
				showDialogDelete();
				break;
			// Reached only from the wallpaper dialog, since the delete dialog sets its own handler
			// on this button.
			case R.id.btn_info_oke:
				AppSelfLib.showRateActivity(BackgroundActivity.this, 0);
				WallpaperManager myWall = WallpaperManager.getInstance(BackgroundActivity.this.getApplicationContext());
				try {
					// Before the photo has loaded there is no bitmap to set: that fails the same way.
					if (mBitmap == null) {
						throw new IOException("the photo has not loaded");
					}
					myWall.setBitmap(mBitmap);
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(BackgroundActivity.this, R.string.set_wallpaper_failed,
							Toast.LENGTH_SHORT).show();
				}
				// Dismisses whichever dialog last set the field.
				dialog.dismiss();
				break;
			case R.id.btn_info_cancel:
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	private void delete(){
		File file = new File(pathPhoto);
		if(file.exists())
			file.delete();
	}

	@SuppressLint("InflateParams")
	private void showDialogSetWrraper(){
		// Each call replaces the dialog field, so the shared listener's dismiss acts on the newest
		// dialog.
		dialog = new MaterialDialog(this);

		View view = getLayoutInflater().inflate(R.layout.dialog_info, null);

		((TextView) view.findViewById(R.id.title_info)).setText(R.string.set_as_wallpaper_info);

		view.findViewById(R.id.btn_info_oke).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_info_cancel).setOnClickListener(clickListener);

		dialog.setView(view);
		dialog.show();
	}

	@SuppressLint("InflateParams")
	private void showDialogDelete(){
		dialog = new MaterialDialog(this);

		View view = getLayoutInflater().inflate(R.layout.dialog_info, null);

		((TextView) view.findViewById(R.id.title_info)).setText(R.string.delete_image_info);

		// Confirming deletes the file, closes the dialog and leaves this screen with no exit
		// animation.
		view.findViewById(R.id.btn_info_oke).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete();
				dialog.dismiss();
				finish();
				overridePendingTransition(0, 0);
			}
		});
		view.findViewById(R.id.btn_info_cancel).setOnClickListener(clickListener);

		dialog.setView(view);
		dialog.show();
	}

	/**
	 * Both fields are set in onCreate before the load task starts, so the task can read them.
	 */
	private ImageView vPhoto;
	private String pathPhoto;
}
