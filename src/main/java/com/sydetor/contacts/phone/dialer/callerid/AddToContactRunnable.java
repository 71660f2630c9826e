/*
 * Closes the popup, then opens the system insert-or-edit contact screen with the number filled in,
 * and finishes the detail activity.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.provider.ContactsContract;

class AddToContactRunnable implements Runnable {
    final AddToContactClickListener parent;

    AddToContactRunnable(AddToContactClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        // The dialog is dismissed before finish so it does not outlive its activity's window.
        parent.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.putExtra("phone", parent.parent.activity.numberExtra);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        parent.parent.activity.startActivity(intent);
        parent.parent.activity.finish();
    }
}
