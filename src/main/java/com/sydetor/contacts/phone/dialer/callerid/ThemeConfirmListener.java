/*
 * Positive-button handler that stores the chosen theme name under the screen's theme key. It then
 * restarts the main activity in a fresh task, so every screen is recreated after the change.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class ThemeConfirmListener implements DialogInterface.OnClickListener {
    final ThemeApplyListener owner;
    ThemeConfirmListener(ThemeApplyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.screenshot.prefsEditor = owner.screenshot.prefs.edit();
        owner.screenshot.prefsEditor.putString(owner.screenshot.themeKey, owner.themeName);
        // commit() writes synchronously, so the value is on disk before the new activity starts.
        owner.screenshot.prefsEditor.commit();
        Intent intent = new Intent(owner.screenshot, Starting_Activity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task before the
        // main one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.screenshot.startActivity(intent);
        Toast.makeText(owner.screenshot.getApplicationContext(), "Theme Applied",
                Toast.LENGTH_SHORT).show();
    }
}
