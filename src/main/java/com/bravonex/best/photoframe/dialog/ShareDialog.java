/*
 * Builds a full-screen share sheet for one image file. instance stores the file path in the
 * fragment arguments, and onCreate reads it back in init. init wraps the path as a send intent of
 * type image/jpeg and hands that intent to the ActivityChooserModel. onCreateView asks the model
 * how many targets it has and lays them out three per row, tagging each cell with its index.
 * Tapping a cell passes that index to the model's chooseActivity and starts the returned intent,
 * while the cancel button only dismisses the dialog.
 */
package com.bravonex.best.photoframe.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravonex.best.photoframe.R;

import java.io.File;

@SuppressLint("InflateParams")
public class ShareDialog extends DialogFragment {

	/**
	 * Screen size in pixels, filled in by init.
	 */
	private int screenWidth = 0;
	/**
	 * Height of a 16:9 box as wide as the screen, set in init.
	 */
	private int mHeight = 0;
	private int screenHeight = 0;
	private Uri mUri;
	private ActivityChooserModel chooserModel;
	public static final String DEFAULT_SHARE_HISTORY_FILE_NAME = "share_history.xml";
	private Intent[] mSharedIntents;

	/**
	 * Use this factory rather than the constructor: init reads the "uri" argument stored here, and
	 * a null arguments bundle throws there.
	 */
	public static ShareDialog instance(String path) {
		ShareDialog shDialog = new ShareDialog();
		Bundle bundle = new Bundle();
		bundle.putString("uri", path);
		shDialog.setArguments(bundle);
		return shDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, which needs chooserModel and its intent already set.
		init();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Title removed, window forced full screen, transparent ColorDrawable(0) and match-parent
		// size; DialogFragment later sets the view returned by onCreateView as this dialog's
		// content.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.fragment_share_dialog);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_share_dialog, null);
		LinearLayout shareContainer = (LinearLayout) view
				.findViewById(R.id.share_container);

		// button cancel.
		view.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);

		// Targets are placed in index order, three per row. Example: 7 targets give row = 2, so
		// the full rows hold indexes 0–2 and 3–5, and the end row holds 6.
		int count = chooserModel.getActivityCount();
		shareContainer.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Up to three targets fit one row, so they are built here and the method returns early;
		// with 0 targets an empty row is still added.
		if (count <= 3) {
			RowLayout rowLayout = new RowLayout(getActivity());

			for (int i = 0; i < count; i++) {
				ShareViewItem shareItem = new ShareViewItem(getActivity());
				shareItem.setActivityResolveInfo(chooserModel
						.getActivity(i));
				shareItem.setTag(i);
				shareItem.setOnCLickListener(onClickListener);
				rowLayout.addView(shareItem.getContainer());
			}
			rowLayout.addParentView(shareContainer);
			return view;
		}

		// Integer division counts only full rows; the remainder goes to the end row below.
		int row = count / 3;

		for (int i = 0; i < row; i++) {
			RowLayout rowLayout = new RowLayout(getActivity());
			//add Item to RowLayout
			for (int j = 0; j < 3; j++) {
				ShareViewItem shareItem = new ShareViewItem(getActivity());
				shareItem.setActivityResolveInfo(chooserModel
						.getActivity(i*3+j));
				shareItem.setTag(i*3+j);
				shareItem.setOnCLickListener(onClickListener);
				rowLayout.addView(shareItem.getContainer());
			}

			rowLayout.addParentView(shareContainer);
		}
		
