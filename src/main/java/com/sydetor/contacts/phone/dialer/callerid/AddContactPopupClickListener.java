/*
 * Builds and shows a full-screen, title-less popup offering to create a new contact, add the
 * number to an existing one, or cancel, when the activity's add-contact control is tapped. Each
 * option and the backdrop get their own listener, which holds this object and the dialog and
 * reaches the activity through this listener's activity field.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class AddContactPopupClickListener implements View.OnClickListener {
    final CalllogDetailActivity activity;

    AddContactPopupClickListener(CalllogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.addcontactpopup);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Clearing the dim flag and using a transparent background leaves only the popup's own
        // layout visible over the activity.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        RelativeLayout rootView = (RelativeLayout) dialog.findViewById(R.id.rela_popup);


        // Stored on the activity because every popup listener animates this layout before
        // dismissing; it is replaced each time the popup opens.
        activity.animatedLayout = (LinearLayout) dialog.findViewById(R.id.pop_lin);
        activity.slideUpLayout();

        Button btnCreateContact = (Button) dialog.findViewById(R.id.createcontact);
        Button btnAddContact = (Button) dialog.findViewById(R.id.addtocontact);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        dialog.show();

        rootView.setOnClickListener(new DismissPopupClickListener(this, dialog));
        btnCreateContact.setOnClickListener(new CreateContactClickListener(this, dialog));
        btnAddContact.setOnClickListener(new AddToContactClickListener(this, dialog));
        btnCancel.setOnClickListener(new CancelPopupClickListener(this, dialog));
    }
}
