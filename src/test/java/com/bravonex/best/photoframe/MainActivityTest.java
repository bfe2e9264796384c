/*
 * Robolectric test of MainActivity's photo browser. It lists folders, opens DCIM, opens a photo in
 * the editor and checks the collection and material buttons. writePhoto, also used by
 * EditPhotoActivityTest, writes a solid-colour JPEG file for it.
 */
package com.bravonex.best.photoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * The directory is created first. The bitmap is filled with one colour and written as JPEG at
	 * quality 90 whatever the name's extension, so b.png holds JPEG data too.
	 */
	static File writePhoto(File dir, String name, int w, int h) throws Exception {
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	@Test
	public void listsPhotoFoldersAndOpensAPhotoInTheEditor() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File photo = writePhoto(new File(root, "DCIM"), "a.jpg", 40, 30);
		writePhoto(new File(root, "DCIM"), "b.png", 40, 30);
		// A folder holding only an mp3 is not listed: the list holds one entry, DCIM.
		new File(root, "Music").mkdirs();
		new File(root, "Music/song.mp3").createNewFile();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView folders = (ListView) activity.findViewById(R.id.list_folder);
		assertEquals(1, folders.getAdapter().getCount());
		assertEquals("DCIM", ((TextView) folders.getAdapter().getView(0, null, folders)
				.findViewById(R.id.name_folder)).getText().toString());

		folders.performItemClick(null, 0, 0);
		GridView grid = (GridView) activity.findViewById(R.id.grid_image);
		assertEquals(2, grid.getAdapter().getCount());
		// Both files in DCIM are in the grid and in UIApplication's file list.
		assertEquals(2, UIApplication.getInstance().getFileList().size());

		// No order of the two files is asserted, so the position is looked up in the file list.
		grid.performItemClick(null, UIApplication.getInstance().getFileList().indexOf(photo), 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditPhotoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(photo.getPath(), intent.getStringExtra("path_photo"));

		// Back from the grid shows the folder list again.
		activity.onBackPressed();
		assertEquals(android.view.View.VISIBLE, folders.getVisibility());
		activity.findViewById(R.id.btn_collection).performClick();
		assertEquals(CollectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_material).performClick();
		assertEquals(MaterialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
