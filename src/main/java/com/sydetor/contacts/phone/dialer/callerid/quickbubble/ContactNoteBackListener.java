/*
 * Click handler that passes a tap to the contact note screen's back action, the same one the
 * system back key runs.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.view.View;

class ContactNoteBackListener implements View.OnClickListener
{
    final ViewContactNote note;

    ContactNoteBackListener(ViewContactNote note)
    {
        this.note = note;
    }

    @Override
    public void onClick(View view)
    {
        note.onBackPressed();
    }
}
