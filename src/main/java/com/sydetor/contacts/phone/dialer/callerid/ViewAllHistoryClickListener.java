/*
 * Opens ViewAllCallHistory for the current number, passed as the "number" extra, with the
 * slide-left entry animation called right after startActivity.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class ViewAllHistoryClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    ViewAllHistoryClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ViewAllCallHistory.class);
        intent.putExtra("number", activity.numberExtra);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
