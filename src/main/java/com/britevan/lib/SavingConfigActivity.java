package com.britevan.lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class SavingConfigActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.layout_upload_file_activity);

		// Shows the upload layout, then closes itself 500 ms later from the timer thread; if
		// finish throws, it retries once after another 500 ms. The one task cancels the timer, so
		// its thread ends after it.
		final Timer t=new Timer();
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				t.cancel();
				try {
					finish();
				} catch (Exception e) {
					try {
						Thread.sleep(500);
						finish();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		}, 500);
	}
}
