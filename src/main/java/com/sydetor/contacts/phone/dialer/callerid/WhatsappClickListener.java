/*
 * Opens a WhatsApp chat with the contact's first listed number through AppLauncher; phoneNumbers
 * must hold at least one entry, or get throws.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

class WhatsappClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    WhatsappClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        new AppLauncher(this.fragment.getActivity()).openWhatsappChat(this.fragment.phoneNumbers.get(0));
    }
}
