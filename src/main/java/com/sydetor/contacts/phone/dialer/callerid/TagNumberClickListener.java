package com.sydetor.contacts.phone.dialer.callerid;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Replaces the list with a new FlaggedNumbersFragment on every tap and hides Edit and Cancel. The
 * instance is not stored, so onStop does not remove it.
 */
class TagNumberClickListener implements View.OnClickListener {
    final RecentsFragment fragment;

    TagNumberClickListener(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editButton.setVisibility(View.GONE);
        fragment.cancelButton.setVisibility(View.GONE);
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();

        FlaggedNumbersFragment flaggedNumbersFragment = new FlaggedNumbersFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.viewfragmiss, flaggedNumbersFragment);

        transaction.commit();


    }
}
