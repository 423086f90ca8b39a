/*
 * Shows one photo full size. onCreate first runs the base initScreen, which lays out
 * photo_content_main and sets the title. It then reads the index_position extra, looks that
 * position up in Gallery187497_photo_files and decodes the matching asset into the photo view.
 */
package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Photo screen: shows the photo at the "index_position" extra full size. */
public class Gallery187497_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById below, because initScreen sets the content view that holds
        // the photo view.
        this.initScreen();

        // Without the extra this is 0, the first photo; the index must lie inside the photo file
        // array.
        int index = getIntent().getIntExtra("index_position", 0);
        String photoPath = "Gallery187497/gallery_0/"
                + getResources().getStringArray(R.array.Gallery187497_photo_files)[index];
        // If the asset cannot be opened, the stack trace is printed and the view keeps what the
        // layout gave it.
        try (InputStream in = getAssets().open(photoPath)) {
            ImageView photo = findViewById(R.id.photo);
            photo.setImageDrawable(Drawable.createFromStream(in, photoPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getScreenName() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery187497_activity_title);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.photo_content_main);
    }
}
