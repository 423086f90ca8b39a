package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

/** Switches fixed when the app is built. */
public final class BuildFlags {
    private BuildFlags() {
    }

    /** The wallpaper feature is built in. */
    public static boolean isPhotoFeatureDisabled() {
        return false;
    }
}
