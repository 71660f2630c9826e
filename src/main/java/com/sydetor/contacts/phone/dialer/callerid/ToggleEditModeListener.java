/*
 * Toggles the fragment's showNames flag together with the edit button's text and the cancel
 * button's visibility. When showNames is false, the button shows edit_text, cancel is hidden and
 * the flag becomes true. Otherwise resetState runs, the button shows done_text, cancel becomes
 * visible and the flag becomes false. Both branches then requery the call log and install a new
 * MissedCallAdapter, so the rows are rebuilt for the new flag.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.provider.CallLog;
import android.view.View;

class ToggleEditModeListener implements View.OnClickListener {
    final CallLogFragment fragment;
    ToggleEditModeListener(CallLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(!fragment.showNames)
        {
            fragment.editButton.setText(fragment.themeResources.getStringValue("edit_text", fragment.resources));
            fragment.cancelButton.setVisibility(View.GONE);
            // The flag is flipped before the adapter is built, because MissedCallAdapter receives
            // showNames when it is constructed and does not see later changes.
            fragment.showNames = true;

            // This query keeps only rows that match callSelection, newest first by DATE; the same
            // query runs in both branches.
            fragment.callLogCursor = fragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, fragment.callSelection, null, android.provider.CallLog.Calls.DATE + " DESC");

            fragment.adapter = new MissedCallAdapter(fragment, fragment.getActivity().getApplicationContext(),fragment. showNames, fragment. callLogCursor, fragment. showPhotos);

            fragment.setListAdapter(fragment. adapter);
        }
        else
        {
            // resetState runs only when showNames goes from true to false, before the button text
            // and the flag change.
            fragment.resetState();
            fragment.editButton.setText(fragment.themeResources.getStringValue("done_text", fragment.resources));
            fragment.cancelButton.setVisibility(View.VISIBLE);
            fragment.showNames = false;

            fragment.callLogCursor = fragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, fragment.callSelection, null, android.provider.CallLog.Calls.DATE + " DESC");

            fragment.adapter = new MissedCallAdapter(fragment, fragment.getActivity().getApplicationContext(), fragment.showNames, fragment.callLogCursor, fragment.showPhotos);

            fragment.setListAdapter(fragment.adapter);
        }
    }
}
