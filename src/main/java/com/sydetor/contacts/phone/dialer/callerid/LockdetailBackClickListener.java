/*
 * Back button handler that finishes Lockdetail and applies the hold and slide-out-right animations
 * as it closes.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class LockdetailBackClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    lockdetail.finish();
    lockdetail.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
  }

  final Lockdetail lockdetail;

  LockdetailBackClickListener(Lockdetail lockdetail) {
    this.lockdetail = lockdetail;
  }
}
