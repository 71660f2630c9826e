/*
 * A SQLiteOpenHelper over the single vcf_files table in vcf_files.db. Column names are public
 * fields so callers can read cursor columns by the same names, and getVcfFiles hands back an open
 * Cursor for the caller to close.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The exported vCard files: name, path and the number of contacts in each, listed in the order
 * they were made.
 */
public class VcfFileDatabase extends SQLiteOpenHelper {
    public String tableName = "vcf_files";
    public String columnId = "_id";
    public String columnFileName = "file_name";
    public String columnFilePath = "file_path";
    /**
     * Stored as TEXT, so the count comes back as a string.
     */
    public String columnContactCount = "contact_count";

    public VcfFileDatabase(Context context) {
        super(context, "vcf_files.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids are never reused, so ordering by _id follows insertion order even
        // after deletes.
        db.execSQL("CREATE TABLE " + tableName + " (" + columnId + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + columnFileName + " TEXT, " + columnFilePath + " TEXT, " + columnContactCount + " TEXT)");
    }

    /**
     * Empty; it runs only if the version passed to the constructor, which is 1, is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertVcfFile(String fileName, String filePath, String contactCount) {
        ContentValues values = new ContentValues();
        values.put(columnFileName, fileName);
        values.put(columnFilePath, filePath);
        values.put(columnContactCount, contactCount);
        getWritableDatabase().insert(tableName, null, values);
    }

    public Cursor getVcfFiles() {
        return getReadableDatabase().query(tableName, null, null, null, null, null, columnId);
    }

    public void deleteVcfFile(int id) {
        // The id is bound as a parameter; an id with no row deletes nothing and raises no error.
        getWritableDatabase().delete(tableName, columnId + " = ?", new String[]{String.valueOf(id)});
    }
}
