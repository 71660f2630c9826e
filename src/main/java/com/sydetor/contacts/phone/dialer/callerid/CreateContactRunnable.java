package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;

class CreateContactRunnable implements Runnable {
    final CreateContactClickListener collC;

    CreateContactRunnable(CreateContactClickListener listener) {
        this.collC = listener;
    }

    @Override
    public void run() {
        collC.dia.dismiss();
        Intent intent = new Intent(collC.collB.activity, AddNewContactActivity.class);
        // String concatenation turns a null number into the text "null".
        intent.putExtra("number", "" + collC.collB.activity.numberExtra);
        // Passed as the string "true", not a boolean, so it must be read with getStringExtra.
        intent.putExtra("fromcalllog", "true");
        collC.collB.activity.startActivity(intent);
        // Finishing the detail screen means Back returns past it.
        collC.collB.activity.finish();
        collC.collB.activity.overridePendingTransition(R.anim.bottom_popup_dialog_enter, R.anim.hold);
    }
}
