/*
 * When online, stores an app store page URL in the fragment's pendingText and opens it with a view
 * intent; otherwise shows a short connection toast.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class StoreLinkClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    StoreLinkClickListener(SettingsFragment fragment) { this.fragment = fragment; }
    @Override public void onClick(View v) {
        if (fragment.isOnline()) {
            // The URL stays in the fragment's pendingText after the click, and the intent is built
            // from that field.
            fragment.pendingText = "https://play.google.com/store/apps/details?id=com.caller.screen.sprite.coc.paid";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.pendingText));
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.getActivity().getApplicationContext(), "Oops! Please check internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
