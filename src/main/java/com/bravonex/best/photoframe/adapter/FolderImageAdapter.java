/*
 * Shows a grid of image files from a list, loading each one with Picasso and center-cropping it
 * into a square so that four fit across the screen. A recycled row keeps its holder as the view
 * tag, and the holder reaches the image view through a weak reference. Every bind also logs the
 * file's path at error level.
 */
package com.bravonex.best.photoframe.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bravonex.best.photoframe.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FolderImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<File> paths;
	private Picasso picasso;
	private int size;

	public FolderImageAdapter(Activity context, ArrayList<File> paths) {
		this.inflater = LayoutInflater.from(context);
		this.paths = paths;
		picasso = Picasso.with(context);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Four cells fit across the screen. For example, a 1080 px screen with 8 px padding gives
		// (1080 - 40) / 4 = 260 px.
		size = (int) ((dm.widthPixels - context.getResources().getDimension(R.dimen.grid_view_padding) * 5) / 4);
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
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gallery_adapter, null);
			ViewHolder holder = new ViewHolder();

			holder.wImageView = new WeakReference<ImageView>(
					(ImageView) convertView.findViewById(R.id.image_view));

			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		File path = (File) getItem(position);
		// Picasso reads the File straight from disk. centerCrop fills the square and trims the
		// overflow, whereas the brush grid only resizes.
		picasso.load(path).resize(size, size)
				.centerCrop().into(holder.wImageView.get());
		// This runs on every bind, so each cell writes one log line each time it is drawn.
		Log.e("path path", path.getPath() + " aa");

		return convertView;
	}

	public class ViewHolder {
		public WeakReference<ImageView> wImageView;
	}
}
