/*
 * Opens the create-group dialog when the add button is pressed. The dialog body comes from the
 * fragment's buildRenameView. The shown dialog is stored back on the fragment, so the fragment's
 * other code can reach it. The window is then resized and centered, and the keyboard is forced
 * open.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class AddGroupClickListener implements View.OnClickListener
{
    final GroupListFragment fragment;

    AddGroupClickListener( GroupListFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Build a dialog for taking group name
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Material_Light_Dialog);
        builder.setView(fragment.buildRenameView(builder));

        // Settings the width and position of the dialog on the screen
        fragment.dialog = builder.show();
        Window window = fragment.dialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first means only the width, height and gravity set below
        // change.
        layoutParams.copyFrom( window.getAttributes() );
        // dialogWidth holds the screen width in pixels from onCreateView, so a 1080-pixel screen
        // gives 1080 / 1.2 = 900 pixels.
        layoutParams.width = (int) (fragment.dialogWidth / 1.2f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes((WindowManager.LayoutParams) layoutParams);
        fragment.dialog.show();

        // Keeps the keyboard open for the name field, which requested focus in buildRenameView, so
        // typing can start at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
