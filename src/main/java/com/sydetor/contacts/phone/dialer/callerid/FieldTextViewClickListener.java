/*
 * Click handler that asks the add-contact activity to show its group picker for the text view
 * passed in at construction.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.TextView;

class FieldTextViewClickListener implements View.OnClickListener {
    final AddFieldClickListener h;
    final TextView textView;
    FieldTextViewClickListener(AddFieldClickListener h, TextView textView) { this.h = h; this.textView = textView; }
    @Override public void onClick(View v) { h.activity.showGroupPicker(textView); }
}
