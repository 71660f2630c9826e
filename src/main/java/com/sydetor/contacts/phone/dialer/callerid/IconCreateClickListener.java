/*
 * Launches the icon creation activity from the settings fragment with an explicit
 * application-context intent, followed by a slide-left enter and hold exit animation.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class IconCreateClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    IconCreateClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), Icon_Create.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
