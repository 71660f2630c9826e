/*
 * Adds a form field labelled with the fax option's text, then greys out and disables that option
 * until its field is removed again.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class LastNameFieldClearListener implements View.OnClickListener {
    final AddFieldClickListener h;
    LastNameFieldClearListener(AddFieldClickListener h) { this.h = h; }
    @Override public void onClick(View v) {
        h.addField("" + h.activity.faxView.getText());
        h.activity.faxView.setTextColor(h.activity.getResources().getColor(R.color.LightGrey));
        h.activity.faxView.setEnabled(false);
    }
}
