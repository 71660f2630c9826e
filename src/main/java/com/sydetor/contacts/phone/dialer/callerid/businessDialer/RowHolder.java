/*
 * Caches the views of one members list row, so MembersAdapter and ToggleClickListener reach them
 * without lookups. The tag on contactLayout is read as the row position.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RowHolder {
    final MembersAdapter adapter;
    LinearLayout outerLayout;
    LinearLayout contactLayout;
    TextView name;
    ImageView icon;
    CheckBox checkBox;
    TextView number;

    RowHolder(MembersAdapter adapter) {
        this.adapter = adapter;
    }
}
