/*
 * Static helpers over the contacts provider. Look-ups by phone number go through PhoneLookup's
 * filter URI and read only the first matching row, while starring and deleting write back through
 * the same provider. Each query closes its cursor before it returns. The version checks let
 * callers pick columns that exist on the running platform.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;

/**
 * Contact look-ups and changes shared by the screens: names and lookup keys by number or URI,
 * favourites (STARRED) by display name, deleting a contact, and the platform-level checks the
 * queries choose their columns by.
 */
public class ContactLookupHelper {

    /**
     * No instances are made, because every member is static.
     */
    private ContactLookupHelper() {
    }

    /** Contacts.DISPLAY_NAME_ALTERNATIVE, PHOTO_THUMBNAIL_URI and SORT_KEY_* exist (API 11). */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** The contacts provider has the sort_key / sort_key_alt columns (API 5). */
    public static boolean useSortKey() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /** A contact lookup URI can be queried as it is; before Honeycomb it is resolved first. */
    public static boolean usesLookupUriDirectly() {
        return hasHoneycomb();
    }

    /** Gives the calling thread a Looper, so Handlers can be made on it. */
    public static void prepare() {
        // Looper.prepare throws when the thread already has a Looper, so it runs only on a thread
        // that lacks one; calling this twice is harmless.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    /** The display name of the contact that has this number, or "" when none has it. */
    public static String findDisplayName(Context context, String number) {
        String name = "";
        // Uri.encode keeps characters such as '+', '#' or '/' in the number from being read as URI
        // syntax. The filter URI matches numbers by the provider's phone comparison, not by exact
        // text.
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            // When several contacts share the number, only the first row returned is used.
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    /** The lookup key of the contact that has this number, or "" when none has it. */
    public static String getLookupKey(Context context, String number) {
        String lookupKey = "";
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup.LOOKUP_KEY}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                lookupKey = cursor.getString(0);
            }
            cursor.close();
        }
        return lookupKey;
    }

    /** The display name of the contact behind a contact (lookup) URI, or "" when there is none. */
    public static String getContactName(Context context, Uri contactUri) {
        String name = "";
        Cursor cursor = context.getContentResolver().query(contactUri, new String[]{Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    /** Stars every contact with this display name. */
    public static void addToFavorites(Context context, String displayName) {
        setStarred(context, displayName, 1);
    }

    /** Unstars every contact with this display name. */
    public static void removeFromFavorites(Context context, String displayName) {
        setStarred(context, displayName, 0);
    }

    private static void setStarred(Context context, String displayName, int starred) {
        ContentValues values = new ContentValues();
        values.put(Contacts.STARRED, starred);
        // Matching is by display name, not by id, so every contact with exactly this name changes:
        // two contacts with the same name are starred or unstarred together.
        context.getContentResolver().update(Contacts.CONTENT_URI, values, Contacts.DISPLAY_NAME + "= ?", new String[]{displayName});
    }

    /** Deletes the contact that has this number and this display name; false when none matched. */
    public static boolean deleteContact(Context context, String number, String displayName) {
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{PhoneLookup.LOOKUP_KEY, PhoneLookup.DISPLAY_NAME}, null, null, null);
        // With no cursor there is nothing to match, so nothing is deleted.
        if (cursor == null) {
            return false;
        }
        try {
            // moveToNext from the starting position visits every row, the first included.
            while (cursor.moveToNext()) {
                // The name check ignores case, so a name passed in capitals matches the same name
                // stored in mixed case; rows with no name never match.
                if (cursor.getString(1) != null && cursor.getString(1).equalsIgnoreCase(displayName)) {
                    // The lookup key forms the contact URI, and deleting the contact through it
                    // removes its raw contacts as well.
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, cursor.getString(0));
                    context.getContentResolver().delete(uri, null, null);
                    // Only the first matching contact is deleted, even when more rows would match.
                    return true;
                }
            }
        } finally {
            // The finally block also closes the cursor on the early return true.
            cursor.close();
        }
        return false;
    }
}
