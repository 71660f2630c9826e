/*
 * Dismisses the dialog of its ClearAndDismissClickListener, then reloads the fragment's list. It
 * requeries the call log, builds a new MissedCallAdapter and installs it with setListAdapter.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.provider.CallLog;

class RefreshLogRunnable implements Runnable {
    final ClearAndDismissClickListener owner;

    RefreshLogRunnable(ClearAndDismissClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        // This query keeps only rows that match the fragment's callSelection, sorted by DATE
        // descending so the newest calls come first.
        owner.fragment.callLogCursor = owner.fragment.getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, owner.fragment.callSelection, null, android.provider.CallLog.Calls.DATE + " DESC");

        // The new adapter takes the fragment's current showNames and showPhotos, so list rows keep
        // the mode they had before the delete.
        owner.fragment.adapter = new MissedCallAdapter(owner.fragment, owner.fragment.getActivity().getApplicationContext(), owner.fragment.showNames, owner.fragment.callLogCursor, owner.fragment.showPhotos);

        owner.fragment.setListAdapter(owner.fragment.adapter);
    }
}
