/*
 * Holds one contact row's views; newView builds it and stores it as the row tag, so bindView skips
 * the view lookups.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContactHolder {
    final ContactsAdapter adapter;

    public TextView name;
    public TextView number;
    public CheckBox checkBox;
    public LinearLayout layout;

    public ContactHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }
}
