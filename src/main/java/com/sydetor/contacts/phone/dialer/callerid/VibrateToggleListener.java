/*
 * Flips Lockdetail's vibrate flag, saves it under "vibrate" with a synchronous commit and swaps
 * the switch image for the themed on or off drawable. It uses the same in-memory flag and
 * preference that ChildLockToggleListener clears when the child lock is turned off.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;

class VibrateToggleListener implements View.OnClickListener {
  @Override
  public void onClick(View v) {
    if (!lockdetail.vibrateOn) {
      lockdetail.vibrateOn = true;
      SharedPreferences.Editor editor = lockdetail.prefs.edit();
      editor.putBoolean("vibrate", true);
      editor.commit();
      lockdetail.vibrateSwitch.setImageDrawable(lockdetail.themeHelper.getDrawableValue("button_on", lockdetail.themePackage));
    } else {
      lockdetail.vibrateOn = false;
      SharedPreferences.Editor editor = lockdetail.prefs.edit();
      editor.putBoolean("vibrate", false);
      editor.commit();
      lockdetail.vibrateSwitch.setImageDrawable(lockdetail.themeHelper.getDrawableValue("button_off", lockdetail.themePackage));
    }
  }

  final Lockdetail lockdetail;

  VibrateToggleListener(Lockdetail lockdetail) {
    this.lockdetail = lockdetail;
  }
}
