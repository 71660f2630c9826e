/*
 * Appends the tapped view's tag to the number, plays the star key sound and resets match browsing,
 * without running a contact search.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class StarKeyListener implements View.OnClickListener {
    final DialpadFragment dialer;

    StarKeyListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View view) {
        String tag = "" + view.getTag();
        dialer.numberText.setText(dialer.numberText.getText() + tag);
        dialer.playKeySound("star", dialer.keypadPlayer);
        dialer.contactIndex = 0;
    }
}
