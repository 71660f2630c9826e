package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens Icon_Create_Group with the shared slide-left and hold transition.
 */
class IconCreateGroupClickListener implements View.OnClickListener {
    final SettingsFragment f;
    IconCreateGroupClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), Icon_Create_Group.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
