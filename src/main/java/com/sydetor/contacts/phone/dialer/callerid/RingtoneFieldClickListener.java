/*
 * Launches a content picker for any audio type, using the activity's requestRingtone code so its
 * result handler can tell this pick apart from the others.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

/**
 * A click on the ringtone field picks an audio file; onActivityResult shows its path in the field
 * and keeps it as the contact's ringtone.
 */
class RingtoneFieldClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;

    RingtoneFieldClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        activity.startActivityForResult(intent, activity.requestRingtone);
    }
}
