/*
 * Test host only, not the app: Robolectric 4.18.1's WallpaperManager shadow names this API 36
 * class, which SDK 35's android-all lacks; without it WallpaperManager fails to initialise.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
