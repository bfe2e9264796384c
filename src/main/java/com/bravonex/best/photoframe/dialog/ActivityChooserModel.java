package com.bravonex.best.photoframe.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

// SKELETON (issue 2)
public class ActivityChooserModel {
	public static class ActivityResolveInfo {
		public CharSequence label;
		public Drawable icon;
	}

	public static ActivityChooserModel get(Context context, String historyFile) {
		return new ActivityChooserModel();
	}

	public void setIntent(Intent[] intents) {
	}

	public int getActivityCount() {
		return 0;
	}

	public ActivityResolveInfo getActivity(int i) {
		return null;
	}

	public Intent chooseActivity(int i) {
		return null;
	}
}
