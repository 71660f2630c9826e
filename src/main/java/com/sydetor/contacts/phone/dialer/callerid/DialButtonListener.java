/*
 * Handles the call key. If the field is empty, it fills in the last outgoing call and that
 * number's contact match. If a number is present, it saves it, clears the dialpad and builds a
 * CALL intent. The SIM is chosen from four preference keys, the same ones the dual-SIM setup
 * toggles write: service on, always ask, SIM 1 and SIM 2. Always ask opens a picker handled by
 * SimChoiceListener. Otherwise slot 0 or 1 is put on the intent before the call starts.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.CallLog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.search.SearchItem;

class DialButtonListener implements View.OnClickListener {
    final DialpadFragment dialer;

    DialButtonListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View v) {
        dialer.contactIndex = 0;
        dialer.showDialKeys();
        // num is read before the field is refilled, so recalling the last outgoing number does not
        // also place the call. A second tap dials it.
        String num = dialer.numberText.getText().toString().trim();
        String testNum = CallLog.Calls.getLastOutgoingCall(dialer.getActivity().getApplicationContext());
        // Nothing typed yet: bring back the last outgoing number
        if (num.isEmpty() && testNum != "") {
            dialer.numberText.setText(testNum);
            dialer.contactManager.search(testNum);
            if (dialer.contactManager.getResults().size() > 0) {
                SearchItem firstMatch = dialer.contactManager.getResults().get(0);
                dialer.showContactPhoto(firstMatch.getPhoneNumber());
                dialer.setupSpeedDial();
                dialer.nameText.setText(firstMatch.getDisplayName());
            } else {
                dialer.nameText.setText("");
            }

        }
        if (!num.equals("")) {
            SharedPreferences dialerPrefs = dialer.settingsPrefs;
            SharedPreferences.Editor edit = dialerPrefs.edit();
            // The number is saved under lastdialednumber before the field is cleared.
            edit.putString("lastdialednumber", num);
            edit.commit();
            dialer.nameText.setText("");
            dialer.numberText.setText("");
            dialer.resetCallButton();
            dialer.fadeInContactPhoto();
            Intent intent = new Intent("android.intent.action.CALL");
            // Uri.encode escapes characters such as # so they survive in the tel: URI. For
            // example, "*21#" becomes tel:*21%23.
            intent.setData(Uri.parse("tel:" + Uri.encode(num)));
            // These four fields receive, in order, the service, always-ask, SIM 1 and SIM 2
            // preferences, each defaulting to false.
            dialer.keypadVisible = dialer.settingsPrefs.getBoolean("offondualsimservice", false);
            dialer.touchHintEnabled = dialer.settingsPrefs.getBoolean("offonalwaysask", false);
            dialer.wasShown = dialer.settingsPrefs.getBoolean("offonsim1", false);
            dialer.isRunning = dialer.settingsPrefs.getBoolean("offonsim2", false);

            // With the service off, the call goes straight to slot 1. With it on, always ask wins,
            // then SIM 1. Slot 1 is used whenever both are off, whatever the SIM 2 key holds.
            if (dialer.keypadVisible) {
                if (dialer.touchHintEnabled) {
                    CharSequence[] items = {"SIM 1", "SIM 2"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(dialer.getActivity(), android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    // The picker's listener gets this listener and the prepared intent.
                    builder.setItems(items, new SimChoiceListener(this, intent));
                    builder.show();
                } else if (dialer.wasShown) {
                    // SIM 1 maps to index 0, and the account handle and both slot extras all carry
                    // 0.
                    new NotificationAccessHelper().putPhoneAccountHandle(intent, 0);
                    intent.putExtra("com.android.phone.extra.slot", 0);
                    intent.putExtra("simSlot", 0);
                    dialer.startActivity(intent);
                } else {
                    new NotificationAccessHelper().putPhoneAccountHandle(intent, 1);
                    intent.putExtra("com.android.phone.extra.slot", 1);
                    intent.putExtra("simSlot", 1);
                    dialer.startActivity(intent);
                }
            } else {
                // This path sets no phone account handle, only the two slot extras.
                intent.putExtra("com.android.phone.extra.slot", 1);
                intent.putExtra("simSlot", 1);
                dialer.startActivity(intent);
            }
        }
    }
}
