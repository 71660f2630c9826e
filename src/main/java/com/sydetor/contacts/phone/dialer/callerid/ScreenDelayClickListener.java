package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens ScreenDelayActivity; the fragment has to be attached, because getActivity() is null
 * otherwise.
 */
class ScreenDelayClickListener implements View.OnClickListener {
    final SettingsFragment f;
    ScreenDelayClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), ScreenDelayActivity.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
