/*
 * Loads the photo folders in the background and shows them as a list. A tap on a folder stores its
 * files on the UIApplication singleton and swaps the list for a grid of them. A tap in the grid
 * starts EditPhotoActivity with the file's path. Which of the two views is visible is the only
 * record of the current screen, and onBackPressed reads it.
 */
package com.bravonex.best.photoframe;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.bravonex.best.photoframe.adapter.FolderAdapter;
import com.bravonex.best.photoframe.adapter.FolderImageAdapter;
import com.bravonex.best.photoframe.data.Folder;
import com.bravonex.best.photoframe.utils.Contanst;

import java.io.File;
import java.util.ArrayList;

/**
 * Start screen: the folders of external storage that hold photos; a folder opens as a grid of its
 * photos, and a photo opens in EditPhotoActivity.
 */
public class MainActivity extends FragmentActivity {

	private ListView listFolder;
	private GridView gridImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		listFolder = (ListView) findViewById(R.id.list_folder);
		gridImage = (GridView) findViewById(R.id.grid_image);
		listFolder.setOnItemClickListener(folderClickListener);
		gridImage.setOnItemClickListener(imageClickListener);
		findViewById(R.id.btn_collection).setOnClickListener(clickListener);
		findViewById(R.id.btn_material).setOnClickListener(clickListener);
		// The list has no adapter until onPostExecute sets one on the UI thread, so it shows empty
		// while storage is walked.
		new AsyncLoadFolders().execute();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_collection:
				startActivity(new Intent(MainActivity.this, CollectionActivity.class));
				break;
			case R.id.btn_material:
				startActivity(new Intent(MainActivity.this, MaterialActivity.class));
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener folderClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The grid is built from what UIApplication returns after the folder's files are
			// stored there.
			UIApplication.getInstance().setFileList(((Folder) parent.getItemAtPosition(position)).getFiles());
			gridImage.setAdapter(new FolderImageAdapter(MainActivity.this, UIApplication.getInstance().getFileList()));
			// onBackPressed reads these visibilities to tell which screen is showing.
			listFolder.setVisibility(View.GONE);
			gridImage.setVisibility(View.VISIBLE);
		}
	};

	private AdapterView.OnItemClickListener imageClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(MainActivity.this, EditPhotoActivity.class);
			// Grid items are File objects; only the path string goes to the editor, under the key
			// Contanst.PATH_PHOTO.
			intent.putExtra(Contanst.PATH_PHOTO, ((File) parent.getItemAtPosition(position)).getPath());
			startActivity(intent);
		}
	};

	/**
	 * From the grid, back returns to the folder list.
	 */
	@Override
	public void onBackPressed() {
		if (gridImage.getVisibility() == View.VISIBLE) {
			gridImage.setVisibility(View.GONE);
			listFolder.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Walks external storage off the main thread; hidden folders are skipped.
	 */
	private class AsyncLoadFolders extends AsyncTask<Void, Void, ArrayList<Folder>> {
		@Override
		protected ArrayList<Folder> doInBackground(Void... params) {
			ArrayList<Folder> folders = new ArrayList<Folder>();
			addFolders(Environment.getExternalStorageDirectory(), folders);
			return folders;
		}

		@Override
		protected void onPostExecute(ArrayList<Folder> folders) {
			listFolder.setAdapter(new FolderAdapter(MainActivity.this, folders));
		}

		private void addFolders(File directory, ArrayList<Folder> folders) {
			// listFiles gives null for a directory that cannot be read, so that directory and
			// everything below it are skipped.
			File[] files = directory.listFiles();
			if (files == null) {
				return;
			}
			// Named by its last path segment only, so two folders named Camera in different places
			// show the same label.
			Folder folder = new Folder(directory.getName());
			for (File file : files) {
				// Lower-cased so that extensions match in any case: IMG_1.JPG counts as .jpg.
				String name = file.getName().toLowerCase();
				// Depth first: a subfolder is added before its parent, which is added only after
				// its own loop ends. A DCIM holding a.jpg and a Camera subfolder holding b.jpg
				// gives [Camera, DCIM].
				if (file.isDirectory() && !name.startsWith(".")) {
					addFolders(file, folders);
				} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
					folder.getFiles().add(file);
				}
			}
			// A folder that holds only subfolders and no images of its own is not listed.
			if (!folder.getFiles().isEmpty()) {
				folders.add(folder);
			}
		}
	}
}
