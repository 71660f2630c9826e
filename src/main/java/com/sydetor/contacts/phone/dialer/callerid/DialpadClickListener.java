/*
 * Advances the dialpad's shown contact through the contact manager's entries on each tap. Each
 * step fills the name and number fields, loads the contact photo onto the call button and turns
 * keys 4 to 9 into app shortcuts.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.search.SearchItem;

class DialpadClickListener implements View.OnClickListener {
    final DialpadFragment dialpad;

    DialpadClickListener(DialpadFragment paramDialpadFragment) {
        dialpad = paramDialpadFragment;
    }

    // Steps through the matched contacts on each tap
    @Override
    public void onClick(View view){
        dialpad.hideTapHint();

        if(dialpad.contactManager.getEntries().size()>0) {
            if(dialpad.contactManager.getEntries().size()>dialpad.contactIndex) {
                // A lastContactIndex of -1 makes this tap skip ahead one entry before reading.
                if (dialpad.lastContactIndex == -1)
                    dialpad.contactIndex++;
                dialpad.currentContact = (SearchItem) dialpad.contactManager.getEntries().get(dialpad.contactIndex);
                dialpad.nameText.setText(dialpad.currentContact.getName());
                dialpad.numberText.setText(dialpad.currentContact.getPhoneNumber());
                dialpad.setupSpeedDial();
                dialpad.showContactPhoto(dialpad.currentContact.getPhoneNumber());
                dialpad.lastContactIndex = dialpad.contactIndex;
                dialpad.contactIndex++;
                // This wraps to the start. With 3 entries, showing index 2 raises contactIndex to
                // 3, which equals the size, so it resets to 0.
                if(dialpad.contactManager.getEntries().size()==dialpad.contactIndex)
                    dialpad.contactIndex = 0;
            }
        }
    }
}
