package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens DualSimSetupActivity; this needs the fragment attached so getActivity() is not null.
 */
class DualSimSetupClickListener implements View.OnClickListener {
    final SettingsFragment f;
    DualSimSetupClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), DualSimSetupActivity.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
