/*
 * Passes the intent to the given activity's startActivity, so one call starts the requested
 * screen.
 */
package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
