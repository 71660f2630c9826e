/*
 * Filters whichever contact list is showing as the search box changes, then hides the list
 * container when that list is empty. It acts only while the fragment's expanded flag is set. It
 * tells which list is active by which of groupFragment and contactListFragment is null.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher
{
    final ContactsFragment fragment;

    SearchTextWatcher(ContactsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // Trimming means text made only of spaces counts as empty and clears the filter; " ab "
        // filters by "ab".
        fragment.searchText = fragment.searchBox.getText().toString().trim();
        if (fragment.expanded) {
            if (fragment.searchText.length() > 0) {
                if (null == fragment.groupFragment) {
                    fragment.contactListFragment.applyFilter(fragment.searchText);
                } else {
                    fragment.groupFragment.filterContacts(fragment.searchText);
                }
            }

            // An empty query passes the empty string, so the active list goes back to its full
            // contents.
            if (fragment.searchText.length() == 0) {
                if (null == fragment.contactListFragment) {
                    fragment.groupFragment.filterContacts("");
                } else {
                    fragment.contactListFragment.applyFilter("");
                }
            }
            // The container is hidden when the active list has no rows at this point, and shown
            // again otherwise.
            if (null != fragment.contactListFragment) {
                if (fragment.contactListFragment.getListView().getCount() == 0) {
                    fragment.listContainer.setVisibility(View.GONE);
                } else {
                    fragment.listContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.groupFragment.getListView().getCount() == 0) {
                    fragment.listContainer.setVisibility(View.GONE);
                } else {
                    fragment.listContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }
}
