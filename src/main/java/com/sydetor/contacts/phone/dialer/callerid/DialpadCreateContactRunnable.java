/*
 * Last step of the create path, run on the UI thread once the slide-down has started.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;

/**
 * Runs after the slide-down delay. It dismisses the popup and passes the pending number to
 * AddNewContactActivity.
 */
class DialpadCreateContactRunnable implements Runnable {
    final DialpadCreateContactClickListener parent;

    DialpadCreateContactRunnable(DialpadCreateContactClickListener parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        Intent addContact = new Intent(parent.parent.dialer.getActivity(), AddNewContactActivity.class);
        // The number goes in the "number" extra, which the new contact screen reads.
        addContact.putExtra("number", "" + parent.parent.dialer.pendingNumber);
        parent.parent.dialer.startActivity(addContact);
        parent.parent.dialer.contactIndex = 0;
        // overridePendingTransition takes effect only when called right after startActivity: the
        // new screen slides in from the bottom while this one holds.
        parent.parent.dialer.getActivity().overridePendingTransition(R.anim.bottom_popup_dialog_enter, R.anim.hold);
    }
}
