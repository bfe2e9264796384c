/*
 * Robolectric tests of MaterialActivity's pack list. There are five rows, one per kind of
 * material, and each shows its name followed by " >>" and icons loaded by Picasso, and opens its
 * own download screen. Opening the Draw pack lists three asset items, and clicking one copies it
 * to external storage and shows a toast. A second test rebinds a recycled MaterialAdapter row to a
 * smaller pack.
 */
package com.bravonex.best.photoframe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonex.best.photoframe.adapter.MaterialAdapter;
import com.bravonex.best.photoframe.data.Material;
import com.bravonex.best.photoframe.download.BrushItemActivity;
import com.bravonex.best.photoframe.download.DrawItemActivity;
import com.bravonex.best.photoframe.download.FrameItemActivity;
import com.bravonex.best.photoframe.download.StickItemActivity;
import com.bravonex.best.photoframe.download.TextItemActivity;
import com.bravonex.best.photoframe.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MaterialActivityTest {

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void rowsOpenPacksAndPackItemDownloads() throws Exception {
		MaterialActivity material = Robolectric.buildActivity(MaterialActivity.class).setup().get();
		shadowOf(getMainLooper()).idle();
		ListView list = (ListView) material.findViewById(R.id.list_view);
		// names and screens run in row order, so row i shows names[i] and opens screens[i].
		int[] names = { R.string.material_stickers, R.string.material_frame, R.string.material_draw,
				R.string.material_text, R.string.material_brush };
		Class<?>[] screens = { StickItemActivity.class, FrameItemActivity.class, DrawItemActivity.class,
				TextItemActivity.class, BrushItemActivity.class };
		assertEquals(5, list.getAdapter().getCount());
		View[] rows = new View[5];
		for (int i = 0; i < 5; i++) {
			rows[i] = list.getAdapter().getView(i, null, list);
			assertEquals(material.getString(names[i]) + " >>",
					((TextView) rows[i].findViewById(R.id.text_header)).getText().toString());
		}
		// The row views are built first; the wait then lets Picasso fill their icons.
		CollectionActivityTest.awaitPicasso();
		for (int i = 0; i < 5; i++) {
			assertNotNull(((ImageView) rows[i].findViewById(R.id.image_3)).getDrawable());
			list.performItemClick(null, i, 0);
			assertEquals(screens[i].getName(), shadowOf(material).getNextStartedActivity().getComponent().getClassName());
		}

		// Row 2 is the Draw row, and the intent it starts is used to build DrawItemActivity by
		// hand.
		list.performItemClick(null, 2, 0);
		Intent intent = shadowOf(material).getNextStartedActivity();
		DrawItemActivity pack = Robolectric.buildActivity(DrawItemActivity.class, intent).setup().get();
		assertEquals(material.getString(R.string.material_draw),
				((TextView) pack.findViewById(R.id.title_header)).getText().toString());
		GridView grid = (GridView) pack.findViewById(R.id.grid_item);
		assertEquals(3, grid.getAdapter().getCount());
		// The item is an asset path under Down/Draw/, and clicking it copies the file to the
		// package's Draw folder on external storage under the same file name.
		String item = (String) grid.getAdapter().getItem(1);
		assertTrue(item.startsWith("Down/Draw/"));
		grid.performItemClick(null, 1, 0);
		File copied = new File(Environment.getExternalStorageDirectory(),
				pack.getPackageName() + "/Draw/" + new File(item).getName());
		assertTrue(copied.length() > 0);
		assertEquals(pack.getString(R.string.downloaded), ShadowToast.getTextOfLatestToast());
	}

	/** A row that showed five icons, rebound to a pack of three, shows no fourth or fifth icon. */
	@Test
	public void reboundRowShowsOnlyItsOwnPacksIcons() throws Exception {
		MaterialActivity material = Robolectric.buildActivity(MaterialActivity.class).setup().get();
		ListView list = (ListView) material.findViewById(R.id.list_view);
		// The two packs are named by how many icons each is expected to show: Brush fills image_5
		// and Down/Frame stops at image_3.
		MaterialAdapter adapter = new MaterialAdapter(material, new ArrayList<Material>(Arrays.asList(
				new Material(CommonUtils.arrayAssetFiles(material, "Brush"), "Five"),
				new Material(CommonUtils.arrayAssetFiles(material, "Down/Frame"), "Three"))));
		View row = adapter.getView(0, null, list);
		CollectionActivityTest.awaitPicasso();
		assertNotNull(((ImageView) row.findViewById(R.id.image_5)).getDrawable());
		// getView hands back the recycled view. The row must then hold only the second pack's
		// icons, and image_4 and image_5 lose the first pack's drawables.
		assertSame(row, adapter.getView(1, row, list));
		CollectionActivityTest.awaitPicasso();
		assertNotNull(((ImageView) row.findViewById(R.id.image_3)).getDrawable());
		assertNull(((ImageView) row.findViewById(R.id.image_4)).getDrawable());
		assertNull(((ImageView) row.findViewById(R.id.image_5)).getDrawable());
	}
}
