/*
 * Robolectric tests of the saved-photo collection. Two images are saved through
 * CommonUtils.SaveImage, and CollectionActivity's grid is checked once Picasso has loaded them.
 * Each photo is then opened in BackgroundActivity, where it is set as the wallpaper, shared to a
 * registered target and deleted. Async tasks run inline through the executor set in setUp, except
 * where a test replaces it. The other two tests cover a wallpaper confirmed before the photo has
 * loaded and a photo folder that can't be listed. awaitPicasso is also called from
 * MaterialActivityTest.
 */
package com.bravonex.best.photoframe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravonex.best.photoframe.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

	@Before
	public void setUp() {
		// Running each task on the calling thread lets the background work an AsyncTask starts
		// finish inside the setup or click that starts it, so assertions can follow straight away.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Lets Picasso's threads finish and delivers their results. */
	static void awaitPicasso() throws InterruptedException {
		// There are 100 rounds of a 10 ms sleep and a 50 ms idle. The sleeps give the worker
		// threads real time, about one second in all, and each idle runs on the main looper
		// whatever those threads posted to it.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Registers an ACTION_SEND image/jpeg activity, as a share target app would. */
	static void addShareTarget(String name) throws Exception {
		// The later share check compares a cell's label with the class name of the component
		// started, so each target needs a distinct name.
		ComponentName component = new ComponentName("org.example." + name, "org.example." + name + ".Send");
		ShadowPackageManager pm = shadowOf(UIApplication.getInstance().getPackageManager());
		pm.addActivityIfNotPresent(component);
		// The filter lets a query for an ACTION_SEND image/jpeg intent in the default category
		// find this activity; addDataType's MalformedMimeTypeException is passed on by the throws
		// clause.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/jpeg");
		pm.addIntentFilterForActivity(component, filter);
	}

	/** The first row of the ShareDialog shown on the activity. */
	static ViewGroup shareRow(FragmentActivity activity) {
		// Idling first runs the pending fragment transaction, so the dialog fragment is attached
		// and has a view before it is looked up by its "ShaveDialog" tag.
		shadowOf(getMainLooper()).idle();
		DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShaveDialog");
		// share_container holds rows and each row holds cells; only the first row is returned.
		return (ViewGroup) ((ViewGroup) share.getView().findViewById(R.id.share_container)).getChildAt(0);
	}

	/**
	 * Robolectric records a started activity without running it, so the intent from the click is
	 * checked and then used to build BackgroundActivity by hand.
	 */
	private BackgroundActivity open(CollectionActivity collection, int position) {
		((GridView) collection.findViewById(R.id.grid_photo)).performItemClick(null, position, 0);
		Intent intent = shadowOf(collection).getNextStartedActivity();
		assertEquals(BackgroundActivity.class.getName(), intent.getComponent().getClassName());
		BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return background;
	}

	@Test
	public void setsWallpaperSharesAndDeletes() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		String root = Environment.getExternalStorageDirectory().getPath() + "/";
		CommonUtils.SaveImage(UIApplication.getInstance(), bitmap, root);
		// Without the pause, both saves could fall in the same millisecond and the second would
		// take the first one's name, leaving one photo where the grid below expects two.
		Thread.sleep(5); // file names are the save time in ms
		CommonUtils.SaveImage(UIApplication.getInstance(), bitmap, root);
		addShareTarget("mail");
		addShareTarget("chat");

		ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
		CollectionActivity collection = controller.get();
		GridView grid = (GridView) collection.findViewById(R.id.grid_photo);
		awaitPicasso();
		assertEquals(2, grid.getChildCount());
		// A cell's drawable is set only after Picasso's result has been delivered, which the wait
		// above allows for.
		for (int i = 0; i < 2; i++) {
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.image_view)).getDrawable());
		}

		// The first photo's path is kept as "shown" for the share check and the final grid check.
		BackgroundActivity background = open(collection, 0);
		String shown = background.getIntent().getStringExtra("path_photo");
		background.findViewById(R.id.btn_set_background).performClick();
		// OK confirms the dialog that the button opened, and the system wallpaper must then hold a
		// bitmap.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_info_oke).performClick();
		WallpaperManager wallpaper = WallpaperManager.getInstance(background);
		assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// After the wallpaper is set, the latest dialog shows and holds com.britevan.lib's
		// rating_5_stars view.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.britevan.lib.R.id.rating_5_stars));

		background.findViewById(R.id.btn_share).performClick();
		ViewGroup row = shareRow(background);
		// With two targets registered, the first row holds two cells; the second is clicked.
		assertEquals(2, row.getChildCount());
		ViewGroup item = (ViewGroup) row.getChildAt(1);
		item.performClick();
		Intent sent = shadowOf(background).getNextStartedActivity();
		// A cell's child 1 is its label. The started component's class name must equal it, and
		// EXTRA_STREAM must be the file Uri of the photo shown.
		assertEquals(((TextView) item.getChildAt(1)).getText().toString(), sent.getComponent().getClassName());
		assertEquals(Uri.fromFile(new File(shown)), sent.getParcelableExtra(Intent.EXTRA_STREAM));

		// Position 1 is the other saved photo; deleting it after OK removes its file and finishes
		// BackgroundActivity.
		background = open(collection, 1);
		File other = new File(background.getIntent().getStringExtra("path_photo"));
		background.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_info_oke).performClick();
		assertFalse(other.exists());
		assertTrue(background.isFinishing());

		// After a pause, a resume and an idle, the grid holds one cell, and its item is the photo
		// that was shared.
		controller.pause().resume();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, grid.getChildCount());
		assertEquals(shown, ((File) grid.getAdapter().getItem(0)).getPath());
	}

	/** Set as wallpaper, confirmed while the photo is still loading, says that it failed. */
	@Test
	public void wallpaperBeforeThePhotoHasLoadedFails() {
		// This executor drops every task, so the photo load never runs and the activity has no
		// bitmap when OK is pressed.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		Intent intent = new Intent(UIApplication.getInstance(), BackgroundActivity.class)
				.putExtra("path_photo", "/sdcard/Image-1.jpg");
		BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, intent).setup().get();
		background.findViewById(R.id.btn_set_background).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_info_oke).performClick();
		// Both the failure toast and the empty system wallpaper are checked.
		assertEquals(background.getString(R.string.set_wallpaper_failed), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(WallpaperManager.getInstance(background)).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	/** A photo folder that can't be listed leaves the collection empty. */
	@Test
	public void unlistableFolderLeavesTheCollectionEmpty() throws Exception {
		// The folder sits at external storage, then the package name, then CommonUtils.PHOTO_EDIT.
		File folder = new File(Environment.getExternalStorageDirectory(),
				UIApplication.getInstance().getPackageName() + "/" + CommonUtils.PHOTO_EDIT);
		folder.getParentFile().mkdirs();
		// A file in the folder's place: it exists, and listing it gives null.
		assertTrue(folder.createNewFile());
		CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		// No adapter is set at all, not even an empty one.
		assertNull(((GridView) collection.findViewById(R.id.grid_photo)).getAdapter());
	}
}
