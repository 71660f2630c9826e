/*
 * Opens the contacts fragment's group popup. It fills the popup from contact_group_menu and
 * attaches a listener that switches the list to the chosen entry.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class GroupMenuClickListener implements View.OnClickListener
{
    final ContactsFragment fragment;

    GroupMenuClickListener(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.groupMenu.getMenuInflater().inflate(R.menu.contact_group_menu, fragment.groupMenu.getMenu());
        fragment.groupMenu.setOnMenuItemClickListener(new GroupMenuItemClickListener(this));
        fragment.groupMenu.show();
    }
}
