/*
 * Stand-in for a platform class of Android 16 that the SDK 35 jar lacks. Robolectric 4.18.1's
 * shadow of WallpaperManager names it in its methods, so without it WallpaperManager can't load
 * under SDK 35. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
