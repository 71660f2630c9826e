/*
 * Second step of a member delete, run after the slide-out. It hides the view, deletes the member
 * by group id and number, and reloads the list on the UI thread through SwapCursorRunnable.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.app.Activity;
import android.view.View;

class DeleteRunnable implements Runnable
{
    final DeleteClickListener parent;

    final View view;
    /**
     * Holds the member's phone number.
     */
    final String name;
    /**
     * Holds the group id, not a row position; SwapCursorRunnable reloads that group.
     */
    final int position;

    DeleteRunnable(DeleteClickListener parent, final View view, int groupId, String phoneNumber)
    {
        this.parent = parent;
        this.view = view;
        this.position = groupId;
        this.name = phoneNumber;
    }

    @Override
    public void run()
    {
        view.setVisibility(View.INVISIBLE);

        parent.adapter.dbHelper.deleteMember(position, name);

        ((Activity) parent.context).runOnUiThread(new SwapCursorRunnable(this));
    }
}
