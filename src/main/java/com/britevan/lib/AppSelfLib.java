package com.britevan.lib;

import android.app.Activity;

// SKELETON (issue 6)
public class AppSelfLib {
	public static void showRateActivity(Activity activity, int theme) {
	}
}
