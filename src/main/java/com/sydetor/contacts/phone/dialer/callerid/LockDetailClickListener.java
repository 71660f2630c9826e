/*
 * Opens the lock detail screen from the settings fragment using an explicit intent, then applies a
 * slide-left enter and hold exit animation to that launch.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class LockDetailClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    LockDetailClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), Lockdetail.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
