/*
 * Caches the two views of one contact list row, so binding a recycled row needs no view lookups.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one contact row, set as the row tag by newView and read back in bindView.
 */
class ContactListViewHolder {
    TextView nameView;
    View contactView;

    ContactListViewHolder() {

    }
}
