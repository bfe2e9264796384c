/*
 * Covers the effect and frame screens reached through EditPhotoActivity's tabs. Each test seeds
 * UIApplication with a solid 100x80 photo as both the working and the original image. It opens a
 * screen from the Intent the previous screen started, and checks the views and the working bitmap.
 * Tests that need the thumbnail rows move AsyncTasks onto one background thread. They then poll
 * with waitFor, which advances the main looper between checks. tap() sends its touches through the
 * activity's window so that touch handlers on nested views fire as on a device.
 */
package com.bravonex.best.photoframe.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravonex.best.photoframe.EditPhotoActivity;
import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;
import com.bravonex.best.photoframe.effect.ImageViewCustom;
import com.bravonex.best.photoframe.effect.RawResourceReader;
import com.bravonex.best.photoframe.effect.TextureFilter;
import com.bravonex.best.photoframe.utils.BitmapUtils;
import com.bravonex.best.photoframe.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

// Robolectric makes no GL surface and its GL calls draw nothing: the visible view never draws, so
// OK on the effect screen would wait for ever; the hidden copy's offscreen frames run, blank.
@RunWith(RobolectricTestRunner.class)
public class EffectFrameTest {
	/**
	 * A single solid colour lets the frame test tell frame pixels apart from photo pixels.
	 */
	private static final int PHOTO = 0xFF2196F3;
	private Bitmap photo;

	@Before
	public void setUp() {
		// Inline by default; the two thumbnail tests replace this executor after the editor is
		// built.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		photo.eraseColor(PHOTO);
		// As EditPhotoActivity's load leaves them.
		UIApplication.getInstance().setGrobalBitmap(photo);
		UIApplication.getInstance().setOriginBitmap(photo);
		UIApplication.getInstance().setChangeBitmap(false);
	}

