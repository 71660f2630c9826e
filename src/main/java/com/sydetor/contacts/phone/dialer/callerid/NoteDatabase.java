/*
 * Stores free-text notes per phone number in SQLite. addNote strips separators from the number
 * before inserting, and getNotes matches a comma-separated list of numbers normalised the same
 * way. deleteNote removes one row by its _id. Because both sides are stripped, "555-1234" and
 * "5551234" reach the same notes.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.PhoneNumberUtils;

/**
 * The notes taken for numbers: the number (without separators), the note's text and the time it
 * was taken.
 */
public class NoteDatabase extends SQLiteOpenHelper {
    /**
     * These names feed both the CREATE statement and every query. onCreate runs only when the
     * database file is first made, so renaming one here does not change an existing table.
     */
    public String tableName = "notes";
    public String idColumn = "_id";
    public String numberColumn = "number";
    public String noteTextColumn = "note_text";
    public String dateColumn = "date";

    public NoteDatabase(Context context) {
        // Version 1 goes with an empty onUpgrade, so raising the version number would leave the
        // existing table as it is.
        super(context, "contact_notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + tableName + " (" + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, " + numberColumn
                + " TEXT, " + noteTextColumn + " TEXT, " + dateColumn + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addNote(String number, String noteText, long date) {
        ContentValues values = new ContentValues();
        values.put(numberColumn, PhoneNumberUtils.stripSeparators(number));
        values.put(noteTextColumn, noteText);
        values.put(dateColumn, date);
        getWritableDatabase().insert(tableName, null, values);
    }

    /**
     * The notes of the numbers in label (comma separated), newest first.
     */
    public Cursor getNotes(String label) {
        return queryNumbers(getReadableDatabase(), tableName, numberColumn, dateColumn, label);
    }

    /**
     * The rows of table whose number is one of label's comma-separated numbers (compared without
     * separators), newest first. The recordings store uses it too.
     */
    static Cursor queryNumbers(SQLiteDatabase db, String table, String numberColumn, String dateColumn, String label) {
        // Example: "555-1234,(020) 7946" splits into two items, which are stripped to "5551234"
        // and "0207946". The selection becomes "number IN (?, ?)".
        String[] numbers = label.split(",");
        StringBuilder selection = new StringBuilder(numberColumn + " IN (");
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = PhoneNumberUtils.stripSeparators(numbers[i]);
            // There is one placeholder per number, so the numbers are bound as arguments and never
            // spliced into the SQL text.
            selection.append(i == 0 ? "?" : ", ?");
        }
        selection.append(")");
        return db.query(table, null, selection.toString(), numbers, null, null, dateColumn + " DESC");
    }

    public void deleteNote(int id) {
        getWritableDatabase().delete(tableName, idColumn + " = ?", new String[]{String.valueOf(id)});
    }
}
