/*
 * Removes one optional field from the add-contact form and restores the picker entry it came from.
 * A click takes both stored views out of the activity's field container, lowers the shared
 * addFieldIndex once for each view, re-enables whichever menu option has the same label as the
 * stored text, and shows the add-field button again once addFieldIndex is below 11.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.LinearLayout;

class ContactFieldRemoveListener implements View.OnClickListener {
    final AddFieldClickListener h;
    final LinearLayout layout;
    final View view;
    final String text;
    ContactFieldRemoveListener(AddFieldClickListener h, LinearLayout l, View v, String t) { this.h = h; layout = l; view = v; text = t; }
    @Override public void onClick(View v11) {
        h.activity.fieldContainer.removeView(layout);
        // Each removed view counts as one slot, so a single click lowers the index by two.
        h.activity.addFieldIndex--;
        h.activity.fieldContainer.removeView(view);
        h.activity.addFieldIndex--;
        // Re-enable the menu option that matches the removed field
        if (text.equals(h.activity.websiteView.getText())) {
            h.activity.websiteView.setTextColor(h.activity.themeHelper.getColorValue("add_contact_values", h.activity.resources));
            h.activity.websiteView.setEnabled(true);
        } else if (text.equals(h.activity.notesView.getText())) {
            h.activity.notesView.setTextColor(h.activity.themeHelper.getColorValue("add_contact_values", h.activity.resources));
            h.activity.notesView.setEnabled(true);
        } else if (text.equals(h.activity.jobView.getText())) {
            h.activity.jobView.setTextColor(h.activity.themeHelper.getColorValue("add_contact_values", h.activity.resources));
            h.activity.jobView.setEnabled(true);
        } else if (text.equals(h.activity.faxView.getText())) {
            h.activity.faxView.setTextColor(h.activity.themeHelper.getColorValue("add_contact_values", h.activity.resources));
            h.activity.faxView.setEnabled(true);
        } else if (text.equals(h.activity.ringtoneFieldView.getText())) {
            // Dropping the ringtone field also clears the chosen ringtone URI, so no earlier tone
            // is kept for the contact.
            h.activity.ringtoneUri = "";
            h.activity.ringtoneFieldView.setTextColor(h.activity.themeHelper.getColorValue("add_contact_values", h.activity.resources));
            h.activity.ringtoneFieldView.setEnabled(true);
        } else if (text.equals(h.activity.groupFieldView.getText())) {
            h.activity.groupFieldView.setTextColor(h.activity.themeHelper.getColorValue("add_contact_values", h.activity.resources));
            h.activity.groupFieldView.setEnabled(true);
        }
        // Example: an index of 12 before the click becomes 10, which is below 11, so the add
        // button reappears.
        if (h.activity.addFieldIndex < 11) {
            h.activity.addAnotherField.setVisibility(View.VISIBLE);
        }
    }
}
