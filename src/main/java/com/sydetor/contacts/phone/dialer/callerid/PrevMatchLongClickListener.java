/*
 * Steps backward through the current contact search results on a long press, wrapping from the
 * first result to the last. It loads the chosen contact's name, number, speed dial state and photo
 * into the dialpad.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class PrevMatchLongClickListener implements View.OnLongClickListener {
    final DialpadFragment dialer;

    PrevMatchLongClickListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public boolean onLongClick(View v) {
        if (dialer.contactManager.getResults().size() > 0) {
            // If contactIndex is past the end of the results, it is only reset to 0 and nothing is
            // shown.
            if (dialer.contactManager.getResults().size() > dialer.contactIndex) {
                // A positive lastContactIndex is a saved position. The press steps back from it
                // once, then sets it to -1 so later presses use contactIndex. For example,
                // lastContactIndex 3 gives contactIndex 2.
                if (dialer.lastContactIndex > 0) {
                    dialer.contactIndex = --dialer.lastContactIndex;
                    dialer.lastContactIndex = -1;
                } else {
                    dialer.contactIndex--;
                    // This wraps at the start. For example, from index 0 with 5 results, the index
                    // becomes 4.
                    if (dialer.contactIndex < 0) {
                        dialer.contactIndex = dialer.contactManager.getResults().size() - 1;
                    }
                }
                dialer.currentContact = dialer.contactManager.getResults().get(dialer.contactIndex);
                dialer.nameText.setText(dialer.currentContact.getDisplayName());
                dialer.numberText.setText(dialer.currentContact.getPhoneNumber());
                dialer.setupSpeedDial();
                dialer.showContactPhoto(dialer.currentContact.getPhoneNumber());
            } else {
                dialer.contactIndex = 0;
            }
        }
        return true;
    }
}
