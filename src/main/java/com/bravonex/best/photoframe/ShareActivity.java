package com.bravonex.best.photoframe;

import android.app.Activity;

// SKELETON
public class ShareActivity extends Activity {
}
