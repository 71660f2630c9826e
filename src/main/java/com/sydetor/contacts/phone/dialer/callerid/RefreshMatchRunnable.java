/*
 * Re-runs the contact search on the current number and shows the first match's name and photo.
 * With no match, the name and photo are left as they were.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import com.sydetor.contacts.phone.dialer.callerid.search.SearchItem;

class RefreshMatchRunnable implements Runnable {
    final DialpadFragment dialer;

    RefreshMatchRunnable(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void run() {
        // As a Runnable, it searches whatever the field holds when it runs, not when it was
        // posted.
        dialer.contactManager.search(dialer.numberText.getText().toString());
        if (dialer.contactManager.getResults().size() > 0) {
            SearchItem firstMatch = dialer.contactManager.getResults().get(0);
            dialer.nameText.setText(firstMatch.getDisplayName());
            dialer.showContactPhoto(firstMatch.getPhoneNumber());
        }
    }
}
