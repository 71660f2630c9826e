/*
 * Handles a tap on a contact-list row. It reads the tapped row from the list adapter's cursor and
 * builds a lookup URI for that contact. If a favorite is being picked, it adds the contact to
 * favorites and returns the pager to its first page; otherwise it opens the contact's detail
 * screen.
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

class ContactItemClickListener implements AdapterView.OnItemClickListener{
    final ContactListFragment fragment;

    ContactItemClickListener(ContactListFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick( AdapterView l, View v, int position, long id ) {
        Cursor cursor = fragment.adapter.getCursor();
        // Moves the adapter's cursor to the tapped row, so that columns 0 (contact id) and 1
        // (lookup key) belong to that contact.
        cursor.moveToPosition(position);
        Uri contactUri;
        // Both branches read the same columns, because ContactsQuery and ContactsQueryAlt both
        // place the id at index 0 and the lookup key at index 1.
        if(fragment.sortByLastName) {

            contactUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1));
        }else {
            contactUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(0), cursor.getString(1));
        }
        // Clears the pick flag first, so only this one tap counts as a favorite pick and the next
        // tap opens details.
        if(DialpadState.pickingFavorite){
            DialpadState.pickingFavorite=false;
            String msg = "";
            msg += "" + ContactLookupHelper.getContactName(fragment.getActivity().getApplicationContext(), contactUri);
            if (!msg.equals("")) {
                ContactLookupHelper.addToFavorites(fragment.getActivity().getApplicationContext(), msg);
                msg = msg + " Added to favorite";
                Toast.makeText(fragment.getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
            // After a pick, the pager returns to its first page.
            Starting_Activity.viewPager.setCurrentItem(0);
        }else {
            Intent intent = new Intent(fragment.getActivity(), ContactDetailActivity.class);
            intent.setData(contactUri);
            intent.putExtra("backlabel", "Contacts");
            fragment.startActivity(intent);
            // Tells ContactsFragment.onPause to keep an expanded search open while the detail
            // screen is in front.
            ContactsFragment.openingDetail = true;
            fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);

        }
    }
}
