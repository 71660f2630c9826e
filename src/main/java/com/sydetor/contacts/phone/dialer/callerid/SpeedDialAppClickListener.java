/*
 * Click handler for a speed-dial app slot that swaps apps between two slots. The slot that
 * currently holds the app named in the input field takes this slot's old app, and this slot takes
 * the named app. Both views are then rebound, and the new assignment is saved under app_pos keys
 * before the dialog closes.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SpeedDialAppClickListener implements View.OnClickListener {
    final SpeedDialForApps apps;
    final int position;
    final ImageView image;
    final TextView label;
    SpeedDialAppClickListener(SpeedDialForApps apps, ImageView image, TextView label, int position) {
        this.apps = apps;
        this.image = image;
        this.label = label;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        apps.selectedView = apps.findAppView(apps.labelInput.getText().toString());
        int pr = apps.findAppPosition(apps.labelInput.getText().toString());

        // This copy must happen before image's tag is overwritten on the next line, or this slot's
        // old app would be lost.
        apps.selectedView.setTag(image.getTag().toString());
        image.setTag(apps.labelInput.getText());

        apps.bindAppView(image.getTag().toString(), image);
        apps.bindAppView(image.getTag().toString(), label);
        apps.bindAppView(apps.selectedView.getTag().toString(), apps.selectedView);
        apps.bindAppView(apps.selectedView.getTag().toString(), apps.appImages[pr]);

        // Example: placing the app from slot 2 into slot 5 writes slot 5's old app to app_pos2 and
        // the named app to app_pos5.
        apps.prefsEditor.putString("app_pos"+pr, apps.selectedView.getTag().toString());
        apps.prefsEditor.putString("app_pos"+position, apps.labelInput.getText().toString());
        apps.prefsEditor.commit();
        apps.dialog.dismiss();
    }
}
