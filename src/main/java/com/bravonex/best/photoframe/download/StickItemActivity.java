package com.bravonex.best.photoframe.download;

import android.app.Activity;

// SKELETON
public class StickItemActivity extends Activity {
}
