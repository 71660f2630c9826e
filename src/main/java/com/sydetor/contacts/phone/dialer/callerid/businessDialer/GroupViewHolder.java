/*
 * Holds one row's icon, name and layout views. It is created in GroupAdapter.newView and stored as
 * the row's tag for bindView.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupViewHolder
{
    final GroupAdapter adapter;
    ImageView icon;
    TextView nameView;
    LinearLayout layout;
    GroupViewHolder(GroupAdapter adapter)
    {
        this.adapter = adapter;
    }
}
