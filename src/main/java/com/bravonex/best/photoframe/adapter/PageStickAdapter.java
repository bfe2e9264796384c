/*
 * Pages sticker items the same way the brush pager does. Each list entry holds one row's paths,
 * and each getView inflates a new row and builds a GroupBrushStickView. Its items get global
 * indices of position × Contanst.NUMBER_ITEM plus their offset within the row. When a listener is
 * registered, a click clears the previous item's background, notifies the listener, and stores the
 * clicked item in brushClick. No border is drawn here. The constructor and every getCount call log
 * the list size at error level.
 */
package com.bravonex.best.photoframe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.utils.Contanst;
import com.bravonex.best.photoframe.widgets.view.BrushStichView;
import com.bravonex.best.photoframe.widgets.view.GroupBrushStickView;

import java.util.ArrayList;

public class PageStickAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String[]> mBrushs;
	private Context mContext;
	private OnAdapterItemClickListener itemClickListener;
	/**
	 * The last clicked item, shared across rows. It stays null until a click arrives while a
	 * listener is set.
	 */
	private BrushStichView brushClick;

	public PageStickAdapter(Context c, ArrayList<String[]> brushs) {
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The two log calls report the same size, because the field holds the same list that was
		// passed in.
		Log.e("init size begore", brushs.size() + " aa");
		this.mBrushs = brushs;
		Log.e("init size brus", mBrushs.size() + " aa");

		this.mContext = c;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public ArrayList<String[]> getBrushs() {
		return mBrushs;
	}

	public void setBrushs(ArrayList<String[]> brushs) {
		// This only swaps the list. Call notifyDataSetChanged afterwards so the view shows the new
		// rows.
		this.mBrushs = brushs;
	}

	public int getCount() {
		// Logs on every call, and the list view calls this for each layout pass.
		Log.e("size ", mBrushs.size() + " aa");
		return mBrushs.size();
	}

	public Object getItem(int position) {
		return mBrushs.get(position);
	}

	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	static class ViewHolder {
		LinearLayout viewParent;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row and builds a new holder. That is
		// why the ViewHolder lint warning is suppressed.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.view_stick_brush, null);
		holder.viewParent = (LinearLayout) convertView
				.findViewById(R.id.view_parent);
		// Clears whatever the layout places under view_parent before the group view is added.
		holder.viewParent.removeAllViews();

		String[] iBrush = (String[]) getItem(position);
		// Indices continue across rows. Row 1's first item, for example, gets NUMBER_ITEM.
		int startIndex = position * Contanst.NUMBER_ITEM;

		final GroupBrushStickView rowView = new GroupBrushStickView(mContext);
		rowView.setmItemClickListener(new GroupBrushStickView.OnItemPageClickListener() {

			@Override
			public void onItemClick(BrushStichView bsView) {
				// Without a listener, a click does nothing, and the previous item keeps its
				// background.
				if (itemClickListener != null) { // reset
					if (brushClick != null)
						brushClick
								.setBackgroundResource(android.R.color.transparent);
					// The listener is called after the old background is cleared and before the
					// new item is stored.
					itemClickListener.onItemClick(bsView);
					brushClick = bsView;
				}
			}
		});

		holder.viewParent.addView(rowView);

		for (int i = 0; i < iBrush.length; i++) {
			// Unlike the brush pager, the current selection is not passed when items are added.
			// Only the path and the global index are passed.
			rowView.addItem(iBrush[i], i + startIndex);
		}

		return convertView;
	}

	public OnAdapterItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(
			OnAdapterItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Interface Click Adapter
	 */
	public interface OnAdapterItemClickListener {
		public void onItemClick(BrushStichView bsView);
	}
}
