/*
 * Click handler that opens Childlock in set-password mode, but only when no child-lock password is
 * stored.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class ChildLockPasswordClickListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    // The default "empty" also serves as the not-set marker, so a stored value equal to "empty"
    // counts as unset; any other stored value makes the click do nothing.
    if (lockdetail.prefs.getString("ChildLock_password", "empty").equals("empty")) {
      Intent intent = new Intent(lockdetail, Childlock.class);
      intent.putExtra("setpass", "null");
      lockdetail.startActivity(intent);
      lockdetail.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
    }
  }


  final Lockdetail lockdetail;

  ChildLockPasswordClickListener(Lockdetail lockdetail) {
    this.lockdetail = lockdetail;
  }
}
