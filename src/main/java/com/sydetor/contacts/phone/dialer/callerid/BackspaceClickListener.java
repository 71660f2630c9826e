/*
 * Deletes the last character of the dialed number and refreshes the contact name shown for the
 * shorter number.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.search.SearchItem;

class BackspaceClickListener implements View.OnClickListener {
    final DialpadFragment dialer;

    BackspaceClickListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View v) {
        String currentDigits = dialer.numberText.getText().toString();
        // Match browsing, the add icon and the dial keys are reset even when the field is already
        // empty.
        dialer.contactIndex = 0;
        dialer.addButton.setImageDrawable(dialer.themeHelper.getDrawableValue("d_add", dialer.resources));
        dialer.showDialKeys();
        // Nothing more happens on an empty field. For example, "123" becomes "12" and is searched,
        // and the name shows the top match. If nothing matches, the old name stays on screen.
        if (currentDigits.length() >= 1) {
            String newDigits = currentDigits.substring(0, currentDigits.length() - 1);
            dialer.numberText.setText(newDigits);

            dialer.playKeySound("9", dialer.keypadPlayer);
            if (newDigits.length() == 0) {
                dialer.nameText.setText("");
                // Once the last digit is gone, the name is cleared and search gets null rather
                // than an empty string, as in the clear long-press handler.
                dialer.contactManager.search(null);
            } else {
                dialer.contactManager.search(newDigits);
                if (dialer.contactManager.getResults().size() > 0) {
                    SearchItem firstMatch = dialer.contactManager.getResults().get(0);
                    dialer.nameText.setText(firstMatch.getDisplayName());
                }
            }
            dialer.resetCallButton();
        }
    }
}
