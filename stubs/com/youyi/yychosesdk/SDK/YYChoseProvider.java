package com.youyi.yychosesdk.SDK;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Small replacement of the maker's library (yychosesdk), written from the app's callers.
 * Shares the photo files of YYChoseSDK (files/yychose/ of the app) with the camera app:
 * content://<package>.yychose/<name> opens files/yychose/<name>. Declared in the app's manifest,
 * not exported, with grantUriPermissions.
 */
public class YYChoseProvider extends ContentProvider {

    static Uri getUri(String packageName, File file) {
        return Uri.parse("content://" + packageName + ".yychose/" + file.getName());
    }

    static File getDir(Context context) {
        return new File(context.getFilesDir(), "yychose");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getDir(getContext()), uri.getLastPathSegment());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
