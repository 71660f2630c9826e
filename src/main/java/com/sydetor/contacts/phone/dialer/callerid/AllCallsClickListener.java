/*
 * Switches the recents screen to the all-calls tab: shows Edit with its themed label, hides
 * Cancel, restores the normal colors and backgrounds on both tab buttons and puts the all-calls
 * list in the shared container.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class AllCallsClickListener implements View.OnClickListener {
    final RecentsFragment fragment;

    AllCallsClickListener(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editButton.setVisibility(View.VISIBLE);
        fragment.editButton.setText(fragment.themeHelper.getStringValue("edit_text", fragment.resources));
        fragment.cancelButton.setVisibility(View.GONE);
        fragment.allCallsButton.setTextColor(fragment.themeHelper.getColorValue("all_color", fragment.resources));
        fragment.missedCallButton.setTextColor(fragment.themeHelper.getColorValue("missed_call_color", fragment.resources));
        fragment.allCallsButton.setBackground(fragment.themeHelper.getDrawableValue("button_all", fragment.resources));
        fragment.missedCallButton.setBackground(fragment.themeHelper.getDrawableValue("button_misscall", fragment.resources));
        fragment.fragmentManager = fragment.getActivity().getSupportFragmentManager();
        // The list fragment is created once and cached on the RecentsFragment, so later taps reuse
        // the same instance.
        if (fragment.allCallsFragment == null) {
            fragment.allCallsFragment = new CallLogListFragment();
        }
        fragment.transaction = fragment.fragmentManager.beginTransaction();
        // replace removes whatever this container held before, such as the missed-calls or flagged
        // list.
        fragment.transaction.replace(R.id.viewfragmiss, fragment.allCallsFragment);
        fragment.transaction.commit();
    }
}
