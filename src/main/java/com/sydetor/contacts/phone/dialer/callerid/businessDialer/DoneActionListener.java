/*
 * Turns the rename field's keyboard action into a click on the dialog's OK button, so both paths
 * run the same RenameClickListener check. Returning true marks the action as handled.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

class DoneActionListener implements TextView.OnEditorActionListener
{
    final GroupAdapter adapter;
    final Button button;

    DoneActionListener(GroupAdapter adapter, Button button)
    {
        this.adapter = adapter;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
    {
        button.performClick();//Clicking the OK button
        return true;
    }
}
