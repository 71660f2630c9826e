/*
 * Opens a Select Number dialog listing the contact's numbers. It hands the tapped view to
 * MessageAppChoiceListener, so the chosen number goes to the app tied to that view.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.view.View;

class NumberPickerClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    /**
     * Labels shown in the dialog; the chosen index is read back from this same array.
     */
    final CharSequence[] numbers;

    NumberPickerClickListener(ContactDetailFragment contactDetailFragment, CharSequence[] charSequenceArr) {
        this.fragment = contactDetailFragment;
        this.numbers = charSequenceArr;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setTitle("Select Number");
        builder.setItems(this.numbers, new MessageAppChoiceListener(this, view));
        builder.show().show();
    }
}
