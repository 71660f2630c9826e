/*
 * Lets a tap anywhere on a contact row flip its check box. The checked listener set in bindView
 * then updates the selection.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.view.View;
import android.widget.CheckBox;

import com.sydetor.contacts.phone.dialer.callerid.R;

class RowClickListener implements View.OnClickListener {
    final ContactsAdapter adapter;

    RowClickListener(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CheckBox box = (CheckBox) view.findViewById(R.id.selectedContact);
        box.setChecked(!box.isChecked());
    }
}
