/*
 * Content provider that serves one file. openFile opens temp_photo.jpg in the app's internal files
 * directory, whatever the requested Uri, creating the file first if it is missing. getType always
 * reports JPEG, and the table operations do nothing: query and insert return null, and update and
 * delete return 0.
 */
package com.sydetor.contacts.phone.dialer.callerid.cropimage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Where the camera writes a photo when there is no external storage: CONTENT_URI opens the one
 * file temp_photo.jpg in this app's internal files (AddNewContactActivity's tempPhotoFile then),
 * for reading or writing as the mode asks. The camera gets write access through the grant that
 * comes with its EXTRA_OUTPUT.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.sydetor.contacts.phone.dialer.callerid.cropimage";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The Uri is not read, so every Uri under this authority opens the same file.
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        try {
            // Creates the file if it is missing, so opening it to read does not fail. An existing
            // file is left as it is.
            file.createNewFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        // parseMode turns the mode string ("r", "w", "rw" and so on) into the open flags.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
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
