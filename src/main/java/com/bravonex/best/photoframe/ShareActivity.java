package com.bravonex.best.photoframe;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.bravonex.best.photoframe.dialog.ShareDialog;
import com.bravonex.best.photoframe.utils.CommonUtils;

/**
 * Saves the working image to external storage and offers the saved file through ShareDialog;
 * closes when there is no image to share.
 */
public class ShareActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new SavePhoto().execute();
	}

	/**
	 * Saves as EditPhotoActivity's share does, under the external storage root.
	 */
	private class SavePhoto extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String fileName = null;
			if (UIApplication.getInstance().getGrobalBitmap() != null) {
				fileName = CommonUtils.SaveImage(getApplicationContext(),
						UIApplication.getInstance().getGrobalBitmap(),
						Environment.getExternalStorageDirectory().getPath() + "/");
			}
			return fileName;
		}

		@Override
		protected void onPostExecute(String fileName) {
			if (fileName != null) {
				ShareDialog.instance(fileName).show(getSupportFragmentManager(), "ShaveDialog");
			} else {
				finish();
			}
		}
	}
}
