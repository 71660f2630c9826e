/*
 * Click handler that builds the sync information alert with the current theme's icon and stores it
 * in the activity's dialog field. Any dialog already showing is dismissed first, so only one is
 * visible at a time. Afterwards it sets the activity's finished flag.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.view.View;

class SyncInfoDialogListener implements View.OnClickListener {
    final SyncContactPhotos activity;
    SyncInfoDialogListener(SyncContactPhotos activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage(activity.getResources().getString(R.string.sync_info));
        builder.setPositiveButton("Ok", new SyncInfoDismissListener(this));
        builder.setIcon(activity.themeHelper.getDrawableValue("contactdetailicon", activity.resources));

        // Any exception while dismissing or showing is ignored; in that case finished is left
        // unchanged.
        try {
            if (activity.dialog != null) {
                if (activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
            }
            // builder.show() creates and displays the dialog and returns it, so the field always
            // holds the latest one.
            activity.dialog = builder.show();
            activity.dialog.show();
            activity.finished = true;
        } catch (Exception ex) {
        }
    }
}
