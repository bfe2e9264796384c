package com.bravonex.best.photoframe.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Pager that shows one view of its adapter, one page, at a time. A horizontal swipe moves to the
 * next page (finger to the left) or the previous one (finger to the right); the indicator is told
 * the page count and the current page.
 */
public class ViewFlow extends FrameLayout {
	private Adapter mAdapter;
	private CircleFlowIndicator mIndicator;
	private int mCurrentScreen;
	private float mDownX;
	private boolean mIsBeingDragged;
	private int mTouchSlop;

	/**
	 * The screens replace the adapter's pages in onResume; the current page is rebuilt from them.
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			showPage(mCurrentScreen);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataSetObserver);
		showPage(0);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		mIndicator.onSwitched(mAdapter.getCount(), mCurrentScreen);
	}

	/**
	 * Positions outside the adapter's pages stay on the first or the last page.
	 */
	private void showPage(int position) {
		int count = mAdapter.getCount();
		mCurrentScreen = Math.max(0, Math.min(position, count - 1));
		removeAllViews();
		if (count > 0) {
			addView(mAdapter.getView(mCurrentScreen, null, this));
		}
		if (mIndicator != null) {
			mIndicator.onSwitched(count, mCurrentScreen);
		}
	}

	/**
	 * Once the finger has moved sideways past the touch slop the gesture is a swipe: the page's
	 * item under the finger gets a cancel and the rest of the gesture comes to onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		trackSwipe(event);
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		trackSwipe(event);
		return true;
	}

	private void trackSwipe(MotionEvent event) {
		float dx = event.getX() - mDownX;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(dx) > mTouchSlop) {
				mIsBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				showPage(dx < 0 ? mCurrentScreen + 1 : mCurrentScreen - 1);
			}
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		default:
			break;
		}
	}
}
