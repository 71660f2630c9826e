/*
 * Keeps a list row's container and name label so that ContactsCursorAdapter can refill a reused
 * row without looking up its views again.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.TextView;

class ContactViewHolder {
    View contentView;
    TextView nameView;
    final GroupMembersFragment fragment;

    ContactViewHolder(GroupMembersFragment groupMembersFragment) {
        this.fragment = groupMembersFragment;
    }
}
