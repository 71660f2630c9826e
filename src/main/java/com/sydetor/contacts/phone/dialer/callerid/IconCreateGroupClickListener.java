/*
 * Launches the group icon creation activity from the settings fragment, then overrides the
 * transition so the new screen slides in while the current one holds.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class IconCreateGroupClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    IconCreateGroupClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), Icon_Create_Group.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
