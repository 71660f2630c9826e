/*
 * Test helpers that write raw contacts, data rows and groups through the application's
 * ContentResolver, and read back a contact's starred flag and lookup URI. registerProviders() must
 * run first, because every helper goes through resolver() to the provider registered for the
 * contacts authority.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Puts contacts in through the contacts provider, the way the app's own code writes them. */
final class ContactsTestData {
    /**
     * Registers the provider class under ContactsContract.AUTHORITY so that resolver() calls reach
     * it.
     */
    static void registerProviders() {
        Robolectric.setupContentProvider(com.standin.providers.ContactsStandInProvider.class, ContactsContract.AUTHORITY);
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** A contact "given family" with numbers given as type, number pairs; returns its contact id. */
    static long addContact(String given, String family, Object... typesAndNumbers) {
        // Returns the raw contact's row id; callers use it both as a Data RAW_CONTACT_ID and as a
        // Contacts _ID.
        long id = ContentUris.parseId(resolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues name = row(id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, given + " " + family);
        name.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, given);
        name.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, family);
        resolver().insert(ContactsContract.Data.CONTENT_URI, name);
        // The varargs alternate an Integer type and a String number. An odd length throws
        // ArrayIndexOutOfBoundsException and swapped order throws ClassCastException. For example,
        // (TYPE_MOBILE, "5550001", TYPE_WORK, "5550002") adds two phone rows.
        for (int i = 0; i < typesAndNumbers.length; i += 2) {
            ContentValues phone = row(id, Phone.CONTENT_ITEM_TYPE, (String) typesAndNumbers[i + 1]);
            phone.put(Phone.TYPE, (Integer) typesAndNumbers[i]);
            resolver().insert(ContactsContract.Data.CONTENT_URI, phone);
        }
        return id;
    }

    static void addData(long id, String mimeType, String value, Integer type) {
        ContentValues v = row(id, mimeType, value);
        // A null type leaves DATA2 unset, as the tests do for organization and postal rows.
        if (type != null) v.put(ContactsContract.Data.DATA2, type);
        resolver().insert(ContactsContract.Data.CONTENT_URI, v);
    }

    static long addGroup(String title) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Groups.TITLE, title);
        return ContentUris.parseId(resolver().insert(ContactsContract.Groups.CONTENT_URI, v));
    }

    static void star(long id) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Contacts.STARRED, 1);
        resolver().update(ContactsContract.Contacts.CONTENT_URI, v, ContactsContract.Contacts._ID + "=" + id, null);
    }

    static int starred(long id) {
        Cursor c = resolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.STARRED},
                ContactsContract.Contacts._ID + "=" + id, null, null);
        // Returns -1 when no Contacts row has the id; tests use this to confirm a deletion.
        int s = c.moveToFirst() ? c.getInt(0) : -1;
        c.close();
        return s;
    }

    static Uri lookupUri(long id) {
        Cursor c = resolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.LOOKUP_KEY},
                ContactsContract.Contacts._ID + "=" + id, null, null);
        // The result of moveToFirst is not checked, so an unknown id fails at getString.
        c.moveToFirst();
        Uri uri = ContactsContract.Contacts.getLookupUri(id, c.getString(0));
        c.close();
        return uri;
    }

    /**
     * Every Data row written here carries its owner, its mimetype and its main value in DATA1.
     */
    private static ContentValues row(long id, String mimeType, String data1) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        v.put(ContactsContract.Data.MIMETYPE, mimeType);
        v.put(ContactsContract.Data.DATA1, data1);
        return v;
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
