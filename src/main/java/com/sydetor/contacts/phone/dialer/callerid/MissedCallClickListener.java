/*
 * Switches the recents screen to the missed-calls tab: shows Edit with its themed label, hides
 * Cancel, gives both tab buttons their hover backgrounds and puts the missed-calls list in the
 * shared viewfragmiss container.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class MissedCallClickListener implements View.OnClickListener {
    final RecentsFragment fragment;

    MissedCallClickListener(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.editButton.setVisibility(View.VISIBLE);
        fragment.editButton.setText(fragment.themeHelper.getStringValue("edit_text", fragment.resources));
        fragment.cancelButton.setVisibility(View.GONE);
        // The two color keys are swapped compared with AllCallsClickListener.
        fragment.allCallsButton.setTextColor(fragment.themeHelper.getColorValue("missed_call_color", fragment.resources));
        fragment.missedCallButton.setTextColor(fragment.themeHelper.getColorValue("all_color", fragment.resources));
        // Both buttons take their hover drawables here, while AllCallsClickListener sets the plain
        // ones, which marks which tab is active.
        fragment.allCallsButton.setBackground(fragment.themeHelper.getDrawableValue("button_all_hover", fragment.resources));
        fragment.missedCallButton.setBackground(fragment.themeHelper.getDrawableValue("button_misscall_hover", fragment.resources));
        fragment.fragmentManager = fragment.getActivity().getSupportFragmentManager();
        // Created once and cached on the RecentsFragment, so switching back reuses the same list
        // instance.
        if (fragment.missedCallsFragment == null) {
            fragment.missedCallsFragment = new CallLogFragment();
        }
        fragment.transaction = fragment.fragmentManager.beginTransaction();
        fragment.transaction.replace(R.id.viewfragmiss, fragment.missedCallsFragment);
        fragment.transaction.commit();
    }
}
