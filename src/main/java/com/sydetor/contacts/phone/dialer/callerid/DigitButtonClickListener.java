/*
 * Handles a tap on a dialpad key. A dialing key appends its digit, searches contacts on the whole
 * number and shows the first match. A key tagged with an app launches that app instead. Each
 * instance is bound to one key through its index into digitButtons and the digit string it
 * appends.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.text.TextUtils;
import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.search.SearchItem;

class DigitButtonClickListener implements View.OnClickListener {
    final DialpadFragment dialer;
    final int index;
    final String digit;

    DigitButtonClickListener(DialpadFragment dialer, int index, String digit) {
        this.dialer = dialer;
        this.index = index;
        this.digit = digit;
    }

    @Override
    public void onClick(View view) {
        // A key tagged "empty" dials its digit; any other tag names an app to launch
        if ((dialer.digitButtons[index].getTag()).toString().equals("empty")) {
            // counter counts dialing taps, and the tap hint shows on taps 2 through 9. For
            // example, it shows on neither the first tap nor the tenth.
            dialer.counter++;
            if (dialer.counter >= 2 && dialer.counter < 10)
                dialer.showTapHint();
            String tag = "" + digit;
            dialer.numberText.setText(dialer.numberText.getText() +
                    tag);
            // The number stays on one line and is cut off with an ellipsis at the end once it is
            // too long.
            dialer.numberText.setEllipsize(TextUtils.TruncateAt.END);
            dialer.numberText.setSingleLine(true);
            dialer.contactManager.search(dialer.numberText.getText().toString());
            if (dialer.contactManager.getResults().size() > 0) {
                SearchItem firstMatch = dialer.contactManager.getResults().get(0);
                dialer.nameText.setText(firstMatch.getDisplayName());
            } else {
                dialer.nameText.setText("");
                dialer.addButton.setImageDrawable(dialer.themeHelper.getDrawableValue("d_add", dialer.resources));
                dialer.showDialKeys();
                dialer.resetCallButton();
            }
            dialer.playKeySound(digit, dialer.keypadPlayer);
            dialer.contactIndex = 0;
        } else {
            // The app tag is kept on the dialer as pendingTag before launchApp is called with it.
            dialer.pendingTag = (dialer.digitButtons[index].getTag()).toString();
            dialer.launchApp(dialer.pendingTag);
        }
    }
}
