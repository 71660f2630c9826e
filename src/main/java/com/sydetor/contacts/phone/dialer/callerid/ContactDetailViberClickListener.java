/*
 * Opens Viber for the contact on the detail screen, building a new AppLauncher from the fragment's
 * current activity on every tap.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

class ContactDetailViberClickListener implements View.OnClickListener {
    /**
     * The fragment is kept so that phoneNumbers and getActivity are read at tap time.
     */
    final ContactDetailFragment fragment;

    ContactDetailViberClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens Viber with the first stored number. An empty phoneNumbers list makes get(0) throw.
        new AppLauncher(this.fragment.getActivity()).openViber(this.fragment.phoneNumbers.get(0));
    }
}
