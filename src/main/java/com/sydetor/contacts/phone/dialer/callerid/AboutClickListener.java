package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens About; the fragment must be attached, since getActivity() is null otherwise.
 */
class AboutClickListener implements View.OnClickListener {
    final SettingsFragment f;
    AboutClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), About.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