	/**
	 * After the screen is built, the main looper is run so work posted during creation is done
	 * before any assertion.
	 */
	private <T extends Activity> T open(Activity from, int tab, Class<T> screen) {
		from.findViewById(tab).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	@Test
	public void effectTabOpensTheEffectScreenOnThePhoto() {
		EditPhotoActivity edit = Robolectric.buildActivity(EditPhotoActivity.class).setup().get();
		EffectActivity effect = open(edit, R.id.btn_effect_image, EffectActivity.class);
		FrameLayout layout = effect.findViewById(R.id.layout_effect);
		View image = layout.getChildAt(0);
		assertTrue(image instanceof TextureFilter);
		// The GL view is sized to the photo's own 100x80.
		assertEquals(100, image.getLayoutParams().width);
		assertEquals(80, image.getLayoutParams().height);
		// The hidden copy that renders the thumbnails.
		assertEquals(View.INVISIBLE, layout.getChildAt(3).getVisibility());

		SeekBar bar = effect.findViewById(R.id.seekBar2);
		TextView label = effect.findViewById(R.id.title_percen);
		View container = effect.findViewById(R.id.seekbar_container);
		// The bar starts at 50 and the label shows the progress as text, following each change.
		assertEquals(50, bar.getProgress());
		assertEquals("50", label.getText().toString());
		bar.setProgress(75);
		assertEquals("75", label.getText().toString());
		// The bar lies as long as its container is high, turned upright.
		assertEquals(container.getHeight(), bar.getWidth());
		assertTrue(container.getHeight() > container.getWidth());
		assertEquals(-90f, bar.getRotation(), 0f);
	}

	@Test
	public void shadersLoadFromRawAndTheToasterTemplateTakesTheStrength() {
		Context context = RuntimeEnvironment.getApplication();
		// Each of the ten shaders must sample uTexture at vTexCoord and write gl_FragColor.
		int[] shaders = { R.raw._fragment_shader, R.raw.amaro_filter_shader,
				R.raw.earlybird_filter_shader, R.raw.hefe_filter_shader, R.raw.hudson_filter_shader,
				R.raw.mayfair_filter_shader, R.raw.rise_filter_shader, R.raw.toaster_filter_shader,
				R.raw.willow_filter_shader, R.raw.xpro_filter_shader };
		for (int id : shaders) {
			String shader = RawResourceReader.readTextFileFromRawResource(context, id);
			assertTrue(shader.contains("texture2D(uTexture, vTexCoord)"));
			assertTrue(shader.contains("gl_FragColor"));
		}
		// The appended toaster shader is a format string; the strength passed in, here "0.75",
		// must show up as a multiplier "* 0.75)" on the overlay sample.
		String toaster = String.format(RawResourceReader.readTextFileFromRawResource(context,
				R.raw.toaster_filter_shader_append), "0.75");
		assertTrue(toaster.contains("texture2D(uOverlay, vTexCoord)"));
		assertTrue(toaster.contains("* 0.75)"));
	}

	@Test
	public void tabsSetTheMenuOrOpenTheOtherScreen() {
		// Each pair is the screen under test and the screen its third tab should start.
		Class<?>[][] screens = { { EffectActivity.class, FrameActivity.class },
				{ FrameActivity.class, EffectActivity.class } };
		for (Class<?>[] pair : screens) {
			int otherTab = pair[1] == FrameActivity.class ? R.id.btn_frame_image
					: R.id.btn_effect_image;
			int[] tabs = { R.id.btn_edit_image, R.id.btn_decorate_image, otherTab };
			for (int i = 0; i < tabs.length; i++) {
				// The menu state is reset before every build, so the check below sees only this
				// click's effect.
				UIApplication.getInstance().setStateMenu(UIApplication.STATE_MENU_NONE);
				@SuppressWarnings("unchecked")
				Activity screen = Robolectric.buildActivity((Class<Activity>) pair[0]).setup().get();
				screen.findViewById(tabs[i]).performClick();
				assertTrue(screen.isFinishing());
				Intent next = shadowOf(screen).getNextStartedActivity();
				// The edit and decorate tabs (i 0 and 1) set the menu state to 1 and 2 and start
				// nothing. The third tab starts the other screen and leaves the state at none. All
				// three finish the current screen.
				if (i < 2) {
					assertEquals(i + 1, UIApplication.getInstance().getStateMenu());
					assertNull(next);
				} else {
					assertEquals(UIApplication.STATE_MENU_NONE, UIApplication.getInstance().getStateMenu());
					assertEquals(pair[1].getName(), next.getComponent().getClassName());
				}
			}
		}
	}

	@Test
	public void cancelLeavesThePhotoWhenNoOverlayWasChosen() {
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		((LinearLayout) frame.findViewById(R.id.view_list_effect)).getChildAt(1).performClick();
		frame.findViewById(R.id.btn_cancel).performClick();
		assertTrue(frame.isFinishing());

		EffectActivity effect = Robolectric.buildActivity(EffectActivity.class).setup().get();
		effect.findViewById(R.id.btn_cancel).performClick();
		assertTrue(effect.isFinishing());
	}

	/**
	 * The hidden copy draws offscreen: on open its overlay row fills, the Filter button gives the
	 * ten filters (thumbnail i carries effect[i]'s shader), Overlay the overlays again. A chosen
	 * overlay makes cancel ask its question first.
	 */
	@Test
	public void overlayAndFilterRowsComeFromTheHiddenCopyAndCancelAsks() throws Exception {
		EditPhotoActivity edit = Robolectric.buildActivity(EditPhotoActivity.class).setup().get();
		// The editor was built inline. From here on, AsyncTasks run in order on one background
		// thread while waitFor drives the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
		EffectActivity effect = open(edit, R.id.btn_effect_image, EffectActivity.class);
		LinearLayout row = effect.findViewById(R.id.view_list_effect);
		// The overlay row must fill with one thumbnail for each file in the gradientH assets, in
		// the same order.
		String[] overlays = CommonUtils.arrayAssetFiles(effect, "gradientH");
		waitFor(() -> row.getChildCount() == overlays.length);
		assertEquals(Arrays.asList(overlays), thumbnails(row, false));

		View overlay = effect.findViewById(R.id.btn_overlay);
		View filter = effect.findViewById(R.id.btn_filter);
		tap(effect, filter);
		// Listed in the order of the filter thumbnails, which differs from the list above:
		// _fragment_shader is eighth here.
		int[] shaders = { R.raw.amaro_filter_shader, R.raw.earlybird_filter_shader,
				R.raw.hefe_filter_shader, R.raw.hudson_filter_shader, R.raw.mayfair_filter_shader,
				R.raw.rise_filter_shader, R.raw.toaster_filter_shader, R.raw._fragment_shader,
				R.raw.willow_filter_shader, R.raw.xpro_filter_shader };
		waitFor(() -> row.getChildCount() == shaders.length);
		List<String> expected = new ArrayList<>();
		for (int id : shaders) {
			expected.add(RawResourceReader.readTextFileFromRawResource(effect, id));
		}
		assertEquals(expected, thumbnails(row, true));
		// The selected tab gets the brow colour, and the tab left behind drops to colour 0.
		int brow = effect.getResources().getColor(R.color.brow);
		assertEquals(brow, ((ColorDrawable) filter.getBackground()).getColor());

		tap(effect, overlay);
		waitFor(() -> row.getChildCount() == overlays.length);
		assertEquals(Arrays.asList(overlays), thumbnails(row, false));
		assertEquals(brow, ((ColorDrawable) overlay.getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) filter.getBackground()).getColor());

		// Choosing the first overlay is what makes cancel ask before closing.
		tap(effect, row.getChildAt(0));
		tap(effect, effect.findViewById(R.id.btn_cancel));
		assertFalse(effect.isFinishing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(effect.getString(R.string.save_effect_info),
				((TextView) dialog.findViewById(R.id.title_info)).getText().toString());
		// Cancelling from the dialog closes the screen without applying anything: the same bitmap
		// object stays, and the change flag stays false.
		dialog.findViewById(R.id.btn_info_cancel).performClick();
		assertTrue(effect.isFinishing());
		assertSame(photo, UIApplication.getInstance().getGrobalBitmap());
		assertFalse(UIApplication.getInstance().getChangeBitmap());
	}

	/**
	 * A capture that starts on the hidden copy after the screen has closed ends at once, so the
	 * editor's save, queued behind it on the one task thread, still runs.
	 */
	@Test
	public void captureAfterTheScreenClosedEndsAndTheSaveStillRuns() throws Exception {
		EditPhotoActivity edit = Robolectric.buildActivity(EditPhotoActivity.class).setup().get();
		// One thread makes the capture and the editor's save run strictly one after the other.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
		edit.findViewById(R.id.btn_effect_image).performClick();
		ActivityController<EffectActivity> effect = Robolectric.buildActivity(EffectActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup();
		LinearLayout row = effect.get().findViewById(R.id.view_list_effect);
		int overlays = CommonUtils.arrayAssetFiles(edit, "gradientH").length;
		waitFor(() -> row.getChildCount() == overlays);
		tap(effect.get(), effect.get().findViewById(R.id.btn_cancel));
		assertTrue(effect.get().isFinishing());
		// The screen is fully destroyed before the capture starts, so the capture meets a closed
		// screen.
		effect.pause().stop().destroy();

		// Started by hand on the destroyed screen. If it never ended, the save queued behind it on
		// the same thread would never run.
		effect.get().new AsyncCapture().execute();
		tap(edit, edit.findViewById(R.id.btn_save));
		// The toast starting "Saved to " can only appear once the save task has run.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to "));
	}

	private static List<String> thumbnails(LinearLayout row, boolean shader) {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < row.getChildCount(); i++) {
			ImageViewCustom thumb = (ImageViewCustom) row.getChildAt(i);
			// The flag picks whether a thumbnail's fragment shader or its overlay path is
			// collected.
			list.add(shader ? thumb.getsFragmentShader() : thumb.getmPathOverlay());
		}
		return list;
	}

	/** Runs the main looper while the offscreen thread and the capture tasks work. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// This makes up to 1000 rounds, each with 20 ms of looper time and 2 ms of real sleep,
		// which gives other threads time to post results. The assertion after the loop fails the
		// test if the condition never holds.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(2);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A tap at the view's centre, through the activity's window. */
	public static void tap(Activity activity, View view) {
		// The looper is advanced first so that pending layout has placed the view before its
		// window position is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre in window coordinates is the view's window offset plus half its size.
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		View window = activity.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event is stamped 50 ms after the down, a short press that the view treats as a
		// click.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// Work the click posts, such as starting a task or showing a dialog, runs before the
		// caller checks anything.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void frameTabFramesThePhotoAndOkReturnsIt() {
		ActivityController<EditPhotoActivity> edit = Robolectric.buildActivity(
				EditPhotoActivity.class).setup();
		FrameActivity frame = open(edit.get(), R.id.btn_frame_image, FrameActivity.class);
		// On the frame screen, the frame tab carries the selected brow colour.
		assertEquals(frame.getResources().getColor(R.color.brow),
				((ColorDrawable) frame.findViewById(R.id.btn_frame_image).getBackground()).getColor());
		LinearLayout list = frame.findViewById(R.id.view_list_effect);
		String[] frames = CommonUtils.arrayAssetFiles(frame, "Frame");
		// There is one list item for each file in the Frame assets.
		assertEquals(frames.length, list.getChildCount());
		list.getChildAt(0).performClick();
		// The photo, and over it the frame at the photo's size.
		FrameLayout framing = (FrameLayout) ((FrameLayout) frame.findViewById(R.id.layout_effect))
				.getChildAt(0);
		// The first child shows the working photo itself, and the second shows the frame scaled to
		// the photo's 100x80.
		assertSame(photo, bitmapOf(framing.getChildAt(0)));
		Bitmap over = bitmapOf(framing.getChildAt(1));
		assertEquals(100, over.getWidth());
		assertEquals(80, over.getHeight());
		frame.findViewById(R.id.btn_ok).performClick();
		assertTrue(frame.isFinishing());

		// LEGACY copies a drawn bitmap's transparent pixels too, so only the frame's border is
		// compared: the frame stretched to the photo's size, far corner included.
		Bitmap framed = UIApplication.getInstance().getGrobalBitmap();
		assertEquals(100, framed.getWidth());
		assertEquals(80, framed.getHeight());
		// The corner colour of the first frame asset must differ from PHOTO, so finding it near
		// both corners of the result proves the frame was drawn across the whole image.
		int border = BitmapUtils.decodeBitmapFromAsset(frame, frames[0]).getPixel(0, 0);
		assertTrue(border != PHOTO);
		assertEquals(border, framed.getPixel(1, 1));
		assertEquals(border, framed.getPixel(98, 78));
		// On resume the editor shows the framed bitmap and enables revert.
		edit.pause().resume();
		assertTrue(edit.get().findViewById(R.id.btn_origin).isEnabled());
		assertSame(framed, bitmapOf(edit.get().findViewById(R.id.view_edit)));
	}

	private static Bitmap bitmapOf(View imageView) {
		return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
	}
}
