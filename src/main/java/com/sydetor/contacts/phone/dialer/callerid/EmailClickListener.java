/*
 * Click listener that starts a mail draft to one contact address.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app to write to the tapped e-mail address of the contact.
 */
class EmailClickListener implements View.OnClickListener {
    private final ContactDetailFragment fragment;
    private final String email;

    EmailClickListener(ContactDetailFragment cDetailFragment, String email) {
        this.fragment = cDetailFragment;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        // SENDTO with a mailto: URI offers only apps that handle e-mail; when none is installed,
        // startActivity throws ActivityNotFoundException.
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
