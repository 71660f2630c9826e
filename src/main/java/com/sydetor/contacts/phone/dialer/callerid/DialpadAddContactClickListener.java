/*
 * Click handler for the dialpad's add-contact button. It saves the typed number on the fragment
 * and looks it up; when no contact has it, it shows a full-screen popup whose panel slides up.
 * Each popup button gets a listener holding this object and the dialog. That listener reaches the
 * fragment through dialer to slide the panel down and run a delayed action.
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

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

/**
 * Shows the add-contact popup for the typed number, but only when no existing contact name is
 * found for it.
 */
class DialpadAddContactClickListener implements View.OnClickListener{
    /**
     * The fragment whose numberText, activity, pendingNumber, animatedLayout, handler and
     * delayedRunnable fields this listener and the popup listeners share.
     */
    final DialpadFragment dialer;

    DialpadAddContactClickListener(DialpadFragment dialer) {
        this.dialer = dialer;
    }

    @Override
    public void onClick(View v) {

        // Kept on the fragment because the delayed runnables started from the popup buttons read
        // it after this method returns.
        dialer.pendingNumber = dialer.numberText.getText().toString();
        // The lookup uses the provider's phone-number matching, so a number stored in another
        // format can still keep the popup from showing.
        String displayName = ContactLookupHelper.findDisplayName(dialer.activity.getApplicationContext(), dialer.pendingNumber);
        // Only offer to save the number when no contact already has it
        if (displayName == "") {
            // A new dialog is made on every tap and is kept only by the listeners below, which are
            // the only code here that can close it.
            final Dialog dialog = new Dialog(dialer.activity);
            // Window features must be requested before setContentView; requesting them after the
            // content is set throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.addcontactpopup);
            final Window window = dialog.getWindow();
            // A full-screen, undimmed, transparent window, so only the panel from the layout is
            // visible and taps around it reach rela_popup.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            RelativeLayout rela = (RelativeLayout) dialog
                    .findViewById(R.id.rela_popup);
            // Shared on the fragment. Every popup listener below slides this panel down before
            // dismissing.
            dialer.animatedLayout = (LinearLayout) dialog.findViewById(R.id.pop_lin);
            dialer.animateUp();
            final Button createButton = (Button) dialog.findViewById(R.id.createcontact);
            final Button addToButton = (Button) dialog.findViewById(R.id.addtocontact);
            final Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
            // Attaching the listeners after show() works because this runs on the UI thread, so no
            // tap on the popup is handled before this method returns.
            dialog.show();

            // All four listeners close this same dialog, each after the slide-down animation has
            // started.
            rela.setOnClickListener(new PopupLayoutClickListener(this, dialog));
            createButton.setOnClickListener(new DialpadCreateContactClickListener(this, dialog));
            addToButton.setOnClickListener(new DialpadAddToContactClickListener(this, dialog));
            cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
        }
    }
}
