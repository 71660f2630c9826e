/*
 * Opens ViewContactNote for the current number, wrapped as a one-element "all_number" list in a
 * Bundle sent as the "numbers" extra, the same shape CallRecordingClickListener uses.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.quickbubble.ViewContactNote;

import java.util.ArrayList;

class ViewContactNoteClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    ViewContactNoteClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        ArrayList<String> numbersList = new ArrayList<>();
        numbersList.add(activity.numberExtra);
        bundle.putStringArrayList("all_number", numbersList);
        Intent noIntent = new Intent(activity, ViewContactNote.class);
        noIntent.putExtra("numbers", bundle);

        activity.startActivity(noIntent);
        // Must follow startActivity directly for the slide-left entry animation to apply.
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
