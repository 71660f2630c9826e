/*
 * Closes the popup, opens AddNewContactActivity prefilled with the number, and finishes the detail
 * activity.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;

class CreateContactRunnable implements Runnable {
    final CreateContactClickListener parent;

    CreateContactRunnable(CreateContactClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        parent.dialog.dismiss();
        Intent intent = new Intent(parent.parent.activity, AddNewContactActivity.class);
        // Both extras are strings; "fromcalllog" carries the text "true", not a boolean, so the
        // receiver must read it as a string.
        intent.putExtra("number", "" + parent.parent.activity.numberExtra);
        intent.putExtra("fromcalllog", "true");
        parent.parent.activity.startActivity(intent);
        parent.parent.activity.finish();
        parent.parent.activity.overridePendingTransition(R.anim.bottom_popup_dialog_enter, R.anim.hold);
    }
}
