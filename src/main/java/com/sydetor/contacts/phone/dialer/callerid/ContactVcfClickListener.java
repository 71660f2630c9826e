/*
 * Opens the screen that builds a VCF file of all contacts, launched from the settings fragment
 * with a slide-left enter animation while the current screen holds.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class ContactVcfClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    ContactVcfClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), CreateAllContactVcf.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
