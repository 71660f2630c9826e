/*
 * Closes the add-contact screen on click: the activity first prepares itself to close, then
 * finishes, then swaps in a hold and bottom-popup exit animation.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class AddContactDoneListener implements View.OnClickListener {
    final AddNewContactActivity activity;
    AddContactDoneListener(AddNewContactActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.prepareToClose();
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.bottom_popup_dialog_exit);
    }
}
