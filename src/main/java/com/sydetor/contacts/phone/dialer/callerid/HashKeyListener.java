/*
 * Appends the tapped view's tag to the number, plays the hash key sound and resets match browsing,
 * without running a contact search.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class HashKeyListener implements View.OnClickListener {
    final DialpadFragment dialer;

    HashKeyListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View view) {
        // The appended text is whatever tag the view carries.
        String tag = "" + view.getTag();
        dialer.numberText.setText(dialer.numberText.getText() + tag);
        dialer.playKeySound("hash", dialer.keypadPlayer);
        dialer.contactIndex = 0;
    }
}
