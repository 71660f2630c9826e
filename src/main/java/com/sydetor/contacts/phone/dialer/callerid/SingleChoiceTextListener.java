/*
 * Dialog item handler that writes the tapped entry, chosen by its index in items, into the owning
 * activity's account selection view.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class SingleChoiceTextListener implements DialogInterface.OnClickListener {
    final NumberChoiceClickListener owner;
    final CharSequence[] items;
    SingleChoiceTextListener(NumberChoiceClickListener owner, CharSequence[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        owner.activity.selectAccountView.setText(items[i]);
    }
}
