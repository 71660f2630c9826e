/*
 * Toggles whether caller ID is hidden for the shown number, storing a boolean in the
 * "hidecallerid" preferences and flipping the button label between the themed hide and unhide
 * texts.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;

class HideCallerIdClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    HideCallerIdClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the current label decides the action; any text other than the themed hide text is
        // treated as already hidden, so the tap unhides.
        if (activity.hideContact.getText().toString().equals(activity.themeResolver.getStringValue("hide_c_id", activity.resources))) {
            activity.hideContact.setText(activity.themeResolver.getStringValue("unhide_c_id", activity.resources));
            activity.preferences = activity.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.preferences.edit();
            // Keyed by the displayed number with separators stripped, not by numberExtra; commit
            // writes synchronously before the click returns.
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.mobileNumber.getText())), true);
            editor.commit();
        } else {
            activity.hideContact.setText(activity.themeResolver.getStringValue("hide_c_id", activity.resources));
            activity.preferences = activity.getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.mobileNumber.getText())), false);
            editor.commit();
        }
    }
}
