package com.bravonex.best.photoframe.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activities that answer the share intents, as the package manager lists them. One model is
 * kept for each history file name.
 */
public class ActivityChooserModel {

	private static final HashMap<String, ActivityChooserModel> sDataModels = new HashMap<String, ActivityChooserModel>();

	private final PackageManager mPackageManager;
	private final ArrayList<ActivityResolveInfo> mActivities = new ArrayList<ActivityResolveInfo>();

	public static class ActivityResolveInfo {
		public final CharSequence label;
		public final Drawable icon;
		private final Intent intent;
		private final ActivityInfo activityInfo;

		private ActivityResolveInfo(Intent intent, ResolveInfo resolveInfo, PackageManager packageManager) {
			this.intent = intent;
			this.activityInfo = resolveInfo.activityInfo;
			this.label = resolveInfo.loadLabel(packageManager);
			this.icon = resolveInfo.loadIcon(packageManager);
		}
	}

	private ActivityChooserModel(Context context) {
		mPackageManager = context.getApplicationContext().getPackageManager();
	}

	public static ActivityChooserModel get(Context context, String historyFileName) {
		synchronized (sDataModels) {
			ActivityChooserModel dataModel = sDataModels.get(historyFileName);
			if (dataModel == null) {
				dataModel = new ActivityChooserModel(context);
				sDataModels.put(historyFileName, dataModel);
			}
			return dataModel;
		}
	}

	/**
	 * Lists anew the activities that answer each intent, in the order of the intents.
	 */
	public void setIntent(Intent[] intents) {
		mActivities.clear();
		for (Intent intent : intents) {
			for (ResolveInfo resolveInfo : mPackageManager.queryIntentActivities(intent, 0)) {
				mActivities.add(new ActivityResolveInfo(intent, resolveInfo, mPackageManager));
			}
		}
	}

	public int getActivityCount() {
		return mActivities.size();
	}

	public ActivityResolveInfo getActivity(int index) {
		return mActivities.get(index);
	}

	/**
	 * The intent that starts the activity at index, with the extras of the intent it answers.
	 */
	public Intent chooseActivity(int index) {
		ActivityResolveInfo chosen = mActivities.get(index);
		Intent choiceIntent = new Intent(chosen.intent);
		choiceIntent.setComponent(new ComponentName(chosen.activityInfo.packageName, chosen.activityInfo.name));
		return choiceIntent;
	}
}
