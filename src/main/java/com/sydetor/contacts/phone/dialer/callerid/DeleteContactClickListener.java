/*
 * Starts deleting a contact from the detail screen. It records the first listed number and the
 * trimmed toolbar title as the target, then asks for confirmation, with both dialog buttons wired
 * to the fragment's dialogClickListener.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class DeleteContactClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    DeleteContactClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.noOp();
        // Without any number there is nothing to delete, so only a toast is shown.
        if (this.fragment.phoneNumbers.isEmpty()) {
            Toast.makeText(this.fragment.getActivity(), "Enter Name or Number to Delete", Toast.LENGTH_SHORT).show();
            return;
        }
        this.fragment.numberToDelete = this.fragment.phoneNumbers.get(0);
        // The trimmed title becomes nameToDelete; if it or the number is empty, no dialog appears
        // and nothing else happens.
        this.fragment.nameToDelete = "" + this.fragment.collapsingToolbar.getTitle().toString().trim();
        if (!this.fragment.numberToDelete.equals("") && !this.fragment.nameToDelete.equals("")) {
            new AlertDialog.Builder(this.fragment.getActivity()).setMessage(this.fragment.nameToDelete != "" ? "Do you want to delete " + this.fragment.nameToDelete + " Contact ?" : "Do you want to delete " + this.fragment.lastPhoneNumber + " Contact ?").setPositiveButton("Yes", this.fragment.dialogClickListener).setNegativeButton("No", this.fragment.dialogClickListener).show();
        }
    }
}
