package com.bravonex.best.photoframe.home;

import android.app.Activity;

// SKELETON
public class FrameActivity extends Activity {
}
