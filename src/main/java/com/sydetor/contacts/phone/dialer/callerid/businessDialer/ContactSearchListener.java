/*
 * Filters the contact picker each time the search text changes. It queries phone contacts again,
 * matches the display name or number anywhere in the text and gives the new cursor to the adapter.
 * Empty text or a single space reloads every contact.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.SearchView;

class ContactSearchListener implements SearchView.OnQueryTextListener {
    final MultiSelectContactActivity activity;

    ContactSearchListener(MultiSelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only a lone space counts as empty; two spaces still filter.
        if (newText.length() > 0 && !newText.equals(" ")) {
            String select = "display_name like ? OR data1 like ?";
            // "ab" becomes "%ab%", a contains match; the text goes in as arguments, not into the
            // SQL string.
            String[] selectArgs = new String[]{"%" + newText + "%", "%" + newText + "%"};
            Cursor filteredCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, activity.projection, select, selectArgs, "display_name" + " ASC");

            // changeCursor closes the old cursor and passes through swapCursor, which also
            // re-points the alphabet indexer.
            activity.contactsAdapter.changeCursor(filteredCursor);
        } else {
            Cursor dataCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, activity.projection, null, null, "display_name" + " ASC");

            activity.contactsAdapter.changeCursor(dataCursor);
        }

        return false;
    }
}
