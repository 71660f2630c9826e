/*
 * Applies a popup menu choice to one contact field. The label shows the chosen title, and the
 * input's tag becomes that title plus a counter kept on the host's activity.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

class MenuItemSelectListener implements PopupMenu.OnMenuItemClickListener {

    final AddContactFieldClickListener host;
    final TextView label;
    final EditText input;

    MenuItemSelectListener(AddContactFieldClickListener host, TextView label, EditText input) {
        this.host = host;
        this.label = label;
        this.input = input;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        label.setText(item.getTitle().toString());
        // The counter rises before the tag is built. For example, with the counter at 2, choosing
        // an item titled "Home" tags the input "Home3".
        host.activity.fieldCounter++;
        input.setTag(item.getTitle().toString() + host.activity.fieldCounter);
        return true;
    }
}
