/*
 * Removes one added phone-number row from the add-contact screen by taking both the row layout and
 * its companion view out of addNumberContainer.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.LinearLayout;

class RemoveRowClickListener implements View.OnClickListener {
    final AddContactFieldClickListener row;
    final LinearLayout linearLayout;
    final View view;

    RemoveRowClickListener(AddContactFieldClickListener row, LinearLayout linearLayout, View view) {
        this.row = row;
        this.linearLayout = linearLayout;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // The container and counter belong to the activity reached through the
        // AddContactFieldClickListener given at construction.
        row.activity.addNumberContainer.removeView(linearLayout);
        // fieldRowIndex drops once per removed view, so it falls by two per click.
        row.activity.fieldRowIndex--;
        row.activity.addNumberContainer.removeView(view);
        row.activity.fieldRowIndex--;

    }
}
