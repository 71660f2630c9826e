/*
 * Holds the fragment that a long-press handler acts on. Subclasses supply onItemLongClick and read
 * the final field, which the constructor sets once.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.widget.AdapterView;

/**
 * The long-press listener of CallLogListFragment's list. Its body stands in the fragment's
 * onStart, which builds it as an anonymous subclass; the popup's Option* and DismissAnd*
 * listeners reach the fragment through it.
 */
abstract class CallLogItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Set once by the constructor and never reassigned, so every use of this listener acts on the
     * same fragment.
     */
    final CallLogListFragment fragment;

    CallLogItemLongClickListener(CallLogListFragment fragment) {
        this.fragment = fragment;
    }
}
