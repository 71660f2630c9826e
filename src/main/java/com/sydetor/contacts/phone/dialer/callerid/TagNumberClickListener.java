package com.sydetor.contacts.phone.dialer.callerid;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Replaces the list with a new ContactsFragment2 on every tap and hides Edit and Cancel. The
 * instance is not stored, so onStop does not remove it.
 */
class TagNumberClickListener implements View.OnClickListener {
    final MissedCallFragment fragment;

    TagNumberClickListener(MissedCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editButton.setVisibility(View.GONE);
        fragment.cancelButton.setVisibility(View.GONE);
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();

        ContactsFragment2 cF2 = new ContactsFragment2();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.viewfragmiss, cF2);

        transaction.commit();


    }
}
