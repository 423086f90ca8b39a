package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base class of the app's screens: initScreen() lays the screen out, sets its title and sets up
 * ads when the screen wants them.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Decides whether a banner shows for the named ad provider; "none" means no banner.
     */
    public static class BannerHelper {
        public boolean shouldShow(Context context, String provider) {
            return !"none".equals(provider);
        }
    }

    protected boolean shouldShowAds() {
        return false;
    }

    protected boolean shouldShowBanner() {
        return false;
    }

    /** Full class names of the app's screens. */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract void initLayout();

    public void setupAds() {
    }

    protected void initScreen() {
        initLayout();
        setTitle(getActivityTitle());
        if (shouldShowAds()) {
            setupAds();
        }
    }
}
