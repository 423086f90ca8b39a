/*
 * Stand-in for the app's ad service, which is not rebuilt here: it serves no ad and leaves the
 * banner layout empty.
 */
package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {
    private AdManager() {
    }

    public static void showBanner(Activity activity, LinearLayout bannerLayout) {
    }
}
