/*
 * Opens Skype from the contact detail screen. The fragment's phoneNumbers list is read when the
 * button is tapped, not when this listener is made, so later changes to the list are seen.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

class ContactDetailSkypeClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ContactDetailSkypeClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Only the first stored number is used. An empty phoneNumbers list makes get(0) throw.
        new AppLauncher(this.fragment.getActivity()).openSkype(this.fragment.phoneNumbers.get(0));
    }
}
