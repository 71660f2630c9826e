/*
 * Click handler that empties the child lock passcode field so the user can start typing the code
 * again.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ClearPasscodeListener implements View.OnClickListener {
    final Childlock activity;
    ClearPasscodeListener(Childlock activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.passcodeView.setText("");
    }
}
