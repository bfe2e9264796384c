/*
 * Feeds a grid of brush thumbnails stored in the app's assets. Each list entry is a path relative
 * to the asset root, and getView loads it through Picasso into a square cell sized so that three
 * fit across the screen. Each row keeps a holder as its view tag, so a recycled row reuses its
 * image view.
 */
package com.bravonex.best.photoframe.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravonex.best.photoframe.R;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BrushItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> paths;
	private Picasso picasso;
	private int size;

	public BrushItemAdapter(Activity context, ArrayList<String> paths) {
		this.inflater = LayoutInflater.from(context);
		this.paths = paths;
		picasso = Picasso.with(context);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The cell side is the screen width minus five grid paddings, split three ways and
		// truncated to int. For example, a 1080 px wide screen with 8 px padding gives (1080 - 40)
		// / 3 = 346 px.
		size = (int) ((dm.widthPixels - context.getResources().getDimension(R.dimen.grid_view_padding) * 5) / 3);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows can be told apart only by position.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_down_adapter, null);
			ViewHolder holder = new ViewHolder();

			holder.wImageView = new WeakReference<ImageView>(
					(ImageView) convertView.findViewById(R.id.image_view));

			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		String path = (String) getItem(position);
		// The asset URI prefix is joined to the stored path to form the load target, and the image
		// is resized to the square cell. Loading into a recycled view replaces any earlier request
		// for that view.
		picasso.load("file:///android_asset/" + path).resize(size, size).into(holder.wImageView.get());
		return convertView;
	}

	public class ViewHolder {
		public WeakReference<ImageView> wImageView;
	}
}
