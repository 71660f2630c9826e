/*
 * Applies a choice from the group popup. It shows the list container, puts either the full contact
 * list or a group members list in listcontact, updates the title, and saves the chosen id under
 * group_by. Only one of contactListFragment and groupFragment is left non-null, and
 * SearchTextWatcher uses that to pick which list to filter.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

class GroupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    final GroupMenuClickListener owner;

    GroupMenuItemClickListener(GroupMenuClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        int itemId = menuItem.getItemId();
        owner.fragment.listContainer.setVisibility(View.VISIBLE);
        if (itemId == 999) {
            // all contacts
            owner.fragment.groupFragment = null;
            owner.fragment.contactListFragment = new ContactListFragment();
            owner.fragment.transaction = owner.fragment.fragmentManager.beginTransaction();
            owner.fragment.transaction.replace(R.id.listcontact, owner.fragment.contactListFragment);
            // commitAllowingStateLoss lets the swap go through even after the activity state was
            // saved; the change can then be lost on a restore.
            owner.fragment.transaction.commitAllowingStateLoss();
            owner.fragment.titleView.setText(owner.fragment.resourceHelper.getStringValue("all_contacts_text", owner.fragment.resources));
        } else {
            owner.fragment.contactListFragment = null;
            // Any id other than 999 is taken as a group row id and passed to the new fragment as
            // group_id.
            owner.fragment.groupFragment = new GroupMembersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("group_id", itemId);
            owner.fragment.groupFragment.setArguments(bundle);
            owner.fragment.transaction = owner.fragment.fragmentManager.beginTransaction();
            owner.fragment.transaction.replace(R.id.listcontact, owner.fragment.groupFragment);
            owner.fragment.transaction.commitAllowingStateLoss();
            // The id is an int, so joining it into the selection gives a single numeric match such
            // as _id = 7.
            String selection = ContactsContract.Groups._ID + " = " + itemId;
            Cursor cursor = owner.fragment.getActivity().getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                    new String[]{ContactsContract.Groups._ID,
                            ContactsContract.Groups.TITLE},
                    selection, null, null);
            // If the query returns null or no row, the title keeps its previous text.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    owner.fragment.titleView.setText(cursor.getString(1));
                }
            }
        }
        owner.fragment.prefsEditor.putInt("group_by", itemId);
        // commit writes the preference synchronously, so the choice is stored before the handler
        // returns true to mark the click handled.
        owner.fragment.prefsEditor.commit();
        return true;
    }
}
