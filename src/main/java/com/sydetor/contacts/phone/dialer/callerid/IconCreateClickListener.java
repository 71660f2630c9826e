package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * Opens Icon_Create; the fragment must be attached, since getActivity() is null otherwise.
 */
class IconCreateClickListener implements View.OnClickListener {
    final SettingsFragment f;
    IconCreateClickListener(SettingsFragment f) { this.f = f; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(f.getActivity().getApplicationContext(), Icon_Create.class);
        f.startActivity(activityChangeView);
        f.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
