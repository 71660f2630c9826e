/*
 * Toggles the call log list between two modes on each click. With showNames true the button reads
 * edit_text and cancel is hidden; with showNames false it reads done_text and cancel is shown.
 * Either way it re-queries the system call log with the fragment's selection in default sort
 * order, builds a new CallLogAdapter with the updated showNames flag, installs it and then calls
 * onPopupClosed.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.net.Uri;
import android.provider.CallLog;
import android.view.View;

class EditToggleListener implements View.OnClickListener {
    final CallLogListFragment owner;
    EditToggleListener(CallLogListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The button colour and both labels are looked up by name through the theme helper, so the
        // active theme supplies them.
        owner.editButton.setTextColor(owner.themeHelper.getColorValue("call_log_edit_btn_clr", owner.resources));
        if (!owner.showNames) {
            owner.editButton.setText(owner.themeHelper.getStringValue("edit_text", owner.resources));
            owner.cancelButton.setVisibility(View.GONE);
            owner.showNames = true;
            Uri contacts = Uri.parse("content://call_log/calls");
            owner.sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
            // If the query with the fragment's selection throws, it is retried with no selection,
            // which returns every call log row.
            try {
                owner.cursor = owner.getActivity().getContentResolver().query(contacts, null, owner.selection, null, owner.sortOrder);
            } catch (Exception ex) {
                owner.cursor = owner.getActivity().getContentResolver().query(contacts, null, null, null, owner.sortOrder);
            }
            owner.callLogAdapter = new CallLogAdapter(owner.getActivity(), owner.showNames, owner.cursor, owner.showNumbers, owner.themeHelper, owner.resources);
            owner.setListAdapter(owner.callLogAdapter);

        } else {
            owner.editButton.setText(owner.themeHelper.getStringValue("done_text", owner.resources));
            owner.cancelButton.setVisibility(View.VISIBLE);
            owner.showNames = false;
            Uri contacts = Uri.parse("content://call_log/calls");
            owner.sortOrder = CallLog.Calls.DEFAULT_SORT_ORDER;
            try {
                // Same fallback as above: a throwing filtered query is retried unfiltered.
                owner.cursor = owner.getActivity().getContentResolver().query(contacts, null, owner.selection, null, owner.sortOrder);
            } catch (Exception ex) {
                owner.cursor = owner.getActivity().getContentResolver().query(contacts, null, null, null, owner.sortOrder);
            }
            owner.callLogAdapter = new CallLogAdapter(owner.getActivity(), owner.showNames, owner.cursor, owner.showNumbers, owner.themeHelper, owner.resources);
            owner.setListAdapter(owner.callLogAdapter);
        }
        owner.onPopupClosed();
    }
}
