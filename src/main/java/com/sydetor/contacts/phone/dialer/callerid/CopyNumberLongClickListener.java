/*
 * Copies the number shown on the dialpad to the clipboard on a long press and confirms it with a
 * short toast.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class CopyNumberLongClickListener implements View.OnLongClickListener {
    final DialpadFragment dialer;

    CopyNumberLongClickListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public boolean onLongClick(View v) {
        // API 11 brought the ClipData-based android.content.ClipboardManager. Older versions fall
        // back to the text-only android.text.ClipboardManager.
        if (Build.VERSION.SDK_INT >= 11) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) dialer.getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("number", "" + dialer.numberText.getText().toString());
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) dialer.getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
            clipboard.setText("" + dialer.numberText.getText().toString());
        }
        // The toast repeats the field as it stands, so an empty field gives " copied".
        Toast.makeText(dialer.activity.getApplicationContext(), dialer.numberText.getText().toString() + " copied", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
