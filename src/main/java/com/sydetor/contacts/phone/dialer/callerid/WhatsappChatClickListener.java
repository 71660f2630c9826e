/*
 * Click handler that opens a WhatsApp chat for one phone number. The fragment and the number are
 * fixed when the listener is built, and the rest is left to AppLauncher.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

/**
 * Opens a WhatsApp chat with the stored number through AppLauncher (the row's WhatsApp icon), using
 * whatever activity the fragment is attached to
 * at click time.
 */
class WhatsappChatClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final String phoneNumber;

    WhatsappChatClickListener(ContactDetailFragment contactDetailFragment, String phoneNumber) {
        this.fragment = contactDetailFragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        // The fragment's activity is read at each click rather than at construction, so a listener
        // that outlives a re-attach still uses the current activity.
        new AppLauncher(this.fragment.getActivity()).openWhatsappChat(this.phoneNumber);
    }
}
