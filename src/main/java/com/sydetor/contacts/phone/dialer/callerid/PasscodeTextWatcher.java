/*
 * Watches the child lock passcode field and acts only when it holds exactly four characters. The
 * command view picks the action. The confirm command starts a fresh Childlock screen carrying the
 * entry as temppassword. The set command compares the entry with the pending code; on a match it
 * stores it as ChildLock_password, turns childlock on and returns to Starting_Activity. Any other
 * command checks the entry against the stored password, either opening the change flow or
 * unlocking. Mismatches vibrate, show a toast and clear the field.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.widget.Toast;

class PasscodeTextWatcher implements TextWatcher {
    final Childlock activity;
    final Animation shakeAnimation;
    PasscodeTextWatcher(Childlock activity, Animation shakeAnimation) {
        this.activity = activity;
        this.shakeAnimation = shakeAnimation;
    }

    @Override
    public void onTextChanged(CharSequence passcodeText, int i, int i1, int i2) {
        String passcodeString = activity.passcodeView.getText().toString();
        // Lengths 0 to 3 are still being typed; lengths over 4 match neither branch and are also
        // ignored.
        if (passcodeString.length() == 0 || passcodeString.length() == 1 || passcodeString.length() == 2 || passcodeString.length() == 3) {

        } else if (passcodeString.length() == 4) {
            // Command comparisons here ignore case, unlike PasscodeSubmitListener, which uses
            // equals.
            if (activity.commandView.getText().toString().equalsIgnoreCase(activity.confirmCommand)) {
                Intent intent = new Intent(activity, Childlock.class);
                intent.putExtra("confpass", "confirmpassword");
                activity.tempPasscode = activity.passcodeView.getText().toString();
                intent.putExtra("temppassword", activity.tempPasscode);
                activity.startActivity(intent);
            } else if (activity.commandView.getText().toString().equalsIgnoreCase(activity.setCommand)) {
                String matchPasscode = activity.passcodeView.getText().toString();
                Intent intent = new Intent(activity.getApplicationContext(), Starting_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                if (!activity.pendingPasscode.equals(null)) {
                    if (matchPasscode.equals(activity.pendingPasscode)) {
                        // The passcode goes through prefsEditor and the childlock flag through a
                        // new editor from prefs; both commit synchronously before the activity
                        // switch.
                        activity.prefsEditor.putString("ChildLock_password", matchPasscode).commit();
                        SharedPreferences.Editor editor = activity.prefs.edit();
                        editor.putBoolean("childlock", true);
                        editor.commit();
                        Toast.makeText(activity, "Passcode Set : " + matchPasscode, Toast.LENGTH_SHORT).show();
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
                    } else {
                        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(600);
                        Toast.makeText(activity,
                                "Passcode and Confirm passcode must Match", Toast.LENGTH_SHORT).show();
                        // Clearing the field makes the next four keys a fresh attempt at matching
                        // the pending code.
                        activity.passcodeView.setText("");
                    }
                }
            } else {
                // With no stored password, the default value given here is compared instead.
                String pString = activity.prefs.getString("ChildLock_password", "epmty");
                if (pString.equals(activity.passcodeView.getText().toString())) {
                    // A correct code with the change command opens a new Childlock screen with a
                    // setpass extra to choose a new code. Otherwise the correct flag is stored as
                    // false, the app is locked through lockApp and this screen closes.
                    if (activity.commandView.getText().toString().equalsIgnoreCase(activity.changeCommand)) {
                        Intent intent = new Intent(activity, Childlock.class);
                        intent.putExtra("setpass", "null");
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.hold, android.R.anim.fade_out);
                    } else {
                        activity.prefsEditor.putBoolean("correct", false).commit();
                        activity.lockApp();
                        activity.finish();
                    }
                } else {
                    // Wrong code: shake the passcode row, vibrate for 600 ms, show a toast and
                    // clear the field.
                    activity.passcodeLayout.startAnimation(shakeAnimation);
                    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(600);
                    Toast.makeText(activity, "Wrong Passcode! Try again.",
                            Toast.LENGTH_SHORT).show();
                    activity.passcodeView.setText("");
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public void afterTextChanged(Editable editable) { }
}
