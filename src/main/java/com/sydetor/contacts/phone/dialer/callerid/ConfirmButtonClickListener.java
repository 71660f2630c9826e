/*
 * Confirm-button handler that passes the activity's input text to the owner's addField, then greys
 * out and disables that input so the value cannot be edited again.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;

class ConfirmButtonClickListener implements View.OnClickListener {
    final AddFieldClickListener owner;
    ConfirmButtonClickListener(AddFieldClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Appending an empty string turns the editable text into a plain String.
        owner.addField(owner.activity.addText.getText() + "");
        owner.activity.addText.setTextColor(owner.activity
                .getResources().getColor(
                        R.color.LightGrey));
        owner.activity.addText.setEnabled(false);

    }
}
