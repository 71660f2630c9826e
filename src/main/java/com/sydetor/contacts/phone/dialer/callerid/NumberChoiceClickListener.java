/*
 * Shows a list dialog of the given values and passes taps to SingleChoiceTextListener together
 * with the same array the items were built from.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

class NumberChoiceClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;
    final List values;

    NumberChoiceClickListener(AddNewContactActivity activity, List values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onClick(View v) {
        // Every element of values must be a CharSequence, or toArray throws ArrayStoreException.
        CharSequence[] numbersArray = (CharSequence[]) values.toArray(new CharSequence[values.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setItems(numbersArray, new SingleChoiceTextListener(this, numbersArray));
        AlertDialog alert = builder.show();
        alert.show();
    }
}
