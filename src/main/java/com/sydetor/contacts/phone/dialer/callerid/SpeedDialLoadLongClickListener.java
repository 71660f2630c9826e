/*
 * Loads the speed dial number stored for one key on a long press and shows it on the dialpad with
 * its contact match. If nothing is stored, a toast explains how to set one up.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.Toast;

import com.sydetor.contacts.phone.dialer.callerid.search.SearchItem;

class SpeedDialLoadLongClickListener implements View.OnLongClickListener{
    final DialpadFragment dialer;
    final String key;

    SpeedDialLoadLongClickListener(DialpadFragment dialer, String key) {
        this.dialer = dialer;
        this.key = key;
    }

    @Override
    public boolean onLongClick(View view) {
        String speedDialIndex = "" + key;
        // The dialer's dialerPrefs is repointed to the speeddialpref file on every press, and key
        // names the entry to read.
        dialer.dialerPrefs = dialer.getActivity().getSharedPreferences("speeddialpref", dialer.getActivity().MODE_PRIVATE);
        String speedDial = dialer.dialerPrefs.getString(speedDialIndex, "");
        if (speedDial != "") {
            dialer.numberText.setText(speedDial);
            dialer.contactManager.search(speedDial);
            if (dialer.contactManager.getResults().size() > 0) {
                SearchItem firstMatch = dialer.contactManager.getResults().get(0);
                dialer.nameText.setText(firstMatch.getDisplayName());
                // The photo is looked up by the stored number, not by the match's own number.
                dialer.showContactPhoto(speedDial);
                dialer.setupSpeedDial();
            } else {
                dialer.showDialKeys();
                dialer.nameText.setText("");
                dialer.addButton.setImageDrawable(dialer.themeHelper.getDrawableValue("d_add", dialer.resources));
                dialer.resetCallButton();
            }
        } else {
            Toast.makeText(dialer.getActivity().getApplicationContext(), "Tap & Hold # to Setup Speed Dial", Toast.LENGTH_SHORT).show();
        }
        // Match browsing goes back to the first result in every branch.
        dialer.contactIndex = 0;
        return true;
    }
}
