/*
 * Dismisses the dialer's app-icons popup and blanks the two finger images inside the view given at
 * construction.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.ImageView;

class ClearFingersClickListener implements View.OnClickListener {
    final DialpadFragment dialer;
    final View view;

    ClearFingersClickListener(DialpadFragment dialer, View view) {
        this.dialer = dialer;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        dialer.appIconsPopup.dismiss();
        // Both images are looked up in the stored view, not the clicked one, so that view must
        // hold first_finger and second_finger.
        ImageView firstFinger = (ImageView) view.findViewById(R.id.first_finger);
        firstFinger.setImageBitmap(null);
        ImageView secondFinger = (ImageView) view.findViewById(R.id.second_finger);
        secondFinger.setImageBitmap(null);
    }
}
