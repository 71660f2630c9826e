/*
 * Defines the primary-name query for contact lists: the columns to read, the contacts to include
 * and their order. ContactListFragment, ContactsFragment and, through column indexes,
 * ContactItemClickListener and ContactListAdapter all use it. The column positions are fixed: 0
 * id, 1 lookup key, 2 display name, 3 photo thumbnail URI or id, and 4 the sort key.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

public interface ContactsQuery {

    /**
     * Puts the sort key last, so the adapter's AlphabetIndexer on column 4 reads the same column
     * the rows are ordered by.
     */
    private static String[] buildProjection() {
        return new String[] {
                Contacts._ID,                        // 0
                Contacts.LOOKUP_KEY,                 // 1
                ContactLookupHelper.hasHoneycomb() ? Contacts.DISPLAY_NAME : Contacts.DISPLAY_NAME,   // 2
                ContactLookupHelper.hasHoneycomb() ? Contacts.PHOTO_THUMBNAIL_URI : Contacts._ID,                 // 3
                sortOrder                            // 4
        };
    }


    /**
     * Includes only rows with a non-empty display name, at least one phone number and membership
     * in a visible group.
     */
    private static String buildSelection() {
        StringBuilder buffer = new StringBuilder();
        if(ContactLookupHelper.hasHoneycomb()) {
        }
        buffer.append(Contacts.DISPLAY_NAME)
                .append("<>''")
                .append(" AND (")
                .append(true ? Contacts.HAS_PHONE_NUMBER : Contacts.HAS_PHONE_NUMBER)
                .append("=1 AND ")
                .append(Contacts.IN_VISIBLE_GROUP)
                .append(" = 1)");
        return buffer.toString();
    }

    @SuppressLint("InlinedApi")
    String selection = buildSelection();

    /**
     * SORT_KEY_PRIMARY when ContactLookupHelper.hasHoneycomb() is true, otherwise the display
     * name.
     */
    @SuppressLint("InlinedApi")
    String sortOrder = ContactLookupHelper.hasHoneycomb() ? Contacts.SORT_KEY_PRIMARY : Contacts.DISPLAY_NAME;

    // Initialized after sortOrder, which it uses as its last column
    String[] projection = buildProjection();

    /**
     * The unfiltered base URI; ContactListFragment and ContactsFragment reference
     * Contacts.CONTENT_URI directly.
     */
    Uri contentUri = Contacts.CONTENT_URI;

    /**
     * The base to which ContactListFragment appends the encoded filter text.
     */
    @SuppressLint("InlinedApi")
    Uri filterUri = Contacts.CONTENT_FILTER_URI;
}
