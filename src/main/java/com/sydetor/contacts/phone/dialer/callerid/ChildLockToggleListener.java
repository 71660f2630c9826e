/*
 * Flips the child-lock flag on Lockdetail, saves it under "childlock" and swaps the switch image
 * for the themed on or off drawable. Turning the lock off also turns vibrate off in memory, in
 * preferences and on its switch. So switching the lock off always leaves vibrate off as well.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

class ChildLockToggleListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    if (!lockdetail.childLockOn) {
      lockdetail.childLockOn = true;
      SharedPreferences.Editor editor = lockdetail.prefs.edit();
      editor.putBoolean("childlock", lockdetail.childLockOn);
      // commit writes synchronously, so the flag is stored before the switch image changes.
      editor.commit();
      lockdetail.childLockSwitch.setImageDrawable(lockdetail.themeHelper.getDrawableValue("button_on", lockdetail.themePackage));
    } else {
      lockdetail.childLockOn = false;
      // Vibrate is cleared with the lock; VibrateToggleListener can turn it on again on its own.
      lockdetail.vibrateOn = false;
      SharedPreferences.Editor editor = lockdetail.prefs.edit();
      editor.putBoolean("childlock", lockdetail.childLockOn);
      editor.putBoolean("vibrate", false);
      editor.commit();
      lockdetail.childLockSwitch.setImageDrawable(lockdetail.themeHelper.getDrawableValue("button_off", lockdetail.themePackage));
      lockdetail.vibrateSwitch.setImageDrawable(lockdetail.themeHelper.getDrawableValue("button_off", lockdetail.themePackage));
    }
  }

  final Lockdetail lockdetail;

  ChildLockToggleListener(Lockdetail lockdetail) {
    this.lockdetail = lockdetail;
  }
}
