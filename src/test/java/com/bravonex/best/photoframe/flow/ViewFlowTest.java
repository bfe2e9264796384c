package com.bravonex.best.photoframe.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.UIApplication;
import com.bravonex.best.photoframe.decorate.BrushActivity;
import com.bravonex.best.photoframe.widgets.view.BrushStichView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewFlowTest {
	private ViewFlow flow;
	private CircleFlowIndicator indicator;

	/** The first item's asset on the page shown now. */
	private String page() {
		ViewGroup page = (ViewGroup) flow.getChildAt(0);
		assertEquals(1, flow.getChildCount());
		return ((BrushStichView) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getmPath();
	}

	/** Which of the indicator's dots is filled; it draws one a page. */
	private int filledDot(int pages) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 12, Bitmap.Config.ARGB_8888));
		indicator.draw(canvas);
		int filled = -1;
		for (int i = 0; i < pages; i++) {
			if (shadowOf(canvas).getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL) {
				filled = i;
			}
		}
		assertEquals(pages, shadowOf(canvas).getCirclePaintHistoryCount());
		return filled;
	}

	private void swipe(float fromX, float toX) {
		flow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 20, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 20, 0));
		flow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 20, 0));
	}

	/**
	 * The six Brush/ assets make two pages of five and one. A swipe to the left goes to the next
	 * page and one to the right to the previous; neither goes past the ends, a tap is no swipe, and
	 * onResume's rebuilt pages keep the page.
	 */
	@Test
	public void swipesMoveOnePageWithinBounds() {
		Bitmap photo = Bitmap.createBitmap(150, 300, Bitmap.Config.ARGB_8888);
		UIApplication.getInstance().setGrobalBitmap(photo);
		ActivityController<BrushActivity> screen = Robolectric.buildActivity(BrushActivity.class).setup();
		flow = (ViewFlow) screen.get().findViewById(R.id.viewflow);
		indicator = (CircleFlowIndicator) screen.get().findViewById(R.id.viewflowindic);
		assertEquals("Brush/brush_000000.png", page());
		assertEquals(0, filledDot(2));

		swipe(60, 200);
		assertEquals("Brush/brush_000000.png", page());
		swipe(200, 60);
		assertEquals("Brush/brush_ffffff.png", page());
		assertEquals(1, filledDot(2));
		swipe(200, 60);
		swipe(100, 100);
		screen.pause().resume();
		assertEquals("Brush/brush_ffffff.png", page());
		assertEquals(1, filledDot(2));

		swipe(60, 200);
		assertEquals("Brush/brush_000000.png", page());
		assertEquals(0, filledDot(2));
	}
}
