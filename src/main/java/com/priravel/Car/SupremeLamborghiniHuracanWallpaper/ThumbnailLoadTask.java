/*
 * Decodes one asset into a drawable on a background thread. Back on the main thread, it stores the
 * drawable in the shared ImageLoader cache and shows it only if the image view's tag still equals
 * the asset path. ImageLoader.loadDrawable starts the task on a cache miss, and the view must be
 * tagged with the path beforehand, or the result is cached but not shown.
 */
package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes one asset photo in the background, caches it in ImageLoader and shows it in the view
 * while the view's tag still names that asset.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Held weakly, so a view dropped during decoding can be collected rather than kept alive by
     * the task.
     */
    private final WeakReference<ImageView> viewRef;
    private final String asset;
    private final ImageLoader loader;

    public ThumbnailLoadTask(ImageView imageView, String asset) {
        this.viewRef = new WeakReference<>(imageView);
        this.asset = asset;
        this.loader = ImageLoader.getInstance(imageView.getContext());
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        // Uses the loader's application context, so decoding holds no activity.
        Context context = loader.getContext();
        try (InputStream in = context.getAssets().open(asset)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode; that case and an open failure
            // both end as null.
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // A null result is neither cached nor shown, so the next request for this asset tries
        // again.
        if (drawable == null) {
            return;
        }
        loader.put(asset, drawable);
        ImageView view = viewRef.get();
        // The tag check skips a view reused for another asset since the task began; clearing the
        // tag then marks the view as filled.
        if (view != null && asset.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
