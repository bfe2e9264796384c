package com.britevan.lib;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.bravonex.best.photoframe.utils.CommonUtils;

/**
 * The rate prompt: a dialog over the activity whose rate button opens the app's store page.
 */
public class AppSelfLib {

	/**
	 * The theme is the dialog's, 0 for the default one. Rate opens the store page and closes the
	 * prompt; later and cancel only close it.
	 */
	public static void showRateActivity(final Activity activity, int theme) {
		final Dialog dialog = new Dialog(activity, theme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rate_dialog_activity);

		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_rate) {
					CommonUtils.gotoAppGooglePlay(activity);
				}
				dialog.dismiss();
			}
		};
		dialog.findViewById(R.id.btn_rate).setOnClickListener(clickListener);
		dialog.findViewById(R.id.btn_later).setOnClickListener(clickListener);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
		dialog.show();
	}
}
