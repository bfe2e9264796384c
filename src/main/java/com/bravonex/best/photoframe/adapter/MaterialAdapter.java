/*
 * Lists material groups, one row per Material. Each row has a header made of the group's name
 * followed by " >>", and up to five icons loaded from assets through Picasso. All icons share one
 * square size taken from a dimension resource. The holder kept as the row's tag wraps the header
 * and all five image views in weak references, and it is reused when rows are recycled. The first
 * three paths are loaded without any check, so each Material must supply at least three. Whether
 * the last two slots are filled depends on the array's length.
 */
package com.bravonex.best.photoframe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravonex.best.photoframe.R;
import com.bravonex.best.photoframe.data.Material;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MaterialAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Material> paths;
	private Picasso picasso;
	private int whIcon;

	public MaterialAdapter(Context context, ArrayList<Material> paths) {
		this.inflater = LayoutInflater.from(context);
		this.paths = paths;
		picasso = Picasso.with(context);
		// The icon side in pixels, truncated to int and shared by all five slots.
		whIcon = (int) context.getResources().getDimension(R.dimen.w_h_icon_material);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_material_adapter, null);
			holder = new ViewHolder();
			holder.wTextHeader = new WeakReference<TextView>(
					(TextView) convertView.findViewById(R.id.text_header));
			holder.wImageView1 = new WeakReference<ImageView>(
					(ImageView) convertView.findViewById(R.id.image_1));
			holder.wImageView2 = new WeakReference<ImageView>(
					(ImageView) convertView.findViewById(R.id.image_2));
			holder.wImageView3 = new WeakReference<ImageView>(
					(ImageView) convertView.findViewById(R.id.image_3));
			holder.wImageView4 = new WeakReference<ImageView>(
					(ImageView) convertView.findViewById(R.id.image_4));
			holder.wImageView5 = new WeakReference<ImageView>(
					(ImageView) convertView.findViewById(R.id.image_5));
			convertView.setTag(holder);
		} else {
			// A recycled row still holds the previous item's images until the loads below replace
			// or clear them.
			holder = (ViewHolder) convertView.getTag();
		}

		Material material = (Material) getItem(position);
		String[] path = material.getPaths();
		String name = material.getName();
		// For a name such as "Frames", the header reads "Frames >>".
		holder.wTextHeader.get().setText(name + " >>");
		// Paths are relative to the asset root. If a group has fewer than three entries, the first
		// missing index throws ArrayIndexOutOfBoundsException.
		picasso.load("file:///android_asset/" + path[0]).resize(whIcon, whIcon).into(holder.wImageView1.get());
		picasso.load("file:///android_asset/" + path[1]).resize(whIcon, whIcon).into(holder.wImageView2.get());
		picasso.load("file:///android_asset/" + path[2]).resize(whIcon, whIcon).into(holder.wImageView3.get());
		// Slots four and five are loaded only when the array holds that many paths; otherwise a
		// recycled row's load is cancelled and its icon cleared. Paths beyond the fifth are never
		// shown.
		if (path.length >= 4){
			picasso.load("file:///android_asset/" + path[3]).resize(whIcon, whIcon).into(holder.wImageView4.get());
		} else {
			// Cancelling first stops a load still pending from the row's previous item from
			// landing in the slot after it has been cleared.
			picasso.cancelRequest(holder.wImageView4.get());
			holder.wImageView4.get().setImageDrawable(null);
		}
		// A group with three paths clears both extra slots. A group with four loads slot four and
		// clears slot five. A group with five fills every slot.
		if (path.length >= 5){
			picasso.load("file:///android_asset/" + path[4]).resize(whIcon, whIcon).into(holder.wImageView5.get());
		} else {
			picasso.cancelRequest(holder.wImageView5.get());
			holder.wImageView5.get().setImageDrawable(null);
		}
		return convertView;
	}

	public class ViewHolder {
		public WeakReference<TextView> wTextHeader;
		public WeakReference<ImageView> wImageView1;
		public WeakReference<ImageView> wImageView2;
		public WeakReference<ImageView> wImageView3;
		public WeakReference<ImageView> wImageView4;
		public WeakReference<ImageView> wImageView5;
	}
}
