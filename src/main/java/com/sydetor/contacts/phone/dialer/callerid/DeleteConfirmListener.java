package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.content.Intent;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ContactDetailFragment fragment;

    DeleteConfirmListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -2 is the negative button, -1 the positive one
        switch (i) {
            case -2:
                dialogInterface.dismiss();
                return;
            case -1:
                // Deletes by the first listed number and the name kept in nameToDelete, so both must
                // be set before this dialog is shown.
                ContactLookupHelper.deleteContact(this.fragment.getActivity(), this.fragment.phoneNumbers.get(0), this.fragment.nameToDelete);
                Intent intent = new Intent(this.fragment.getActivity(), Starting_Activity.class);
                intent.putExtra("GoTo", "GoToContacts");
                this.fragment.startActivity(intent);
                // The shortcut is found by the trimmed toolbar title, the same string
                // NumberActionClickListener creates it with.
                this.fragment.removeHomeShortcut("" + this.fragment.collapsingToolbar.getTitle().toString().trim());
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
