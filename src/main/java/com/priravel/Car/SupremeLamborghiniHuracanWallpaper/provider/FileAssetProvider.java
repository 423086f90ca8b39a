/*
 * Lets other apps read asset files through content URIs. openAssetFile maps the URI path to an
 * asset name and returns its file descriptor. getType guesses a MIME type from the file name.
 * query, insert, update and delete change and return nothing.
 */
package com.priravel.Car.SupremeLamborghiniHuracanWallpaper.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Serves the app's assets read-only to other apps: content://AUTHORITY/ASSET_PATH gives the bytes
 * of that asset.
 */
public class FileAssetProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Any mode other than plain r, such as w or rw, is refused.
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("read-only: " + uri);
        }
        try {
            return getContext().getAssets().openFd(uri.getPath().substring(1));
        } catch (IOException e) {
            // Open failures are rethrown as FileNotFoundException, the only checked exception this
            // method declares.
            throw new FileNotFoundException(uri + ": " + e.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        // A last segment ending in .jpg gives image/jpeg; an unknown extension gives null.
        return URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
