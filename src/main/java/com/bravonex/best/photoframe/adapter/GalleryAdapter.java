/*
 * Binds an array of image path strings to a grid of square PhotoView cells, four across the
 * screen. The holder stored as the view tag is created once per inflated row and reused when the
 * row is recycled. Each bind passes the raw string to setImageURL.
 */
package com.bravonex.best.photoframe.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.loader.PhotoView;

public class GalleryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] paths;
	private int size;

	public GalleryAdapter(Activity context, String[] paths) {
		this.inflater = LayoutInflater.from(context);
		this.paths = paths;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The cell is a quarter of the screen width left after five paddings. For example, (1080 -
		// 5 × 8) / 4 = 260 px.
		size = (int) ((dm.widthPixels - context.getResources().getDimension(R.dimen.grid_view_padding) * 5) / 4);
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gallery_adapter, null);
			holder = new ViewHolder();
			holder.wImageView = (PhotoView) convertView
					.findViewById(R.id.image_view);

			// Set only when the row is inflated, so recycled rows keep this size.
			holder.wImageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getItem returns Object, so it is cast back to String here. An index outside the array
		// throws.
		String path = (String) getItem(position);
		holder.wImageView.setImageURL(path, true, null);
		return convertView;
	}

	public class ViewHolder {
		public PhotoView wImageView;
	}
}
