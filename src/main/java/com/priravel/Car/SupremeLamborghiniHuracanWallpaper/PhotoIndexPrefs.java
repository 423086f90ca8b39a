/*
 * Reads the stored selected_index from the private PhotoIndexPrefs preferences file, giving 0 when
 * nothing has been stored yet.
 */
package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.content.Context;

/** The photo index screen's stored settings. */
public final class PhotoIndexPrefs {
    private static final String PREFS_NAME = "PhotoIndexPrefs";
    private static final String KEY_SELECTED_INDEX = "selected_index";

    private PhotoIndexPrefs() {
    }

    public static int getSelectedIndex(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_SELECTED_INDEX, 0);
    }
}
