/*
 * Adds a form field labelled with the group option's text, then greys out and disables that option
 * so it cannot be added a second time.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class FirstNameFieldClearListener implements View.OnClickListener {
    final AddFieldClickListener h;
    FirstNameFieldClearListener(AddFieldClickListener h) { this.h = h; }
    @Override public void onClick(View v) {
        h.addField("" + h.activity.groupFieldView.getText());
        h.activity.groupFieldView.setTextColor(h.activity.getResources().getColor(R.color.LightGrey));
        h.activity.groupFieldView.setEnabled(false);
    }
}
