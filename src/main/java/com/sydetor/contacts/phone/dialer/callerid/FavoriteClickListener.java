/*
 * Toggles whether the shown contact is a favorite, using the trimmed toolbar title as the
 * contact's name, and then relabels the button with the opposite action.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.Toast;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

class FavoriteClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    FavoriteClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.noOp();
        String str = "" + this.fragment.collapsingToolbar.getTitle().toString().trim();
        // An empty title is ignored because favorites are changed by name.
        if (!str.equals("")) {
            // The starred state is checked by contactId while the change is made by name, so both
            // must refer to the same contact.
            if (this.fragment.isStarredContact(this.fragment.contactId)) {
                ContactLookupHelper.removeFromFavorites(this.fragment.getActivity(), str);
                Toast.makeText(this.fragment.getActivity(), "Contact Removed From Favorite!", Toast.LENGTH_SHORT).show();
                // The label text comes from the theme resources, so it follows the active theme.
                this.fragment.addFavoriteText.setText(this.fragment.themeResolver.getStringValue("add_to_fav", this.fragment.resources));
                return;
            }
            ContactLookupHelper.addToFavorites(this.fragment.getActivity(), str);
            Toast.makeText(this.fragment.getActivity(), "Favorite Saved!", Toast.LENGTH_SHORT).show();
            this.fragment.addFavoriteText.setText(this.fragment.themeResolver.getStringValue("remove_from_fav", this.fragment.resources));
        }
    }
}
