/*
 * Checks the app's contact query definitions (ContactsQuery and ContactsQueryAlt) and
 * ContactLookupHelper against ContactsStandInProvider and CallLogStandInProvider, registered under
 * the real authorities. addContact writes a raw contact, a structured-name row and an optional
 * phone row through the ContentResolver. The single test reads these contacts back by first-name
 * order, by last-name order, by phone number and by lookup key.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import com.standin.providers.CallLogStandInProvider;
import com.standin.providers.ContactsStandInProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own contact queries run against the stand-in providers. */
@RunWith(RobolectricTestRunner.class)
public class StandInProvidersTest {
    /**
     * context and resolver are set fresh in setUp before each test.
     */
    Context context;
    ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandInProvider.class, CallLog.AUTHORITY);
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    /**
     * The empty raw-contact insert only produces an id. Both data rows link to it through
     * RAW_CONTACT_ID, and a null number skips the phone row, leaving a contact with no number.
     */
    void addContact(String given, String family, String number) {
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        v.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        v.put(CommonDataKinds.StructuredName.GIVEN_NAME, given);
        v.put(CommonDataKinds.StructuredName.FAMILY_NAME, family);
        resolver.insert(ContactsContract.Data.CONTENT_URI, v);
        if (number != null) {
            // A new ContentValues is used so the name columns are not carried into the phone row.
            v = new ContentValues();
            v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
            v.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            v.put(CommonDataKinds.Phone.NUMBER, number);
            resolver.insert(ContactsContract.Data.CONTENT_URI, v);
        }
    }

    @Test
    public void contactsAreFoundThroughTheAppsQueriesPhoneLookupAndLookupKey() {
        addContact("Carl", "Adams", "555 1111");
        addContact("Ann", "Baker", "555 9876");
        addContact("Zed", "Nonumber", null);

        Cursor byFirst = resolver.query(ContactsQuery.contentUri, ContactsQuery.projection, ContactsQuery.selection, null, ContactsQuery.sortOrder);
        // The count is 2, not 3: the test expects ContactsQuery.selection to leave out "Zed
        // Nonumber", who has no phone row.
        assertEquals(2, byFirst.getCount());
        byFirst.moveToFirst();
        // Column 2 of the projection holds the display name. Sorting by first name puts Ann before
        // Carl.
        assertEquals("Ann Baker", byFirst.getString(2));
        Cursor byLast = resolver.query(ContactsQueryAlt.contentUri, ContactsQueryAlt.projection, ContactsQueryAlt.selection, null, ContactsQueryAlt.sortOrder);
        byLast.moveToFirst();
        // The alternate query sorts by family name, so Adams comes first, formatted as family
        // name, comma, given name.
        assertEquals("Adams, Carl", byLast.getString(2));

        // The query "(555) 9876" must match the stored "555 9876", so the lookup has to ignore
        // punctuation and spaces in the number.
        assertEquals("Ann Baker", ContactLookupHelper.findDisplayName(context, "(555) 9876"));
        String key = ContactLookupHelper.getLookupKey(context, "5559876");
        // The lookup key from the number resolves back to a contact URI, whose name must be the
        // same person's.
        Uri contact = ContactsContract.Contacts.lookupContact(resolver, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, key));
        assertEquals("Ann Baker", ContactLookupHelper.getContactName(context, contact));
        // An unknown number yields an empty string rather than null.
        assertEquals("", ContactLookupHelper.findDisplayName(context, "5550000"));
    }
}
