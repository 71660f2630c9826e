/*
 * Click handler for applying a theme from its screenshot screen. If the theme is already current
 * it only shows a toast. Otherwise it asks for confirmation and hands the answer to the confirm or
 * cancel listener, both of which keep this listener to reach the screen and the theme name.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class ThemeApplyListener implements View.OnClickListener {
    final Theme_Screenshot screenshot;
    final String themeName;
    ThemeApplyListener(Theme_Screenshot screenshot, String themeName) {
        this.screenshot = screenshot;
        this.themeName = themeName;
    }
    @Override
    public void onClick(View v) {
        if (screenshot.currentTheme.equals(themeName)) {
            Toast.makeText(screenshot.getApplicationContext(), "Theme already Applied",
                    Toast.LENGTH_SHORT).show();
            // Returning here means no confirmation dialog appears for the current theme.
            return;
        }
        new AlertDialog.Builder(screenshot)
                .setMessage("Do you really want to apply this theme?")
                .setPositiveButton(android.R.string.yes, new ThemeConfirmListener(this))
                .setNegativeButton(android.R.string.no, new ThemeCancelListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
