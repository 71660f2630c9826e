/*
 * Stand-in for Android's call-log provider, a system app that Robolectric does not supply: a small
 * SQLite-backed ContentProvider for CallLog.AUTHORITY serving content://call_log/calls and
 * calls/#, with the CallLog.Calls column names. The table is named "calls", as on a phone, so
 * selections with sub-queries such as "_id in (SELECT _id FROM calls WHERE type = 3 GROUP BY number)"
 * run unchanged; selections, arguments and sort orders go to SQLite as given, and the "limit" and
 * "offset" query parameters of Calls.CONTENT_URI are honoured. A call inserted without NEW or
 * IS_READ gets new = 1 and is_read = 0.
 *
 * Register before use (tests, and the app's start under Robolectric):
 *   Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
 */
package com.standin.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog.Calls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * No READ_CALL_LOG or WRITE_CALL_LOG permission is checked here, unlike the system call-log
 * provider, which refuses callers that lack them.
 */
public class CallLogStandInProvider extends ContentProvider {

    private static final String SCHEMA = "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " number TEXT, presentation INTEGER NOT NULL DEFAULT 1, post_dial_digits TEXT NOT NULL DEFAULT '',"
            + " via_number TEXT NOT NULL DEFAULT '', date INTEGER, duration INTEGER, data_usage INTEGER,"
            + " type INTEGER, features INTEGER NOT NULL DEFAULT 0, subscription_component_name TEXT,"
            + " subscription_id TEXT, phone_account_address TEXT, phone_account_hidden INTEGER NOT NULL DEFAULT 0,"
            + " sub_id INTEGER DEFAULT -1, new INTEGER DEFAULT 1, name TEXT, numbertype INTEGER, numberlabel TEXT,"
            + " countryiso TEXT, voicemail_uri TEXT, is_read INTEGER DEFAULT 0, geocoded_location TEXT,"
            + " lookup_uri TEXT, matched_number TEXT, normalized_number TEXT, photo_id INTEGER NOT NULL DEFAULT 0,"
            + " photo_uri TEXT, formatted_number TEXT, transcription TEXT, transcription_state INTEGER NOT NULL DEFAULT 0,"
            + " add_for_all_users INTEGER NOT NULL DEFAULT 1, last_modified INTEGER DEFAULT 0,"
            + " call_screening_component_name TEXT, call_screening_app_name TEXT,"
            + " block_reason INTEGER NOT NULL DEFAULT 0, missed_reason INTEGER NOT NULL DEFAULT 0,"
            + " priority INTEGER NOT NULL DEFAULT 0, subject TEXT, location TEXT, composer_photo_uri TEXT,"
            + " is_business_call INTEGER NOT NULL DEFAULT 0, asserted_display_name TEXT)";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "standin_calllog.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(SCHEMA);
                // Rows of a number are visited newest first, so "GROUP BY number" sub-queries
                // take the newest call of each number as its representative _id.
                db.execSQL("CREATE INDEX calls_number_date ON calls (number, date DESC)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String limit = uri.getQueryParameter(Calls.LIMIT_PARAM_KEY);
        String offset = uri.getQueryParameter(Calls.OFFSET_PARAM_KEY);
        if (limit != null && offset != null) limit = offset + "," + limit;
        Cursor c = helper.getReadableDatabase().query("calls", projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder, limit);
        c.setNotificationUri(getContext().getContentResolver(), Calls.CONTENT_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (itemId(uri) != null) throw new IllegalArgumentException("Insert into " + uri);
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        if (!v.containsKey(Calls.LAST_MODIFIED)) v.put(Calls.LAST_MODIFIED, System.currentTimeMillis());
        long id = helper.getWritableDatabase().insertOrThrow("calls", "number", v);
        changed();
        return ContentUris.withAppendedId(Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = helper.getWritableDatabase().update("calls", values, where(uri, selection), args(uri, selectionArgs));
        if (n > 0) changed();
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = helper.getWritableDatabase().delete("calls", where(uri, selection), args(uri, selectionArgs));
        if (n > 0) changed();
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return itemId(uri) != null ? Calls.CONTENT_ITEM_TYPE : Calls.CONTENT_TYPE;
    }

    /** The id of calls/#, or null for calls; any other path is refused. */
    private static String itemId(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() == 1 && s.get(0).equals("calls")) return null;
        if (s.size() == 2 && s.get(0).equals("calls") && s.get(1).matches("\\d+")) return s.get(1);
        // Calls.CONTENT_FILTER_URI (calls/filter/...) also ends here and is refused, whereas the
        // system provider serves it as a lookup of calls by number.
        throw new IllegalArgumentException("URI not supported by the call-log stand-in: " + uri);
    }

    private static String where(Uri uri, String selection) {
        if (itemId(uri) == null) return selection;
        return selection == null || selection.trim().isEmpty() ? "_id = ?" : "(_id = ?) AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        String id = itemId(uri);
        if (id == null) return selectionArgs;
        List<String> all = new ArrayList<>();
        all.add(id);
        if (selectionArgs != null) all.addAll(Arrays.asList(selectionArgs));
        return all.toArray(new String[0]);
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(Calls.CONTENT_URI, null);
    }
}
