/*
 * Opens the readme screen with a slide-left transition, then calls the fragment's onPrepare and
 * onFinish, in that order, after the launch has been requested.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class ReadmeClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    ReadmeClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        Intent activityChangeView = new Intent(fragment.getActivity().getApplicationContext(), Readme.class);
        fragment.startActivity(activityChangeView);
        fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        fragment.onPrepare();
        fragment.onFinish();
    }
}
