/*
 * Two photos of opposite orientation are written under DCIM/Camera in external storage, so the
 * launcher has a folder to list. The screen's title, both button labels and each folder row's name
 * are printed to standard out instead of being asserted. Each row is inflated fresh from the
 * list's adapter, because a ListView fills no children without a real layout pass.
 */
package com.bravonex.best.photoframe;

import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * The README's start: Robolectric hosts the app, a photo folder is made in external storage, the
 * launcher starts and what its screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// Any AsyncTask the launcher starts completes within setup(), so the folder list is
		// already filled when it is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		// 640x480 is landscape and 480x640 is portrait, so both shapes of photo are present.
		MainActivityTest.writePhoto(camera, "IMG_0001.jpg", 640, 480);
		MainActivityTest.writePhoto(camera, "IMG_0002.jpg", 480, 640);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("title:  " + ((TextView) activity.findViewById(R.id.title_header)).getText());
		System.out.println("button: " + ((Button) activity.findViewById(R.id.btn_collection)).getText());
		System.out.println("button: " + ((Button) activity.findViewById(R.id.btn_material)).getText());
		ListView folders = (ListView) activity.findViewById(R.id.list_folder);
		for (int i = 0; i < folders.getAdapter().getCount(); i++) {
			// A null convert view makes the adapter build each row anew; only its name_folder text
			// is read.
			TextView name = (TextView) folders.getAdapter().getView(i, null, folders).findViewById(R.id.name_folder);
			System.out.println("row:    " + name.getText());
		}
	}
}
