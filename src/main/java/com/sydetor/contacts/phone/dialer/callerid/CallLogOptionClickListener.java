/*
 * Closes the long-press popup when its option strip is tapped. It resets the adapter's selection
 * first, then dismisses the adapter's current popupWindow.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * Handles background click in long-click popup to dismiss
 */
class CallLogOptionClickListener implements View.OnClickListener {

    final CallLogLongClickListener parentListener;

    CallLogOptionClickListener(CallLogLongClickListener parent) {
        this.parentListener = parent;
    }

    @Override
    public void onClick(View v) {
        parentListener.adapter.resetSelection();
        parentListener.adapter.popupWindow.dismiss();
    }
}
