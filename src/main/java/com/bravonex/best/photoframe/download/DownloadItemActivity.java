/*
 * Subclasses fix a header string and a folder name. The folder names both the asset directory
 * Down/<folder>, listed into the grid, and the target handed to CommonUtils.downloadImage along
 * with the tapped item's path. The window is full-screen without a title bar, and the back button
 * finishes with no transition.
 */
package com.bravonex.best.photoframe.download;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.adapter.BrushItemAdapter;
import com.bravonex.best.photoframe.utils.CommonUtils;

/**
 * Common screen of a material pack: a grid of the assets under Down/<folder>; a tap copies the
 * item to external storage <package>/<folder>.
 */
public abstract class DownloadItemActivity extends Activity {

	private final int title;
	private final String folder;

	/**
	 * Android creates activities through a public no-argument constructor, so each subclass needs
	 * one that calls this with its own values.
	 */
	protected DownloadItemActivity(int title, String folder) {
		this.title = title;
		this.folder = folder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_download_item);

		((TextView) findViewById(R.id.title_header)).setText(title);
		findViewById(R.id.btn_back).setOnClickListener(clickListener);

		GridView gridview = (GridView) findViewById(R.id.grid_item);
		// The grid items are the strings listAssetFiles returns; itemClickListener casts them back
		// to String.
		gridview.setAdapter(new BrushItemAdapter(this, CommonUtils.listAssetFiles(this, "Down/" + folder, null)));
		gridview.setOnItemClickListener(itemClickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
			// Called right after finish so that the screen closes without an exit animation.
			overridePendingTransition(0, 0);
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CommonUtils.downloadImage(DownloadItemActivity.this, folder, (String) parent.getItemAtPosition(position));
			Toast.makeText(DownloadItemActivity.this, R.string.downloaded, Toast.LENGTH_SHORT).show();
		}
	};
}
