/*
 * Opens ContactCallRecording for the current number, passing it as a one-element list under
 * "all_number" in a Bundle stored as the "numbers" extra.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class CallRecordingClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    CallRecordingClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        ArrayList<String> numbersList = new ArrayList<>();
        numbersList.add(activity.numberExtra);
        bundle.putStringArrayList("all_number", numbersList);
        Intent noIntent = new Intent(activity, ContactCallRecording.class);
        noIntent.putExtra("numbers", bundle);
        activity.startActivity(noIntent);
        // Called straight after startActivity so the new screen enters with the slide-left
        // animation while this one holds.
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
