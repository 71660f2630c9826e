/*
 * Wraps the single "recordings" table in call_recordings.db. Rows go in through insertCall, with
 * the number stripped of separators. They come out by a comma-separated number list (delegated to
 * NoteDatabase.queryNumbers), by _id or by file path, and are deleted by _id or by path. The
 * stored path is the only link between a row and its audio file.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.PhoneNumberUtils;

/**
 * The call recordings: the caller's number (without separators), the time, the call's type
 * (CallLog.Calls types) and the audio file's path.
 */
public class CallRecordingDatabase extends SQLiteOpenHelper {
    /**
     * The names are public fields so adapters and callers bind to the same strings the schema
     * uses.
     */
    public String tableName = "recordings";
    public String idColumn = "_id";
    public String numberColumn = "number";
    public String dateColumn = "date";
    public String typeColumn = "type";
    public String pathColumn = "path";

    public CallRecordingDatabase(Context context) {
        // Schema version 1. onUpgrade does nothing, so a higher version number would leave the
        // existing table unchanged.
        super(context, "call_recordings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With AUTOINCREMENT, ids are not reused after deletes. date holds epoch milliseconds, and
        // type holds the CallLog.Calls type or 0.
        db.execSQL("CREATE TABLE " + tableName + " (" + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, " + numberColumn
                + " TEXT, " + dateColumn + " INTEGER, " + typeColumn + " INTEGER, " + pathColumn + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertCall(String number, long date, int type, String path) {
        ContentValues values = new ContentValues();
        // Stripping makes lookups independent of formatting, e.g. "+1 (555) 010-2030" is stored as
        // "+15550102030".
        values.put(numberColumn, PhoneNumberUtils.stripSeparators(number));
        values.put(dateColumn, date);
        values.put(typeColumn, type);
        values.put(pathColumn, path);
        getWritableDatabase().insert(tableName, null, values);
    }

    /**
     * The recordings of the numbers in label (comma separated), newest first.
     */
    public Cursor queryCalls(String label) {
        return NoteDatabase.queryNumbers(getReadableDatabase(), tableName, numberColumn, dateColumn, label);
    }

    public Cursor queryByPosition(int id) {
        // The argument is matched against the _id column.
        return getReadableDatabase().query(tableName, null, idColumn + " = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    public Cursor queryByPath(String path) {
        // Path is matched by exact string, so it must be written exactly as it was stored.
        return getReadableDatabase().query(tableName, null, pathColumn + " = ?", new String[]{path}, null, null, null);
    }

    public void deleteCall(int id) {
        // An id with no row deletes nothing.
        getWritableDatabase().delete(tableName, idColumn + " = ?", new String[]{String.valueOf(id)});
    }

    public void deleteByPath(String path) {
        getWritableDatabase().delete(tableName, pathColumn + " = ?", new String[]{path});
    }
}
