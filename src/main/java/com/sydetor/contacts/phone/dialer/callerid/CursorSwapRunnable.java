/*
 * Posted to the UI thread by CallLogDeleteRunnable; hands the freshly queried cursor to the list
 * adapter so the list redraws after a delete.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;

/**
 * Swaps cursor on UI thread after deletion
 */
class CursorSwapRunnable implements Runnable {

    final CallLogDeleteRunnable deleteRunnable;
    final Cursor updatedCursor;

    CursorSwapRunnable(CallLogDeleteRunnable deleteRunnable, Cursor updatedCursor) {
        this.deleteRunnable = deleteRunnable;
        this.updatedCursor = updatedCursor;
    }

    @Override
    public void run() {
        deleteRunnable.listener.adapter.swapCursor(updatedCursor);
    }
}
