package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/** Loads asset photos off the main thread and keeps the decoded drawables. */
public final class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final Map<String, BitmapDrawable> cache = new HashMap<>();

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /** Returns the cached drawable of the asset, or starts the task and returns null. */
    public BitmapDrawable loadDrawable(String asset, ThumbnailLoadTask task) {
        BitmapDrawable cached = get(asset);
        if (cached == null) {
            task.execute();
        }
        return cached;
    }

    Context getContext() {
        return context;
    }

    synchronized BitmapDrawable get(String asset) {
        return cache.get(asset);
    }

    synchronized void put(String asset, BitmapDrawable drawable) {
        cache.put(asset, drawable);
    }
}
