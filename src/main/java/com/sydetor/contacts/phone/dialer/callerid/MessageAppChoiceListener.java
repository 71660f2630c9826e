/*
 * Receives the number chosen in the Select Number dialog and opens it in the app that matches the
 * view which opened the dialog: Hike, Skype, Viber or a WhatsApp chat.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

class MessageAppChoiceListener implements DialogInterface.OnClickListener {
    final NumberPickerClickListener pickerListener;
    final View anchorView;

    MessageAppChoiceListener(NumberPickerClickListener numberPickerClickListener, View view) {
        this.pickerListener = numberPickerClickListener;
        this.anchorView = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The app is chosen by the id of the view captured when the dialog was built; any other id
        // does nothing.
        switch (this.anchorView.getId()) {
            case R.id.hikemsg:
                // Index i reads from the same numbers array the dialog listed, so the choice and
                // the number stay in step.
                new AppLauncher(this.pickerListener.fragment.getActivity()).openHike(this.pickerListener.numbers[i].toString());
                return;
            case R.id.skypemsg:
                new AppLauncher(this.pickerListener.fragment.getActivity()).openSkype(this.pickerListener.numbers[i].toString());
                return;
            case R.id.vibermsg:
                new AppLauncher(this.pickerListener.fragment.getActivity()).openViber(this.pickerListener.numbers[i].toString());
                return;
            case R.id.whatsappcall:
                new AppLauncher(this.pickerListener.fragment.getActivity()).openWhatsappChat(this.pickerListener.numbers[i].toString());
                return;
            default:
                return;
        }
    }
}
