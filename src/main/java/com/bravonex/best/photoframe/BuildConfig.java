package com.bravonex.best.photoframe;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
