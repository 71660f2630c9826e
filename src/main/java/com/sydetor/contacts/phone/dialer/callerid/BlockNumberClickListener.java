/*
 * Toggles whether the shown number is blocked, choosing the action from the button's current label
 * and storing the result in the "settings" preferences.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;
import android.view.View;

class BlockNumberClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    BlockNumberClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The label is the only state checked: if it equals the themed block text the number
        // becomes blocked, and any other text unblocks it.
        if (activity.blockContact.getText().toString().equals(activity.themeResolver.getStringValue("block_con", activity.resources))) {
            activity.blockContact.setText(activity.themeResolver.getStringValue("unblock_con", activity.resources));
            activity.preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.preferences.edit();
            // The key is the displayed number with separators stripped, so "555-0100" is stored as
            // "5550100"; unblocking writes false under the same key rather than removing it.
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.mobileNumber.getText())), true);
            editor.commit();
        } else {
            activity.blockContact.setText(activity.themeResolver.getStringValue("block_con", activity.resources));
            activity.preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(activity.mobileNumber.getText())), false);
            editor.commit();
        }
    }
}
