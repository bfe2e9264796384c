package android.app.wallpaper;

/**
 * Test-only stand-in for an SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in
 * its method signatures; SDK 35's android-all lacks it, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
