/*
 * Click handler that starts a SENDTO intent with an sms: URI for the activity's numberExtra, then
 * plays a slide transition.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements  View.OnClickListener {
    final CalllogDetailActivity activity;

    SmsClickListener(CalllogDetailActivity calllogDetailActivity) {
        activity = calllogDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("sms:" + activity.numberExtra);
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        activity.startActivity(intent);
        // Runs after startActivity so the animation applies to the switch into the messaging
        // screen.
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
