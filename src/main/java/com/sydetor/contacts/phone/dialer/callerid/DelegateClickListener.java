/*
 * Forwards a tap on the view it is attached to onto the fragment's reminderText, so that view's
 * own click handling runs.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class DelegateClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    DelegateClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.reminderText.performClick();
    }
}
