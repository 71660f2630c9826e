/*
 * Starts SyncContactPhotos from ContactDetailFragment's activity, passing an empty list under the
 * "data" extra.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Opens the photo sync from a contact's details. Its "data" list (friends' names and photo URLs)
 * comes from the sign-in and friend-list service, which this build does not hold, so the list
 * handed on here is empty and the sync reports that nothing matched.
 */
class SinglePhotoSyncClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    SinglePhotoSyncClickListener(ContactDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SyncContactPhotos.class);
        // ArrayList is Serializable, so the empty list travels as a serializable extra and the
        // receiving activity reads an empty list, not null.
        intent.putExtra("data", new ArrayList<ArrayList>());
        fragment.startActivity(intent);
    }
}
