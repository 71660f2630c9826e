/*
 * Opens SpeedDialActivity on a long press, sliding it in while the dialpad holds still.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class SpeedDialLongClickListener implements View.OnLongClickListener{
    final DialpadFragment dialer;

    SpeedDialLongClickListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public boolean onLongClick(View view) {
        Intent setupSpeedDialIntent = new Intent(dialer.activity, SpeedDialActivity.class);
        dialer.startActivity(setupSpeedDialIntent);
        dialer.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
        // Returning false leaves the long press unconsumed, so a click on the view may still
        // follow it.
        return false;
    }
}
