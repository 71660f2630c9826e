/*
 * Opens the transition effect selection activity from the settings fragment, then overrides the
 * animation so the new screen slides in while the current one holds.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class TransitionEffectClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    TransitionEffectClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), SelectTransitionEffect.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
