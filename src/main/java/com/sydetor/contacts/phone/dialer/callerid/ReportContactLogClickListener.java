/*
 * Opens ReportForContactLog for the shown contact, passing its toolbar title as the name and
 * callerNumber as the number, with a slide-in transition.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.view.View;

class ReportContactLogClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ReportContactLogClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), ReportForContactLog.class);
        // The title is passed untrimmed, as the toolbar holds it.
        intent.putExtra("name", this.fragment.collapsingToolbar.getTitle());
        // The number extra carries callerNumber, not the first listed number.
        intent.putExtra("number", this.fragment.callerNumber);
        this.fragment.startActivity(intent);
        // The transition has to follow startActivity directly so that it applies to this launch.
        this.fragment.getActivity().overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }
}
