/*
 * Click handler that closes the contact note screen by running its back action, as the back key
 * would.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

class ContactNoteCloseListener implements View.OnClickListener
{
    final ViewContactNote note;

    ContactNoteCloseListener(ViewContactNote note)
    {
        this.note = note;
    }

    @Override
    public void onClick(View view)
    {
        note.onBackPressed();
    }
}
