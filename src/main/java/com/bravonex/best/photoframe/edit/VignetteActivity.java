package com.bravonex.best.photoframe.edit;

import android.app.Activity;

// SKELETON
public class VignetteActivity extends Activity {
}
