/*
 * Click handler that closes the field picker owned by the AddFieldClickListener it was created
 * with.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ContactFieldsActionListener implements View.OnClickListener {
    final AddFieldClickListener h;
    ContactFieldsActionListener(AddFieldClickListener h) { this.h = h; }
    @Override public void onClick(View v) { h.closeFieldPicker(); }
}