		// build the last row with the remaining items
		RowLayout rowLayoutEnd = new RowLayout(getActivity());
		// When count is a multiple of three (for example 6, so start = 6), this loop adds nothing,
		// but the empty row is still appended.
		int start = row*3;
		for (int j = start; j < count; j++) {
			ShareViewItem shareItem = new ShareViewItem(getActivity());
			shareItem.setActivityResolveInfo(chooserModel.getActivity(j));
			shareItem.setTag(j);
			shareItem.setOnCLickListener(onClickListener);
			rowLayoutEnd.addView(shareItem.getContainer());
		}
		rowLayoutEnd.addParentView(shareContainer);
		return view;
	}

	private void init() {
		Bundle bundle = getArguments();
		// A missing "uri" argument gives a null path, which throws here.
		mUri = Uri.fromFile(new File(bundle.getString("uri")));
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// 16:9 height for the screen width
		mHeight = screenWidth * 9 / 16;
		chooserModel = ActivityChooserModel.get(getActivity(),
				DEFAULT_SHARE_HISTORY_FILE_NAME);
		// The model must receive the intent before onCreateView asks it for counts and activities.
		mSharedIntents = new Intent[] { getImageIntent() };
		chooserModel.setIntent(mSharedIntents);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			}
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the boxed index set through ShareViewItem.setTag, so the cast to Integer
			// matches. If the model returns null, the dialog stays open.
			Intent launchIntent = chooserModel.chooseActivity((Integer) v
					.getTag());
			if (launchIntent != null) {
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				getActivity().startActivity(launchIntent);
				dismiss();
			}
		}

	};

	/**
	 * One share target: a vertical LinearLayout with an icon over a centred label. It is sized
	 * from R.dimen.w_h_size_icon_share on both sides, with weight 1 so the cells in a row share
	 * spare width equally.
	 */
	private class ShareViewItem {
		private LinearLayout conatainer;
		private ImageView icon;
		private TextView label;

		public ShareViewItem(Context context) {
			conatainer = new LinearLayout(context);
			conatainer.setLayoutParams(new LinearLayout.LayoutParams(
					(int) getResources().getDimension(
							R.dimen.w_h_size_icon_share),
					(int) getResources().getDimension(
							R.dimen.w_h_size_icon_share), 1.0f));
			conatainer.setOrientation(LinearLayout.VERTICAL);
			icon = new ImageView(context);
			label = new TextView(context);
			setLayoutParam(icon);
			setLayoutParam(label);
			label.setGravity(Gravity.CENTER);

			conatainer.addView(icon);
			conatainer.addView(label);

		}

		public void setActivityResolveInfo(
				ActivityChooserModel.ActivityResolveInfo resolverInfo) {
			label.setText(resolverInfo.label);
			icon.setImageDrawable(resolverInfo.icon);
		}

		public LinearLayout getContainer() {
			return conatainer;
		}

		private void setLayoutParam(View tView) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER_HORIZONTAL;
			tView.setLayoutParams(param);
		}

		/**
		 * Tag and listener go on the container, because that is the view added to the row and the
		 * one that receives clicks.
		 */
		public void setTag(int tag) {
			conatainer.setTag(tag);
		}

		public void setOnCLickListener(View.OnClickListener clickListener) {
			conatainer.setOnClickListener(clickListener);
		}
	}

	/**
	 * One horizontal row of share cells inside share_container.
	 */
	private class RowLayout extends LinearLayout {

		public RowLayout(Context context) {
			super(context, null);
		}

		public RowLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		private void init() {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			setLayoutParams(param);
			setOrientation(LinearLayout.HORIZONTAL);
		}

		/**
		 * The single-argument constructor leaves the row with no layout params, so the row must be
		 * added first. The parent then assigns LinearLayout params, which setMargins casts and
		 * edits to 40 px above and below.
		 */
		public void addParentView(ViewGroup view) {
			view.addView(this);
			setMargins();

		}

		public void setMargins() {

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) getLayoutParams();
			param.setMargins(0, 40, 0, 40);
		}
	}

	private Intent getEmailIntent() {
		final String to = "foo@bar.com";
		final String subject = "yo dude";
		final String body = "Here's an email body";
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("message/rfc822");
		final String[] toArr = { to };
		intent.putExtra(Intent.EXTRA_EMAIL, toArr);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		return intent;
	}

	private Intent getTxtIntent() {
		final String subject = "share subject";
		final String text = "here's some share text";
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);

		return intent;
	}

	/**
	 * The MediaStore URI from getRandomImageUri only goes to the log; the stream extra is mUri,
	 * the file from the arguments.
	 */
	private Intent getImageIntent() {
		Uri imageUri = getRandomImageUri();
		Log.e("ininini", imageUri + " jjjj");
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, mUri);
		shareIntent.setType("image/jpeg");

		return shareIntent;
	}

	/**
	 * Queries only the _ID column of external images, moves to a random row and appends that id to
	 * the images content URI.
	 */
	private Uri getRandomImageUri() {
		Uri uri = null;

		Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Images.Media._ID };
		Cursor cursor = null;
		try {
			cursor = getActivity().getContentResolver().query(mediaUri,
					projection, null, null, null);
			// Math.random() is below 1, so with 10 rows the index is 0 to 9. With no rows or a
			// null cursor, the reads throw and the catch returns null.
			cursor.moveToPosition((int) (Math.random() * cursor.getCount()));

			String id = cursor.getString(0);

			uri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
		} catch (Exception e) {
			return uri;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return uri;
	}
}
