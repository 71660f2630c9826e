/*
 * Click handler that always opens Childlock with "setpass" set to "null", whatever password is
 * stored, then applies the hold and fade-out animations.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class ChildLockSetupClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    Intent intent = new Intent(lockdetail, Childlock.class);
    intent.putExtra("setpass", "null");
    lockdetail.startActivity(intent);
    lockdetail.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
  }

  final Lockdetail lockdetail;

  ChildLockSetupClickListener(Lockdetail lockdetail) {
    this.lockdetail = lockdetail;
  }
}
