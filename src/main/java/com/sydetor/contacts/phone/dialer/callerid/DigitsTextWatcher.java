/*
 * Fades the dialer's action buttons in when the number field gains its first character and out
 * when it becomes empty. pressCount works as a 0/1 flag so each fade runs once per change.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.text.Editable;
import android.text.TextWatcher;

class DigitsTextWatcher implements TextWatcher {
    final DialpadFragment dialer;

    DigitsTextWatcher(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This reads numberText, not the editable argument. For example, typing "1" then "2" fades
        // in once, and deleting both fades out once.
        if (dialer.numberText.getText().toString().length() > 0) {
            if (dialer.pressCount == 0) {
                dialer.fadeInActionButtons();
                dialer.pressCount = 1;
            }
        } else if (dialer.numberText.getText().toString().length() == 0) {
            if (dialer.pressCount == 1) {
                dialer.fadeOutActionButtons();
                dialer.pressCount = 0;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
}
