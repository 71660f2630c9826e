/*
 * Last step of the add-to path: it closes the popup, resets the fragment's contactIndex and starts
 * the system contact editor.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.provider.ContactsContract;

/**
 * Runs after the slide-down delay and hands the pending number to the contacts app.
 */
class DialpadAddToContactRunnable implements Runnable {
    final DialpadAddToContactClickListener parent;

    DialpadAddToContactRunnable(DialpadAddToContactClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The dialog is dismissed before the editor opens, so the popup is gone when the user
        // comes back.
        parent.dialog.dismiss();
        parent.parent.dialer.contactIndex = 0;
        // Insert-or-edit with the contact item type lets the user pick an existing contact or make
        // a new one, with the number prefilled.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, parent.parent.dialer.pendingNumber);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        // The editor is started through the fragment, which must still be attached to its activity
        // when the delay ends.
        parent.parent.dialer.startActivity(intent);
    }
}
