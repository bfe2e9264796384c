/*
 * Lists the app's saved photos in a grid and opens the tapped one in BackgroundActivity. onCreate
 * builds the header from string resources, the package name and CommonUtils.PHOTO_EDIT, then fills
 * a CollectionAdapter from CommonUtils.getImageCollection. onResume reads that collection again
 * and hands it to the same adapter, so the grid follows whatever the collection returns when the
 * screen comes back. A tap passes the item's file path through the PATH_PHOTO extra.
 */
package com.bravonex.best.photoframe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bravonex.best.photoframe.adapter.CollectionAdapter;
import com.bravonex.best.photoframe.utils.CommonUtils;
import com.bravonex.best.photoframe.utils.Contanst;

import java.io.File;

public class CollectionActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_collection);

		String title = getResources().getString(R.string.collection)+
				"("+getResources().getString(R.string.sdcard)+"/"+getPackageName()+"/"+CommonUtils.PHOTO_EDIT+")";

		TextView tv = (TextView) findViewById(R.id.title_header);
		tv.setText(title);

		findViewById(R.id.btn_back).setOnClickListener(clickListener);

		GridView gridview = (GridView) findViewById(R.id.grid_photo);
		gridview.setOnItemClickListener(itemClickListener);

		File[] paths = CommonUtils.getImageCollection(this);
		// With no collection, no adapter is set: the grid stays empty and onResume skips its
		// refresh for the life of this activity.
		if(paths != null){
			adapter = new CollectionAdapter(this, paths);
			gridview.setAdapter(adapter);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Items are Files; their path goes out under PATH_PHOTO, the key BackgroundActivity
			// reads.
			gotoActivityEdit(((File)parent.getItemAtPosition(position)).getPath());
		}
	};
	private void gotoActivityEdit(String path){
		Intent intent = new Intent(this, BackgroundActivity.class);
		intent.putExtra(Contanst.PATH_PHOTO, path);
		startActivity(intent);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// Passing zero animations to overridePendingTransition after finish closes the
				// screen with no transition.
				finish();
				overridePendingTransition(0, 0);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// A null result here keeps the list the adapter already holds.
		if(adapter != null){
			File[] paths = CommonUtils.getImageCollection(this);
			if(paths != null){
				adapter.setPaths(paths);
			}
		}
	}
	
	private CollectionAdapter adapter;
}
