/*
 * Mirrors ContactsQuery but uses the alternative display name and alternative sort key, and is
 * chosen when the "display_by_lastname" setting is false. Its column positions match
 * ContactsQuery, so code that reads the id, lookup key, name and sort key by index works with
 * either query.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

public interface ContactsQueryAlt {

    private static String[] buildProjection() {
        return new String[] {
                Contacts._ID,                        // 0
                Contacts.LOOKUP_KEY,                 // 1
                ContactLookupHelper.hasHoneycomb() ? Contacts.DISPLAY_NAME_ALTERNATIVE
                        : Contacts.DISPLAY_NAME,   // 2
                ContactLookupHelper.hasHoneycomb() ? Contacts.PHOTO_THUMBNAIL_URI : Contacts._ID,                 // 3
                sortOrder                            // 4
        };
    }

    /**
     * Requires a non-empty alternative name, a phone number and a visible group, in the same way
     * ContactsQuery filters on the primary name.
     */
    String selection = (ContactLookupHelper.hasHoneycomb() ? Contacts.DISPLAY_NAME_ALTERNATIVE : Contacts.DISPLAY_NAME)
            + "<>''" + " AND ("
            + (true ? Contacts.HAS_PHONE_NUMBER : Contacts.HAS_PHONE_NUMBER)
            + "=1 AND " + Contacts.IN_VISIBLE_GROUP + " = 1"
            + ")";

    /**
     * This column is also column 4 of the projection, so fast-scroll sections follow the
     * alternative ordering.
     */
    String sortOrder = ContactLookupHelper.hasHoneycomb() ? Contacts.SORT_KEY_ALTERNATIVE
            : Contacts.DISPLAY_NAME;

    // Initialized after sortOrder, which it uses as its last column
    String[] projection = buildProjection();

    Uri contentUri = Contacts.CONTENT_URI;

    /**
     * The base to which ContactListFragment appends the encoded filter text.
     */
    Uri filterUri = Contacts.CONTENT_FILTER_URI;
}
