/*
 * Handles a tap on a group member row. It builds the contact's lookup URI from the adapter's
 * cursor. Then it either adds that contact to favorites, while a favorite is being picked, or
 * opens the contact detail screen with a slide transition.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {
    final GroupMembersFragment fragment;

    GroupMemberItemClickListener(GroupMembersFragment groupMembersFragment) {
        this.fragment = groupMembersFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Cursor cursor = this.fragment.adapter.getCursor();
        // The cursor is moved to the tapped row so that the column reads below return that row's
        // contact id and lookup key.
        cursor.moveToPosition(position);
        Uri lookupUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(cursor.getColumnIndex("contact_id")), cursor.getString(cursor.getColumnIndex("lookup")));
        // When picking a favorite, the tapped contact is added and the first tab is shown again
        if (DialpadState.pickingFavorite) {
            // The flag is cleared first, so picking mode ends after one tap even when the name
            // lookup comes back empty.
            DialpadState.pickingFavorite = false;
            // Prefixing with an empty string turns a null name into the text "null", so only a
            // truly empty name skips the add.
            String name = "" + ContactLookupHelper.getContactName(this.fragment.getActivity().getApplicationContext(), lookupUri);
            if (!name.equals("")) {
                ContactLookupHelper.addToFavorites(this.fragment.getActivity().getApplicationContext(), name);
                Toast.makeText(this.fragment.getActivity().getApplicationContext(), name + " Added to favorite", Toast.LENGTH_SHORT).show();
            }
            // After a pick, the main pager goes back to its first page.
            Starting_Activity.viewPager.setCurrentItem(0);
            return;
        }
        Intent intent = new Intent(this.fragment.getActivity(), ContactDetailActivity.class);
        intent.setData(lookupUri);
        intent.putExtra("backlabel", "Contacts");
        this.fragment.startActivity(intent);
        // Records in a static flag that a detail screen was opened from this list.
        ContactsFragment.openingDetail = true;
        this.fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
