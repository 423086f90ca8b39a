package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.app.Activity;

/**
 * How the wallpaper is set beside the API level's default: this app has no fallback screen and no
 * chooser preference of its own.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    public static boolean prefersChooser() {
        return false;
    }

    public static boolean hasFallback() {
        return false;
    }

    /** There is no fallback screen; callers check hasFallback() first. */
    public static void applyFallback(Activity activity) {
    }
}
