/*
 * Clears the saved default number for one key and hides the default-number label and its separator
 * in the detail fragment.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class RemoveDefaultNumberListener implements View.OnClickListener {
    final ContactDetailFragment fragment;
    final SharedPreferences preferences;
    final String number;

    RemoveDefaultNumberListener(ContactDetailFragment contactDetailFragment, SharedPreferences sharedPreferences, String str) {
        this.fragment = contactDetailFragment;
        this.preferences = sharedPreferences;
        this.number = str;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor edit = this.preferences.edit();
        // The key is default_number followed by the given number, and the value "empty" marks that
        // no default is set instead of removing the key.
        edit.putString("default_number" + this.number, "empty");
        // commit writes synchronously before the toast confirms the removal.
        edit.commit();
        this.fragment.setDefaultNumberText.setVisibility(View.GONE);
        this.fragment.separatorView9.setVisibility(View.GONE);
        Toast.makeText(this.fragment.getActivity(), "Default number removed", Toast.LENGTH_SHORT).show();
    }
}
