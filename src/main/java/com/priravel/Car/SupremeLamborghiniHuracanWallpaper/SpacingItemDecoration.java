package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves the given number of dp between neighbouring cells: half of it on each side of a cell. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpace;

    public SpacingItemDecoration(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        this.halfSpace = Math.round(px / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
