/*
 * Robolectric tests that use the app as a user would. Each test starts whatever MAIN/LAUNCHER
 * activity the manifest names, which must be Gallery187497. It then works the photo grid through
 * helpers that fetch a cell's view holder, long-press it for its context menu and pick an item by
 * group. Results are checked against the assets themselves: decoded bitmaps for what is shown, raw
 * bytes for exported and shared files. They are also checked against the intents, broadcasts,
 * toasts, dialogs and permission requests the shadows record.
 */
package com.priravel.Car.SupremeLamborghiniHuracanWallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a fresh application, so granted permissions, recorded intents and toasts do not
 * carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Gallery187497Test {
    private static final String PHOTO_DIR = "Gallery187497/gallery_0/";
    /**
     * Group ids of the context menu's wallpaper and share items, as the long-press test asserts;
     * menuItem looks items up by them.
     */
    private static final int WALLPAPER = 1, SHARE = 3;

    /**
     * The application under test, set fresh in setUp before every test.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs each AsyncTask's background work on the calling thread at once, so thumbnail
        // decoding needs no pool thread to finish.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the MAIN/LAUNCHER activity that the manifest names, as the launcher would. */
    private Gallery187497 startLauncher() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the launcher's class by name; asSubclass fails at once if the manifest names
        // something that is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives create, start, post-create, resume and visible, so the grid is laid out
        // before any cell is looked up.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling the main looper runs what launching queued there, such as results AsyncTasks post
        // back, before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails the test if the launcher is any screen other than Gallery187497.
        return (Gallery187497)activity;
    }

    private static RecyclerView.ViewHolder cell(Gallery187497 activity, int position) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Gives null for a position that is not laid out, so tests use only positions that fit on
        // screen.
        return recycler.findViewHolderForAdapterPosition(position);
    }

    /** Long-presses a cell and returns its context menu. */
    private static ContextMenuBuilder longPress(Gallery187497 activity, int position) {
        // A fresh builder collects whatever items the cell's context-menu handling adds.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // createContextMenu calls the view's own onCreateContextMenu and any registered listener,
        // filling the builder.
        cell(activity, position).itemView.createContextMenu(menu);
        return menu;
    }

    private static MenuItem menuItem(Gallery187497 activity, int position, int group) {
        ContextMenuBuilder menu = longPress(activity, position);
        // Returns the first item in the group; the long-press test shows each group holds one
        // item.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    private Bitmap decodeAsset(String name) throws IOException {
        try (InputStream in = app.getAssets().open(PHOTO_DIR + name)) {
            // Decoding with default options gives the full-size bitmap that assertSamePhoto
            // compares with.
            return BitmapFactory.decodeStream(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // try (in) closes the given stream after reading it fully, including streams from the
        // content resolver.
        try (in) {
            return in.readAllBytes();
        }
    }

    /**
     * Raw bytes let tests require exact copies, not just similar pictures.
     */
    private byte[] assetBytes(String name) throws IOException {
        return readAll(app.getAssets().open(PHOTO_DIR + name));
    }

    private static File exported(String name) {
        // The file a wallpaper export is expected to create, in a folder under the public Pictures
        // directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Supreme Lamborghini Huracan/" + name);
    }

    private static void assertSamePhoto(Bitmap expected, ImageView view) {
        Bitmap shown = ((BitmapDrawable)view.getDrawable()).getBitmap();
        // sameAs compares size, configuration and every pixel, so a scaled or different photo
        // fails.
        assertTrue(expected.sameAs(shown));
    }

    /** The ACTION_ATTACH_DATA chooser that the wallpaper item starts. */
    private static Intent setAsIntent(Activity activity) {
        // Takes the next started intent off the recorded queue, so each call consumes one chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.set_as_chooser_title),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The wrapped intent must offer the photo through a content URI, not a file path.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
        return attach;
    }

    // 1080x1920 px gives 3 columns of 360 px.
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void launcherShowsGridOfDecodedThumbnails() throws Exception {
        Gallery187497 activity = startLauncher();
        // The thumbnails come from the index array, which is separate from the full-size photo
        // files.
        String[] index = app.getResources().getStringArray(R.array.Gallery187497_photo_index_files);

        assertEquals(app.getString(R.string.Gallery187497_activity_title), activity.getTitle());
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(3, ((GridLayoutManager)recycler.getLayoutManager()).getSpanCount());
        // There is one grid cell per index entry, no more and no fewer.
        assertEquals(index.length, recycler.getAdapter().getItemCount());
        for (int i = 0; i < index.length; i++) {
            ImageView thumbnail = cell(activity, i).itemView.findViewById(R.id.thumbnail);
            assertEquals(360, thumbnail.getLayoutParams().width);
            assertEquals(360, thumbnail.getLayoutParams().height);
            // Every cell is checked, so all thumbnails must have been decoded and shown by the
            // time startLauncher returns.
            assertSamePhoto(decodeAsset(index[i]), thumbnail);
        }
    }

    @Test
    public void tapOpensThatPhoto() throws Exception {
        Gallery187497 activity = startLauncher();
        // Tapping cell 1 must start the photo screen for that position.
        cell(activity, 1).itemView.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery187497_Content.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("index_position", -1));
        // Building the photo screen from the started intent checks that the extra reaches
        // Gallery187497_Content and selects the same entry of Gallery187497_photo_files.
        Activity content = Robolectric.buildActivity(Gallery187497_Content.class, opened).setup().get();
        String photo = app.getResources().getStringArray(R.array.Gallery187497_photo_files)[1];
        assertSamePhoto(decodeAsset(photo), content.findViewById(R.id.photo));
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatPosition() throws Exception {
        // Position 2 is used so the item ids below can only match the pressed position.
        ContextMenuBuilder menu = longPress(startLauncher(), 2);

        assertEquals(app.getString(R.string.photo_context_menu_title), menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        assertEquals(WALLPAPER, menu.getItem(0).getGroupId());
        assertEquals(SHARE, menu.getItem(1).getGroupId());
        // Both items carry the pressed position, 2, as their item id.
        assertEquals(2, menu.getItem(0).getItemId());
        assertEquals(2, menu.getItem(1).getItemId());
    }

    // With the permission, the photo is exported under a free name and offered to set-as.
    @Test
    public void wallpaperWithPermissionExportsPhotoToSetAsChooser() throws Exception {
        // Granted before launch, so choosing wallpaper exports at once, with no rationale or
        // request.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery187497 activity = startLauncher();
        String photo = app.getResources().getStringArray(R.array.Gallery187497_photo_files)[1];

        // The first export writes wallpaper.jpg holding the asset's exact bytes.
        activity.onContextItemSelected(menuItem(activity, 1, WALLPAPER));
        setAsIntent(activity);
        assertArrayEquals(assetBytes(photo), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
        // The export is announced to the media scanner with a scan-file broadcast.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        // wallpaper.jpg now exists, so a second export of the same photo takes wallpaper1.jpg.
        activity.onContextItemSelected(menuItem(activity, 1, WALLPAPER));
        setAsIntent(activity);
        assertTrue(exported("wallpaper1.jpg").exists());
    }

    // No app takes the set-as chooser, so the photo is set directly; only that change toasts.
    @Test
    public void wallpaperWithoutSetAsAppIsSetDirectlyAndToastsOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With activity checking on, starting an intent that no activity resolves fails, which
        // leaves the set-as chooser without a handler.
        shadowOf(app).checkActivities(true);
        Gallery187497 activity = startLauncher();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);

        // A wallpaper change before any choice must not toast.
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        activity.onContextItemSelected(menuItem(activity, 0, WALLPAPER));
        // The photo must have been written to the system wallpaper slot.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after one direct set still give exactly one toast.
        app.sendBroadcast(changed);
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    // The rationale dialog's positive button asks for the permission.
    @Test
    public void rationaleDialogRequestsPermission() throws Exception {
        Gallery187497 activity = startLauncher();
        // The activity will now see that a rationale should be shown before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);

        // Storage permission is not granted here, so choosing wallpaper must show the rationale
        // first.
        activity.onContextItemSelected(menuItem(activity, 0, WALLPAPER));
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView)dialog.findViewById(android.R.id.message)).getText().toString());
        // No request has gone out yet; only the dialog's positive button sends it.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Request code 2 is the code the permission-result test passes back.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    // Without a rationale the request goes out at once; only a grant sets the wallpaper.
    @Test
    public void permissionResultSetsWallpaperOnlyWhenGranted() throws Exception {
        // Neither permission nor rationale is set, so the wallpaper item requests the permission
        // directly.
        Gallery187497 activity = startLauncher();
        String[] asked = {WRITE_EXTERNAL_STORAGE};

        activity.onContextItemSelected(menuItem(activity, 2, WALLPAPER));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Requesting a permission also records an activity start; taking it here keeps the later
        // null check about what the results start.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // A denial and an empty result array, as after a cancelled request, must both start
        // nothing.
        activity.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, asked, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A grant for the same code exports position 2's photo and opens the set-as chooser.
        activity.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        setAsIntent(activity);
        String photo = app.getResources().getStringArray(R.array.Gallery187497_photo_files)[2];
        // Position 2's export is still the first, so it takes wallpaper.jpg.
        assertArrayEquals(assetBytes(photo), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
    }

    @Test
    public void shareSendsContentUriThatServesThePhoto() throws Exception {
        Gallery187497 activity = startLauncher();
        // No storage permission is granted in this test, so sharing must work without it.
        activity.onContextItemSelected(menuItem(activity, 3, SHARE));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getString(R.string.share_using),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI is read back through the content resolver, so the provider that owns it
        // must serve the asset's exact bytes.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String photo = app.getResources().getStringArray(R.array.Gallery187497_photo_files)[3];
        assertArrayEquals(assetBytes(photo), readAll(app.getContentResolver().openInputStream(stream)));
        // The provider must report a JPEG type for this photo.
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
    }

    @Test
    public void activityClassesAreTheAppsScreens() throws Exception {
        String[] classes = startLauncher().getActivityClasses();

        // getActivityClasses must return the resource array unchanged.
        assertArrayEquals(app.getResources().getStringArray(R.array.activity_000_classes), classes);
        for (String name : classes) {
            // getActivityInfo throws NameNotFoundException for a name the manifest does not
            // declare, which fails the test.
            app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0);
        }
    }
}
