/*
 * Finishes the detail activity; overridePendingTransition must follow finish directly so the
 * slide-out-right exit animation applies.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    CloseClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }
}
