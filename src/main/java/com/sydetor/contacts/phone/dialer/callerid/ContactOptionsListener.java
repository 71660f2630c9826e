/*
 * Routes a choice from the photo dialog to AddNewContactActivity: item 0 opens the camera, and any
 * other index opens the gallery.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;

class ContactOptionsListener implements android.content.DialogInterface.OnClickListener {
    final AddNewContactActivity activity;
    ContactOptionsListener(AddNewContactActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == 0){
            activity.openCamera();
        }else{
            activity.openGallery();
        }
    }
}
