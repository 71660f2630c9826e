/*
 * Negative-button handler of the apply-theme confirmation; it only closes the dialog and leaves
 * the stored theme unchanged.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class ThemeCancelListener implements DialogInterface.OnClickListener {
    final ThemeApplyListener owner;
    ThemeCancelListener(ThemeApplyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
