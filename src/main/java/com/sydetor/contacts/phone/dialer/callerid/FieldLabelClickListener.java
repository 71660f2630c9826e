/*
 * Each instance is bound to one row's label and input, so a click calls the host's showFieldMenu
 * with that exact pair plus the clicked view.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A click on an added number row's label opens the label menu for that row's label and field.
 */
class FieldLabelClickListener implements View.OnClickListener {
    final AddContactFieldClickListener host;
    final TextView label;
    final EditText input;

    FieldLabelClickListener(AddContactFieldClickListener host, TextView label, EditText input) {
        this.host = host;
        this.label = label;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        host.showFieldMenu(label, input, v);
    }
}
