/*
 * Launches the Hike app through AppLauncher for the contact, using only the first of the
 * fragment's numbers.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

class ContactDetailHikeClickListener implements View.OnClickListener {
    /**
     * The fragment's numbers are read at click time, so the list as it stands then is used.
     */
    final ContactDetailFragment fragment;

    ContactDetailHikeClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens Hike with the first stored number. phoneNumbers needs at least one entry for
        // get(0).
        new AppLauncher(this.fragment.getActivity()).openHike(this.fragment.phoneNumbers.get(0));
    }
}
