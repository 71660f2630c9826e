/*
 * Switches the favorites list between its two modes when the edit/done control is tapped. Each tap
 * inverts the fragment's editMode flag and relabels the button from theme strings. It then queries
 * the starred contacts again, installs a new FavoritesAdapter built with the new flag, and calls
 * the fragment's onEditModeChanged hook. The query and the adapter read the fragment's
 * displayByLastName, showDivider, themeResolver and resources fields, so these must be set before
 * the first click.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.provider.ContactsContract;
import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

class EditToggleClickListener implements View.OnClickListener {

    final FavoritesListFragment fragment;

    EditToggleClickListener(FavoritesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This branch runs when editMode is false. The flag is set to true before the adapter is
        // built, so the new adapter receives true.
        if (!fragment.editMode) {
            fragment.editMode = true;
            fragment.editDoneButton.setText(fragment.themeResolver.getStringValue("edit_text", fragment.resources));

            // When displayByLastName is set, the query uses DISPLAY_NAME and its sort key;
            // otherwise it uses DISPLAY_NAME_ALTERNATIVE with sort_key_alt. The selection
            // STARRED=? with argument "1" limits the rows to favorites.
            if (fragment.displayByLastName) {
                String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID};
                // useSortKey() decides whether rows are ordered by the provider's sort_key column
                // or by the name column itself.
                String sortKey = ContactLookupHelper.useSortKey() ? "sort_key" : ContactsContract.Contacts.DISPLAY_NAME;
                fragment.contactsCursor = fragment.getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        sortKey);
            } else {
                String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                        ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID};
                String sortKey = ContactLookupHelper.useSortKey() ? "sort_key_alt" : ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE;
                fragment.contactsCursor = fragment.getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        sortKey);
            }

            // A new adapter is built instead of swapping the cursor, so the edit flag given to its
            // constructor applies to every row.
            fragment.adapter = new FavoritesAdapter(fragment.getActivity(), fragment.editMode, fragment.contactsCursor, fragment.showDivider, fragment.displayByLastName, fragment.themeResolver, fragment.resources);
            fragment.setListAdapter(fragment.adapter);
        } else {
            // Leaving edit mode sets the label before clearing editMode. The rest mirrors the
            // branch above, except that the adapter receives false.
            fragment.editDoneButton.setText(fragment.themeResolver.getStringValue("done_text", fragment.resources));
            fragment.editMode = false;

            if (fragment.displayByLastName) {
                String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID};
                String sortKey = ContactLookupHelper.useSortKey() ? "sort_key" : ContactsContract.Contacts.DISPLAY_NAME;
                fragment.contactsCursor = fragment.getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        sortKey);
            } else {
                String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                        ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID};
                String sortKey = ContactLookupHelper.useSortKey() ? "sort_key_alt" : ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE;
                fragment.contactsCursor = fragment.getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        sortKey);
            }

            fragment.adapter = new FavoritesAdapter(fragment.getActivity(), fragment.editMode, fragment.contactsCursor, fragment.showDivider, fragment.displayByLastName, fragment.themeResolver, fragment.resources);
            fragment.setListAdapter(fragment.adapter);
        }
        // Both branches reach this call after the adapter is installed, so the hook sees the
        // updated editMode and adapter.
        fragment.onEditModeChanged();
    }
}
