package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

/** Told which grid position was tapped. */
public interface PhotoClickListener {
    void onPhotoSelected(int index);
}
