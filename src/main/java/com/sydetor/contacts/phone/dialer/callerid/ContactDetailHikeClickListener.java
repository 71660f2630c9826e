package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

class HikeClickListener2 implements View.OnClickListener {
    final ContactDetailFragment fragment;

    HikeClickListener2(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Opens Hike with the first stored number. phoneNumbers needs at least one entry for
        // get(0).
        new AppLauncher(this.fragment.getActivity()).openHike(((String) this.fragment.phoneNumbers.get(0)).toString());
    }
}
