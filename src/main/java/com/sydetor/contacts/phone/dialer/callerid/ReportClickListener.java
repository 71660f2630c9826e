/*
 * Opens ReportForContactLog with the activity's contactName as "name" and numberExtra as "number",
 * sliding in from the left while the detail screen holds.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    ReportClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReportForContactLog.class);
        intent.putExtra("name", activity.contactName);
        intent.putExtra("number", activity.numberExtra);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
