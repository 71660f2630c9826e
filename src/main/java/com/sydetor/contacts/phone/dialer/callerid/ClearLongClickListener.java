/*
 * On a long press of the clear key, wipes the number and name, resets the add icon, match index
 * and call button, runs a null search, plays a key sound and fades the contact photo back in.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ClearLongClickListener implements View.OnLongClickListener {
    final DialpadFragment dialer;

    ClearLongClickListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public boolean onLongClick(View v) {
        dialer.numberText.setText("");
        dialer.nameText.setText("");
        dialer.addButton.setImageDrawable(dialer.themeHelper.getDrawableValue("d_add", dialer.resources));
        dialer.showDialKeys();
        dialer.contactManager.search(null);
        dialer.playKeySound("9", dialer.keypadPlayer);
        dialer.contactIndex = 0;
        dialer.resetCallButton();
        dialer.fadeInContactPhoto();
        // Returning false leaves the long press unconsumed, so a normal click on the key may still
        // follow.
        return false;
    }
}
