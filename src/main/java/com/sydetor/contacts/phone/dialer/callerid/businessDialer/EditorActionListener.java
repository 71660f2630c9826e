/*
 * Makes the keyboard action key on the group name field press the given button, so typing and
 * tapping run one handler.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final MembersActivity activity;
    final Button button;

    EditorActionListener(MembersActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    /** The create-group dialog of GroupListFragment: its done key clicks "Create Group". */
    EditorActionListener(GroupListFragment fragment, Button button) {
        // The fragment is not kept; only the button is used.
        this((MembersActivity) null, button);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        button.performClick();
        // Every action id is consumed, so the editor's default action never runs.
        return true;
    }
}
