/*
 * Opens the add-contact screen when the add button is tapped. It starts the activity from the
 * hosting fragment and plays a bottom-up enter animation while the current screen holds still.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class AddContactClickListener implements View.OnClickListener {
    final ContactsFragment fragment;
    AddContactClickListener(ContactsFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent=new Intent(fragment.getActivity(),AddNewContactActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.bottom_popup_dialog_enter,R.anim.hold);
    }
}
