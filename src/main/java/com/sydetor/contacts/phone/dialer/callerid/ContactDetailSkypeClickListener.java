package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

class SkypeClickListener2 implements View.OnClickListener {
    final ContactDetailFragment fragment;

    SkypeClickListener2(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Only the first stored number is used. An empty phoneNumbers list makes get(0) throw.
        new AppLauncher(this.fragment.getActivity()).openSkype(((String) this.fragment.phoneNumbers.get(0)).toString());
    }
}
