/*
 * Serves files under content URIs whose path is a file's absolute path. query answers one row
 * holding that path in the MediaStore DATA column, and openFile opens the same path read-only,
 * whatever mode is asked. Every URI reports image/png, and insert, delete and update change
 * nothing.
 */
package com.obnetro.etmvideo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The gallery, played by the tests: content://etm.test.gallery/PATH resolves to the file at PATH,
 * with the MediaStore DATA column that the app reads.
 */
public class GalleryProvider extends ContentProvider {
    public static final String AUTHORITY = "etm.test.gallery";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Projection, selection, arguments and sort order are ignored, so each query returns
        // exactly one row, the URI's own path.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        cursor.addRow(new Object[]{uri.getPath()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
