/*
 * Lists folders, with each row showing the folder's name and a thumbnail of its first file. The
 * thumbnail is a PhotoView of a fixed square size taken from a dimension resource. Rows are
 * inflated once and then reused through the holder kept as the view tag.
 */
package com.bravonex.best.photoframe.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.data.Folder;
import com.bravonex.best.photoframe.loader.PhotoView;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Folder> paths;
	private int size;

	public FolderAdapter(Activity context, ArrayList<Folder> paths) {
		this.inflater = LayoutInflater.from(context);
		this.paths = paths;
		// Unlike the grid adapters, this thumbnail size does not depend on the screen width. The
		// dimension is read in pixels and truncated to int.
		size = (int) context.getResources().getDimension(
				R.dimen.f_folder_size_image);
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
		// Every row reports id 0, so rows are identified by position only.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_folder, null);
			holder = new ViewHolder();
			holder.wImageView = (PhotoView) convertView.findViewById(R.id.view_photo);
			// This size is applied only on inflation, and recycled rows keep it.
			holder.wImageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			holder.wTextView = (TextView) convertView.findViewById(R.id.name_folder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cast matches the list's element type, and a position outside the list throws.
		Folder folder = (Folder) getItem(position);
		holder.wTextView.setText(folder.name);
		// Every Folder needs at least one entry in getFiles(), or get(0) throws.
		holder.wImageView.setImageURL(folder.getFiles().get(0).getPath(), true,
				null);
		return convertView;
	}

	public class ViewHolder {
		public PhotoView wImageView;
		public TextView wTextView;
	}
}
