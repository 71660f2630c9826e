/*
 * Appends + to the number on a long press, plays the 0 key sound and resets match browsing.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class PlusLongClickListener implements View.OnLongClickListener {
    final DialpadFragment dialer;

    PlusLongClickListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public boolean onLongClick(View v) {
        dialer.numberText.setText(dialer.numberText.getText() + "+");
        dialer.playKeySound("0", dialer.keypadPlayer);
        dialer.contactIndex = 0;
        // Returning true consumes the long press, so no click on the view follows it.
        return true;
    }
}
