/*
 * Click handler for one keypad key that appends the clicked view's tag to the passcode field and
 * plays the tone for this listener's digit.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.media.MediaPlayer;
import android.view.View;

class KeypadDigitListener implements View.OnClickListener {
    final Childlock activity;
    final String digit;
    final MediaPlayer tone;
    KeypadDigitListener(Childlock activity, String digit, MediaPlayer tone) {
        this.activity = activity;
        this.digit = digit;
        this.tone = tone;
    }

    @Override
    public void onClick(View v) {
        // The text appended comes from the view's tag, not from the digit field, so the tag and
        // the digit must agree for each key.
        String currentTag = "" + v.getTag();
        activity.passcodeView.setText(activity.passcodeView.getText() + currentTag);
        activity.playDigit(digit, tone);
    }
}
