/*
 * Shows a grid of image files held in an array, with each cell a PhotoView sized as a square so
 * that four fit across the screen. setPaths swaps the array and tells the attached view to redraw.
 * getView reuses recycled rows through the holder tag and passes each file's path to setImageURL.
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

import java.io.File;

public class CollectionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private File[] paths;
	private int size;

	public CollectionAdapter(Activity context, File[] paths) {
		this.inflater = LayoutInflater.from(context);
		this.paths = paths;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// This is the same width formula as the brush grid, divided by four instead of three. A
		// 1080 px screen with 8 px padding gives (1080 - 40) / 4 = 260 px.
		size = (int) ((dm.widthPixels - context.getResources().getDimension(R.dimen.grid_view_padding) * 5) / 4);
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	public File[] getPaths() {
		return paths;
	}

	public void setPaths(File[] paths) {
		this.paths = paths;
		// Without this notification, the view keeps the old array's count and items.
		notifyDataSetChanged();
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

			// Layout params are set only when the row is inflated, and recycled rows keep this
			// square size.
			holder.wImageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		File path = (File) getItem(position);
		holder.wImageView.setImageURL(path.getPath(), true, null);
		return convertView;
	}

	public class ViewHolder {
		public PhotoView wImageView;
	}
}
