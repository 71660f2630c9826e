/*
 * Opens the add-contact activity's imageDialog on a tap. The dialog is read at click time, so it
 * has to exist by the first tap.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

/**
 * A click on the contact picture asks where the photo comes from: the camera or the gallery.
 */
class PhotoClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    PhotoClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageDialog.show();
    }
}
