/*
 * Opens the About screen from the settings fragment, building the explicit intent with the
 * application context and applying a slide-in animation once the activity has been started.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    AboutClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), About.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
