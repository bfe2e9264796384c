/*
 * Pages brush items. Each list entry is one row's array of brush paths, drawn as a newly built
 * GroupBrushStickView inside a freshly inflated row. Items get global indices offset by position ×
 * Contanst.NUMBER_ITEM. brushClick remembers the last clicked item across all rows. When a
 * listener is set, a click clears the old highlight, notifies the listener, and borders the
 * clicked BrushStichView. Until a click is recorded, row 0 calls setIndex(0) on its group view.
 */
package com.bravonex.best.photoframe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class PageBrushAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<String[]> mBrushs;
	private Context mContext;
	private OnAdapterItemClickListener itemClickListener;
	/**
	 * The last clicked item, shared by every row. It stays null until a click arrives while a
	 * listener is set, and it is passed to addItem whenever a row is built.
	 */
	private BrushStichView brushClick;

	public PageBrushAdapter(Context c, ArrayList<String[]> brushs) {
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mBrushs = brushs;
		this.mContext = c;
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
		return mBrushs.size();
	}

	public Object getItem(int position) {
		return mBrushs.get(position);
	}

	public long getItemId(int position) {
		// Unlike the grid adapters, the position serves as the id.
		return position;
	}

	static class ViewHolder {
		LinearLayout viewParent;
	}

	@SuppressLint({ "InflateParams", "ViewHolder" })
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row and builds a new holder. That
		// is why the ViewHolder lint warning is suppressed.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.view_stick_brush, null);
		holder.viewParent = (LinearLayout) convertView.findViewById(R.id.view_parent);
		// Clears whatever the layout places under view_parent before the group view is added.
		holder.viewParent.removeAllViews();

		String[] iBrush = (String[]) getItem(position);
		// Indices run on across rows. Row 2's third item, for example, gets 2 × NUMBER_ITEM + 2.
		int startIndex = position * Contanst.NUMBER_ITEM;

		final GroupBrushStickView rowView = new GroupBrushStickView(mContext);
		// Runs only for the first row, and only before any click has been recorded.
		if (position == 0 && brushClick == null) {
			rowView.setIndex(0);
		}

		rowView.setmItemClickListener(new GroupBrushStickView.OnItemPageClickListener() {

			@Override
			public void onItemClick(BrushStichView bsView) {
				// Without a listener, a click changes nothing, and brushClick keeps its old value.
				if (itemClickListener != null) { // reset
					// The row's first child and the previous item are cleared before the new item
					// is marked, so the old highlight is gone once the border is drawn.
					rowView.getChildAt(0).setBackgroundResource(android.R.color.transparent);
					if (brushClick != null){
						brushClick.setBackgroundResource(android.R.color.transparent);
					}
					itemClickListener.onItemClick(bsView);
					brushClick = bsView;
					brushClick.setBackgroundResource(R.drawable.border_brush);
				}
			}
		});

		holder.viewParent.addView(rowView);

		for (int i = 0; i < iBrush.length; i++) {
			// Each item receives its global index and the current brushClick.
			rowView.addItem(iBrush[i], i + startIndex, brushClick);
		}

		return convertView;
	}

	public OnAdapterItemClickListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(OnAdapterItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Interface Click Adapter
	 */
	public interface OnAdapterItemClickListener {
		public void onItemClick(BrushStichView bsView);
	}
}
