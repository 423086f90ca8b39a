/*
 * Shows the bundled photos as a grid of square thumbnails, opens a detail screen when a thumbnail
 * is tapped, and offers wallpaper and share actions on long press. The wallpaper action first
 * checks or requests storage write permission. It keeps the chosen position in pendingItemPosition
 * so the permission callback can finish the job. It then either streams the asset straight into
 * WallpaperManager, or copies it into a public Pictures subfolder, registers it with MediaStore
 * and opens a set-as chooser. A receiver registered in onCreate and unregistered in onDestroy
 * shares the wallpaperPending flag and shows a success toast after a direct set.
 */
package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery187497 extends AndromoActivity implements PhotoClickListener {
    // indicates whether to enable photo features
    private static boolean featureEnabled = !BuildFlags.isPhotoFeatureDisabled();

    // indicates whether to enable sharing menu
    private static boolean shareEnabled = true;

    /**
     * One helper instance is shared by every instance of this activity.
     */
    private static AndromoActivity.BannerHelper bannerHelper = new AndromoActivity.BannerHelper();

    PhotoIndexAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a permission request so that onRequestPermissionsResult, which handles only
     * case 2, resumes the wallpaper action.
     */
    int permissionRequestCode;
    /**
     * Photo position saved across the asynchronous permission dialog and read again once
     * permission is granted.
     */
    private int pendingItemPosition;
    /**
     * -1 means not yet loaded; onCreate fills it from PhotoIndexPrefs only while it is still -1.
     */
    int selectedIndex = -1;

    private int unusedIndex = -1;
    /**
     * True only while a direct WallpaperManager.setStream call is waiting for the system's
     * wallpaper-changed broadcast; the chooser path never sets it, so only direct sets produce the
     * success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both are computed in onCreate from the display size; columnWidth becomes the thumbnail edge
     * length passed to the adapter.
     */
    private int columnWidth = 0, spanCount = 0;
    // 0 = list layout, 1 = grid layout
    private int layoutType = 1;

    private Uri exportAssetToPictures(int photoIndex, boolean isTemporary) {
        final String assetFilename = getPhotoPath(photoIndex);
        if (assetFilename != "") {
            final Uri imageUri = Uri.parse(assetFilename);
            if (imageUri != null) {
                String targetFilename = imageUri.getLastPathSegment();
                // The extension is everything from the last dot on, so "a.jpg" gives ".jpg".
                String targetExtension = targetFilename
                        .substring(targetFilename.lastIndexOf("."));
                String targetPrefix = targetFilename;

                // The only caller passes featureEnabled, which is already true past its guard, so
                // this temporary branch is the one taken there.
                if (isTemporary) {
                    if (targetFilename != null
                            && !"".equals(targetFilename)) {
                        targetExtension = targetFilename
                                .substring(targetFilename.lastIndexOf("."));
                        targetPrefix = "wallpaper";
                    } else {
                        targetExtension = ".jpg";
                        targetPrefix = "wallpaper";
                    }
                } else {
                    if (targetFilename == null
                            || "".equals(targetFilename)) {
                        targetExtension = ".jpg";
                        targetPrefix = "image";
                    }
                }

                File targetFolder = null;
                // From API 8 the platform's public pictures directory is used; older builds
                // compose the same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetFolder = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Supreme Lamborghini Huracan");
                } else {
                    targetFolder = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                                    File.separator + "Supreme Lamborghini Huracan");
                }
                // mkdirs also creates missing parent folders, so the copy below has a directory to
                // write into.
                if (!targetFolder.exists()) {
                    targetFolder.mkdirs();
                }

                String uniqueTargetUri = targetFolder.getAbsolutePath();
                if (uniqueTargetUri != null) {
                    uniqueTargetUri = this.uniqueFilePath(uniqueTargetUri, targetPrefix,
                            targetExtension);
                }

                Uri targetUri = null;
                File targetFile = null;
                if (uniqueTargetUri != null) {
                    // we have to prepare the exported target for media scanner
                    targetUri = Uri.parse(uniqueTargetUri);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }

                if (targetFile != null) {
                    try {
                        // openFd throws an IOException for assets packed compressed; that lands in
                        // the catch below and the method returns null.
                        AssetFileDescriptor afd = this.getResources().getAssets()
                                .openFd(assetFilename);
                        // copy asset to the file system
                        this.copyAssetToFile(afd, targetFile);
                        // make the new photo visible to the media scanner
                        this.sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri)
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                        // nothing was exported, so there is no file to offer
                        targetUri = null;
                    }
                }

                // Null here means the target could not be prepared or the copy threw; the caller
                // shows a failure toast in that case.
                return targetUri;
            }
        }

        return null;
    }

    /**
     * Non-static so it can read and clear the activity's wallpaperPending. Clearing the flag after
     * one toast keeps later, unrelated wallpaper changes from showing the message again.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static nested adapter that reads only the static flags. Its item count comes from the
     * photo_index_files array. Positions it hands out are also used as indexes into the
     * photo_files array by getPhotoPath, so both arrays must list the same photos in the same
     * order.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
        final static class ThumbnailViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;
            ImageView thumbnail = null;

            /**
             * Gives every thumbnail a square size x size layout so the grid cells match the column
             * width computed in onCreate.
             */
            public ThumbnailViewHolder(View itemView, int size,
                    PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;

                itemView.setOnClickListener(this);
                if (featureEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
                    this.thumbnail.setLayoutParams(imageParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout
                    // update is pending, and that value is passed on unchanged.
                    this.clickListener.onPhotoSelected(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                    ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id. Group 1 means wallpaper and group
                // 3 means share, and onContextItemSelected dispatches on these groups and ignores
                // id -1.
                int itemPos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (featureEnabled) {
                    menu.add(1, itemPos, 0,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, itemPos, 0,
                            R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Obtained once per adapter in the constructor and used for every bind.
         */
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        int photoFilesResId = R.array.Gallery187497_photo_index_files;
        String photoFiles[];
        private PhotoClickListener clickListener;
        Resources resources;

        public PhotoIndexAdapter(Context context, int thumbnailSize,
                PhotoClickListener clickListener) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(photoFilesResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailViewHolder thumbViewHolder = (ThumbnailViewHolder)viewHolder;

            if (thumbViewHolder != null && thumbViewHolder.thumbnail != null) {
                // Builds the asset path from the index entry; the thumbnail list must therefore
                // name files that exist under this asset folder.
                final String photoAsset = "Gallery187497/gallery_0/" + this.photoFiles[position];
                ThumbnailLoadTask loadTask = new ThumbnailLoadTask(
                    thumbViewHolder.thumbnail, photoAsset);

                // The tag records which asset the view is waiting for; recycled views get a new
                // tag on every bind.
                thumbViewHolder.thumbnail.setTag(photoAsset);

                BitmapDrawable photoBitmap = this.imageLoader.loadDrawable(photoAsset,
                        loadTask);
                // A non-null result is applied at once and the tag is cleared, since the view no
                // longer waits for that asset.
                if (photoBitmap != null) {
                    thumbViewHolder.thumbnail.setImageDrawable(photoBitmap);
                    thumbViewHolder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // still passed so the inflated layout params resolve against it.
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(v, thumbnailSize, clickListener);
        }
    }

    /**
     * Returns a MediaStore content Uri for the file, or null. It first looks for an existing row
     * whose DATA column equals the absolute path, and inserts a new row only if none exists and
     * the file is on disk. Example: a found row with _ID 42 gives the images EXTERNAL_CONTENT_URI
     * with "/42" appended.
     */
    private static Uri registerMediaFile(Context context, File file) {
        Uri mediaUri = null;

        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.Media._ID

                }, MediaStore.Images.Media.DATA + "=? ", new String[] {
                        filePath
                }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            mediaUri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            mediaUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both the found and the insert branches, after its id has been
        // read.
        if (cursor != null) {
            cursor.close();
        }

        return mediaUri;
    }

    /**
     * Picks the first free name by appending an increasing counter before the suffix. Example:
     * with "wallpaper" and ".jpg", if wallpaper.jpg and wallpaper1.jpg exist, the result ends in
     * wallpaper2.jpg. The counter starts again from 0 on every call.
     */
    private static String uniqueFilePath(String folderPath, String filePrefix,
            String fileSuffix) {
        String fileName = filePrefix + fileSuffix;
        File file = new File(folderPath, fileName);
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileName = filePrefix + counter + fileSuffix;
            file = new File(folderPath, fileName);
        }

        return "file://" + folderPath
                + File.separator + fileName;
    }

    /**
     * Streams the asset into targetFile in 8 KB chunks through buffered streams, and truncates any
     * existing file at that path.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File targetFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));

            int bytesRead;
            // read returns -1 at end of stream; only bytesRead bytes are written because the last
            // chunk is usually partial.
            while ((bytesRead = in.read(buf)) != -1) {
                out.write(buf, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so that exportAssetToPictures reaches its own catch and returns null
            // instead of a Uri for a partial file.
            throw e;
        } finally {
            // Both streams are closed whether the copy succeeded or threw; an exception while
            // closing is rethrown as well.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the asset path for a photo position, or "" when the array entry is empty. Callers
     * treat "" as nothing to do. The index must lie within the array, because an out-of-range
     * value throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int photoIndex) {
        String photoPath = "";
        String photoFiles[] = this.getResources().getStringArray(
                R.array.Gallery187497_photo_files);
        if (!"".equals(photoFiles[photoIndex])) {
            photoPath = "Gallery187497/gallery_0/"
                    + photoFiles[photoIndex];
        }

        return photoPath;
    }

    private void setAsWallpaper(int photoIndex) {
        if (!Gallery187497.featureEnabled) {
            // photo features are disabled
            return;
        }

        // From API 9, or whenever WallpaperHelper prefers it, the photo goes through the set-as
        // chooser; otherwise the asset stream is written straight into WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersChooser()) {
            // Gingerbread and above format would display the default chooser
            this.openSetWallpaperChooser(photoIndex);

        } else {
            // older versions set the wallpaper directly
            String photoPath = this.getPhotoPath(photoIndex);
            if (photoPath != "") {
                try {
                    // The flag is raised before setStream, so the wallpaper-changed broadcast that
                    // follows finds it true and shows the toast.
                    this.wallpaperPending = true;
                    InputStream inputStream = this.getResources().getAssets()
                            .open(photoPath);
                    WallpaperManager wallpaperManager = WallpaperManager
                            .getInstance(this);
                    try {
                        wallpaperManager.setStream(inputStream);
                    } finally {
                        // The asset stream is closed even when setStream throws.
                        inputStream.close();
                    }
                } catch (IOException io) {
                    // The flag is cleared on failure so a later unrelated wallpaper change does
                    // not show a success toast.
                    this.wallpaperPending = false;
                    Toast.makeText(this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the asset to a real file, registers it with MediaStore and offers it to set-as
     * handlers through a chooser. If no handler exists, it uses WallpaperHelper's fallback or,
     * failing that, the direct WallpaperManager path.
     */
    private void openSetWallpaperChooser(int photoIndex) {
        if (!Gallery187497.featureEnabled) {
            // photo features are disabled
            return;
        }

        String photoPath = this.getPhotoPath(photoIndex);
        if (photoPath != "") {
            Uri photoUri = this.exportAssetToPictures(photoIndex, Gallery187497.featureEnabled);
            // A null Uri means the export failed, so nothing can be offered to the chooser.
            if (photoUri == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            // register the exported file with the media store
            // The set-as intent is given a MediaStore content Uri, not the raw file path.
            Uri localUri = registerMediaFile(this, new File(photoUri.getPath()));
            if (localUri != null) {
                final Intent wallpaperIntent = new Intent(
                        Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.setDataAndType(localUri, "image/*");
                // Also passes the MIME type as a plain extra alongside setDataAndType.
                wallpaperIntent.putExtra("mimeType", "image/*");
                // The receiving app is granted read and write access to the content Uri for as
                // long as the intent is in use.
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                final Intent chooserIntent = Intent.createChooser(
                        wallpaperIntent,
                        this.getString(R.string.set_as_chooser_title));
                // The chooser is started with FLAG_ACTIVITY_NEW_TASK, so the chosen app runs in
                // its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    this.startActivity(chooserIntent);
                } catch (final ActivityNotFoundException ex) {
                    // no activity handles the set-as intent,
                    // we have a fallback in WallpaperHelper
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.applyFallback(this);
                    } else {
                        // just apply it as wallpaper
                        try {
                            // This repeats the direct set from setAsWallpaper, including raising
                            // and clearing wallpaperPending, for devices where no set-as handler
                            // is installed.
                            if (photoPath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    InputStream inputStream = this.getResources().getAssets()
                                            .open(photoPath);
                                    WallpaperManager wallpaperManager = WallpaperManager
                                            .getInstance(this);
                                    try {
                                        wallpaperManager.setStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                } catch (IOException io) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this,
                                            R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                            // silently ignore this exception
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the detail activity class by name at run time and starts it with the tapped
     * position as "index_position". CLEAR_TOP reuses an existing detail screen in the back stack.
     * If the class cannot be found, the tap does nothing.
     */
    @Override
	public final void onPhotoSelected(int index) {
        try {
            Class<?> contentClass = Class
                    .forName("com.priravel.Car.SupremeLamborghiniHuracanWallpaper.Gallery187497_Content");
            final Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException cnfe) {
            // silently ignore this exception
        }
    }

    @Override
    protected final boolean shouldShowAds() {
        // Ads are turned off for this screen; only the banner logic below applies.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources()
                .getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery187497_activity_title);
    }

    @Override
    protected final boolean shouldShowBanner() {
        // The banner decision is delegated to the shared helper, with "none" passed as its key.
        return Gallery187497.bannerHelper.shouldShow(this, "none");
    }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void setupAds() {
		super.setupAds();
		
        // Places the banner into contentAdLayout after the base class has set up ads.
        AdManager.showBanner(this,
                findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id is the adapter position set in onCreateContextMenu, and -1 falls through to the
     * base class. Group 1 runs the permission-checked wallpaper flow, group 2 does nothing and
     * group 3 shares. The handled groups return true to consume the event, and any other group
     * goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
		final int photoPos = item.getItemId();
		if (photoPos != -1) {
	        switch (item.getGroupId()) {
	            case 1:
	            if (Gallery187497.featureEnabled) {
	                // This request code must match the case in onRequestPermissionsResult, or the
	                // granted result would never reach setAsWallpaper.
	                permissionRequestCode = 2;
	                // Saved because permission handling is asynchronous and the menu item is gone
	                // by the time the result arrives.
	                pendingItemPosition = photoPos;
	
	                final DialogInterface.OnClickListener dialogClickListener = 
	                        new DialogInterface.OnClickListener() {
	                    @Override
	                    public final void onClick(DialogInterface dialog, int which) {
	                        // Only the OK button triggers the request; Cancel simply dismisses the
	                        // dialog.
	                        if (which == DialogInterface.BUTTON_POSITIVE) {
	                            ActivityCompat.requestPermissions(Gallery187497.this,
	                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                                    permissionRequestCode);
	                        }
	                    }
	                };
	
	                if (ContextCompat.checkSelfPermission(this,
	                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
	
	                    // The platform returns true here after an earlier denial, so the
	                    // explanation dialog is shown first; otherwise the system prompt is
	                    // requested directly.
	                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
	                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
	                        builder.setMessage(getString(R.string.file_save_permission_request))
	                                .setPositiveButton(android.R.string.ok, dialogClickListener)
	                                .setNegativeButton(android.R.string.cancel, dialogClickListener)
	                                .create().show();
	                    } else {
	                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
	                    }
	
	                } else {
	                    // there is already permission to access photo, just work
	                    this.setAsWallpaper(this.pendingItemPosition);
	                }
	            }
	            break;
	
	            case 2: {
	                break;
	            }
	
	            case 3: { // share intent
	            if (Gallery187497.shareEnabled) {
	                    Intent sendImageIntent = null;
	                    if (shareEnabled) {
	                        sendImageIntent = new Intent(Intent.ACTION_SEND);
	                        sendImageIntent.setType("image/jpeg");
	                        // Position-to-path uses the same array as the wallpaper path, so an
	                        // empty entry means there is nothing to share.
	                        String photoPath = this.getPhotoPath(photoPos);
	                        if (photoPath != "") {
	                            // The stream Uri is the app's FileAssetProvider authority followed
	                            // by the asset path, for example
	                            // ".../FileAssetProvider/Gallery187497/gallery_0/a.jpg".
	                            sendImageIntent.putExtra(Intent.EXTRA_STREAM, Uri
	                                    .parse("content://com.priravel.Car.SupremeLamborghiniHuracanWallpaper.provider.FileAssetProvider/"
	                                            .concat(String.valueOf(photoPath))));
	                            // Wrapping the send intent in a chooser shows the share_using
	                            // title instead of going straight to a default app.
	                            sendImageIntent = Intent.createChooser(sendImageIntent,
	                                    getString(R.string.share_using));
	                        } else {
	                            sendImageIntent = null;
	                        }
	                    }
	                if (sendImageIntent != null) {
	                    startActivity(sendImageIntent);
	                }
	                }
	            }
	            break;

	            default:
	                return super.onContextItemSelected(item);
	        }
	
	        return true;
        } else {
        	return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else, so a wallpaper change from this screen is always heard;
        // onDestroy unregisters the same instance.
        this.registerReceiver(this.wallpaperReceiver, filter);

        if (selectedIndex == -1) {
            selectedIndex = PhotoIndexPrefs.getSelectedIndex(this);
        }

        // initScreen runs before the recycler lookup, and a layout without a recycler view skips
        // the whole grid setup.
        this.initScreen();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // calculate fitting number of columns
            Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // The starting column width is one third of the shorter side. Example: a 1000x1500
            // display gives min(333, 500) = 333.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // calculate number of columns by dividing by column width
            spanCount = display.getWidth() / columnWidth;
            // The integer quotient is compared with the exact quotient to round the span up. For
            // 1000/333, the integer result 3 is below 3.003, so the span becomes 4, while 1080/360
            // is exactly 3 and stays 3.
            if (spanCount < (double)display.getWidth() / columnWidth) {
                spanCount++;
            }
            // Shrinks the columns so the rounded-up count fills the width, for example 1000/4 =
            // 250 px. Integer division can leave a few pixels unused.
            columnWidth = display.getWidth() / spanCount;

            // update recyclerView with new column count
            recyclerView.setHasFixedSize(true);

            // create layout manager based on desired layout type
            switch (layoutType) {
                // this is RecyclerView variant of ListView
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }

                case 1: { // this is RecyclerView variant of GridView
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }

                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the final column width as its square thumbnail size and this
            // activity as the tap listener.
            adapter = new PhotoIndexAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // The 4.0F spacing decoration is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        
        // setup ad in this view first
        AdManager.showBanner(this,
                findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults is empty when the request is cancelled, so its length is checked
                // before the first entry is read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the wallpaper action for the position saved in onContextItemSelected
                    // before the request.
                    this.setAsWallpaper(this.pendingItemPosition);
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
}
