/*
 * Submit handler of the child lock screen that acts on the command text. The set and confirm
 * commands return to Starting_Activity with CLEAR_TOP and an EXIT extra. The exit command just
 * finishes, and the change command finishes with the slide-out transition; any other text does
 * nothing.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class PasscodeSubmitListener implements View.OnClickListener {
    final Childlock activity;
    PasscodeSubmitListener(Childlock activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        String textValue = activity.commandView.getText().toString();
        if (textValue.equals(activity.setCommand) || textValue.equals(activity.confirmCommand)) {
            Intent intent = new Intent(activity.getApplicationContext(), Starting_Activity.class);
            // CLEAR_TOP removes activities above an existing Starting_Activity in the task, and
            // the EXIT extra is left for that activity to read.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        } else if (textValue.equals(activity.exitCommand)) {
            activity.finish();
        } else if (textValue.equals(activity.changeCommand)) {

            activity.finish();
            activity.overridePendingTransition(R.anim.hold, R.anim.myslideoutright);

        }
    }
}
