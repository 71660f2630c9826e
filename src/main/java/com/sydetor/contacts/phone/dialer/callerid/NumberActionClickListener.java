/*
 * Asks the detail fragment to create a home-screen shortcut named by the shown contact's trimmed
 * toolbar title.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class NumberActionClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    NumberActionClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.createHomeShortcut("" + this.fragment.collapsingToolbar.getTitle().toString().trim());
    }
}
