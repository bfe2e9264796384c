/*
 * Robolectric tests of EditPhotoActivity, opened on a 600 by 1200 JPEG written by
 * MainActivityTest.writePhoto. They check that the photo is scaled to the height left between
 * header, footer and padding, then that it is saved and shared. They also cover a revert after the
 * picture was changed through UIApplication's shared bitmaps, and the footer tabs, which open
 * panels or other screens. Each test starts from the activity set up in openPhoto, with async
 * tasks running inline. Changes made to UIApplication's state (setGrobalBitmap, setStateMenu)
 * reach the screen after a pause and resume through the controller.
 */
package com.bravonex.best.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravonex.best.photoframe.home.EffectActivity;
import com.bravonex.best.photoframe.home.EffectFrameTest;
import com.bravonex.best.photoframe.home.FrameActivity;
import com.bravonex.best.photoframe.utils.CommonUtils;
import com.bravonex.best.photoframe.widgets.view.DecorateView;
import com.bravonex.best.photoframe.widgets.view.EditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {

	/**
	 * The controller is kept so that tests can pause and resume the activity after changing
	 * UIApplication's state.
	 */
	private ActivityController<EditPhotoActivity> controller;
	private EditPhotoActivity activity;

	@Before
	public void openPhoto() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The photo is twice as tall as wide, so its height is what must fit the free space, and
		// the width follows at half of it.
		File photo = MainActivityTest.writePhoto(Environment.getExternalStorageDirectory(), "tall.jpg", 600, 1200);
		controller = Robolectric.buildActivity(EditPhotoActivity.class,
				new Intent().putExtra("path_photo", photo.getPath())).setup();
		activity = controller.get();
	}

	private Bitmap shown() {
		// view_edit is an ImageView showing a BitmapDrawable; its bitmap is what the activity
		// shows.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.view_edit)).getDrawable()).getBitmap();
	}

	@Test
	public void opensThePhotoFittedToTheFreeHeight() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The free height is the screen height minus the footer, the header and four paddings. For
		// example, 800 px minus 100, 60 and 4 × 10 leaves 600, so the bitmap must be 600 high and
		// 300 wide.
		float height = metrics.heightPixels - activity.getResources().getDimension(R.dimen.footer_height)
				- activity.getResources().getDimension(R.dimen.header_height)
				- activity.getResources().getDimension(R.dimen.padding) * 4;
		Bitmap bitmap = shown();
		assertEquals((int) height, bitmap.getHeight());
		assertEquals((int) (height * 600 / 1200), bitmap.getWidth());
		// The shown bitmap is the very object held as both the working and the original bitmap,
		// and Original is disabled while the two are the same.
		assertSame(bitmap, UIApplication.getInstance().getGrobalBitmap());
		assertSame(bitmap, UIApplication.getInstance().getOriginBitmap());
		assertFalse(activity.findViewById(R.id.btn_origin).isEnabled());
	}

	@Test
	public void saveWritesTheWorkingImageAsJpeg() {
		Bitmap bitmap = shown();
		activity.findViewById(R.id.btn_save).performClick();
		// Idling runs what the save click posted, after which the collection holds exactly one
		// file with the shown bitmap's size.
		shadowOf(activity.getMainLooper()).idle();
		File[] saved = CommonUtils.getImageCollection(activity);
		assertEquals(1, saved.length);
		Bitmap decoded = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(bitmap.getWidth(), decoded.getWidth());
		assertEquals(bitmap.getHeight(), decoded.getHeight());
		// The toast shows the saved path with the external storage root written as "/sdcard".
		assertEquals("Saved to /sdcard" + saved[0].getPath().substring(
				Environment.getExternalStorageDirectory().getPath().length()),
				ShadowToast.getTextOfLatestToast());

		// With the shared bitmaps cleared, a second save shows toast_info_false instead.
		UIApplication.getInstance().clearAllBitmaps();
		activity.findViewById(R.id.btn_save).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.toast_info_false), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareListsTheTargetsAndStartsTheChosenOne() {
		ComponentName target = new ComponentName("org.example.viewer", "org.example.viewer.Send");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// addDataType throws a checked exception that this method doesn't declare, so it is
		// wrapped in an AssertionError.
		try {
			filter.addDataType("image/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target, filter);

		activity.findViewById(R.id.btn_share).performClick();
		shadowOf(activity.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShaveDialog");
		LinearLayout rows = (LinearLayout) dialog.getView().findViewById(R.id.share_container);
		ViewGroup cell = (ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0);
		assertEquals(target.getClassName(), ((TextView) cell.getChildAt(1)).getText().toString());

		cell.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(target, started.getComponent());
		assertEquals(Intent.ACTION_SEND, started.getAction());
		assertTrue(new File(started.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring(7)).exists());
	}

	@Test
	public void revertRestoresTheOriginalAfterASubScreenChangedIt() {
		Bitmap original = shown();
		Bitmap changed = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// The working bitmap is replaced behind the activity, which shows it after the resume and
		// enables Original.
		UIApplication.getInstance().setGrobalBitmap(changed);
		controller.pause().resume();
		assertSame(changed, shown());
		assertTrue(activity.findViewById(R.id.btn_origin).isEnabled());

		// The word laid over the image-only button passes the tap through to it.
		TextView word = (TextView) ((ViewGroup) activity.findViewById(R.id.btn_origin).getParent()).getChildAt(1);
		assertEquals("Original", word.getText().toString());
		EffectFrameTest.tap(activity, word);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_info_oke).performClick();
		// After the revert is confirmed, the original object is back both on screen and in
		// UIApplication, and Original is disabled again.
		assertSame(original, shown());
		assertSame(original, UIApplication.getInstance().getGrobalBitmap());
		assertFalse(activity.findViewById(R.id.btn_origin).isEnabled());
	}

	@Test
	public void footerTabsOpenTheirPanelsAndScreensAndBackClears() {
		// attribute_view holds the open tab's panel. Decorate replaces Edit's panel rather than
		// stacking on it, so one child remains.
		FrameLayout panel = (FrameLayout) activity.findViewById(R.id.attribute_view);
		activity.findViewById(R.id.btn_edit_image).performClick();
		assertTrue(panel.getChildAt(0) instanceof EditView);
		activity.findViewById(R.id.btn_decorate_image).performClick();
		assertTrue(panel.getChildAt(0) instanceof DecorateView);
		assertEquals(1, panel.getChildCount());

		activity.findViewById(R.id.btn_effect_image).performClick();
		// Effect clears the panel and starts EffectActivity, and Frame starts FrameActivity.
		assertEquals(0, panel.getChildCount());
		assertEquals(EffectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btn_frame_image).performClick();
		assertEquals(FrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// With the menu state set to decorate, the resume brings back the decorate panel.
		UIApplication.getInstance().setStateMenu(UIApplication.STATE_MENU_DECORATE);
		controller.pause().resume();
		assertTrue(panel.getChildAt(0) instanceof DecorateView);

		// Back finishes the activity and leaves no working bitmap in UIApplication.
		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
		assertNull(UIApplication.getInstance().getGrobalBitmap());
	}
}
