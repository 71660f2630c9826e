/*
 * Finishes removing a favorite after the row's delete animation. It hides the row, clears the
 * contact's STARRED flag in the contacts provider, and stores "empty" as that contact's
 * default-number preference. It then queries the starred contacts again, with the same projection
 * and sort rules as the list fragment, and swaps the result into the adapter.
 * FavoriteDeleteClickListener posts it on the row view, so it runs on the UI thread and reads the
 * adapter, view holder and preferences through parent.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

class StarRemovalTask implements Runnable {

    final FavoriteDeleteClickListener parent;
    final String displayName;
    final String contactId;
    final Cursor cursor;

    StarRemovalTask(FavoriteDeleteClickListener parent, String displayName, String contactId, Cursor cursor) {
        this.parent = parent;
        this.displayName = displayName;
        this.contactId = contactId;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // The row is hidden first, so it leaves the screen even if the provider update below
        // fails.
        parent.viewHolder.rowLayout.setVisibility(View.GONE);
        try {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.STARRED, 0);
            // The match is by contact id, so only this contact gets STARRED set to 0.
            parent.adapter.context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI,
                    values, ContactsContract.Contacts._ID + "= ?", new String[]{contactId});

            // The key is "default_number" followed by the contact id; for example, id 42 gives
            // "default_number42".
            SharedPreferences.Editor editor = parent.adapter.preferences.edit();
            editor.putString("default_number" + contactId, "empty");
            editor.commit();
        } catch (Exception e) {
            // A failed update or commit is swallowed here, and the query below still runs.
            e.getMessage();
        }

        Cursor newCursor = null;

        // Same rule as FavoritesListFragment: displayByLastName selects DISPLAY_NAME with
        // sort_key, or DISPLAY_NAME alone when useSortKey() is false; otherwise the alternative
        // name columns are used.
        if (parent.adapter.displayByLastName) {
            String[] projection = {
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    ContactsContract.Contacts.PHOTO_ID
            };
            String sortKey = ContactLookupHelper.useSortKey() ? "sort_key" : ContactsContract.Contacts.DISPLAY_NAME;
            newCursor = parent.adapter.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, sortKey);
        } else {
            String[] projection = {
                    ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    ContactsContract.Contacts.PHOTO_ID
            };
            String sortKey = ContactLookupHelper.useSortKey() ? "sort_key_alt" : ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE;
            newCursor = parent.adapter.context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, sortKey);
        }
        // The update ran before this query, so when it succeeded the removed contact is no longer
        // among the rows handed to swapCursor.
        parent.adapter.swapCursor(newCursor);
    }
}
