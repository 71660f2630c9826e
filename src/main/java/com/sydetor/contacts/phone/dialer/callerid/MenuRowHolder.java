/*
 * Handles taps on one favourite contact row and builds that contact's number popup. The holder
 * keeps the contact id, the name and a phones cursor, reading column 1 as the number and column 2
 * as the phone type. onClick chooses between a stored default number, a single number and the
 * popup. showMenu stores the popup and its number rows back on the shared FavoritesAdapter, so the
 * per-number listeners can reach them through the adapter. Each showMenu call replaces
 * adapter.optionsPopup and those row fields, so they always refer to the latest popup.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * One favourite row's handler (FavoritesAdapter). A tap calls the default or only number, or opens
 * the number popup when the contact has several; a long press opens the popup; the details icon
 * opens ContactDetailActivity. The popup shows one row per kind of number (tagged with the contact
 * id), the caller-ID switch, delete and cancel.
 */
class MenuRowHolder implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Shared adapter that owns the context, preferences, dialer and popup fields this holder reads
     * and overwrites.
     */
    final FavoritesAdapter adapter;
    final String contactId;
    final String name;
    /**
     * Phone rows for this contact. Both onClick and showMenu move its position, so each one
     * positions it itself before reading.
     */
    final Cursor phones;

    MenuRowHolder(FavoritesAdapter adapter, String contactId, String name, Cursor phones) {
        this.adapter = adapter;
        this.contactId = contactId;
        this.name = name;
        this.phones = phones;
    }

    @Override
    public void onClick(View view) {
        // The details icon is checked before clickEnabled, so it still works while row taps are
        // disabled.
        if (view.getId() == R.id.fav_action) {
            Intent intent = new Intent(adapter.context, ContactDetailActivity.class);
            intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
            intent.putExtra("backlabel", "Favorites");
            adapter.context.startActivity(intent);
            return;
        }
        if (!adapter.clickEnabled) {
            return;
        }
        // The key is "default_number" followed by the contact id, so id 42 reads
        // "default_number42". A stored default wins over anything in the cursor.
        String number = adapter.preferences.getString("default_number" + contactId, "empty");
        if (!number.equals("empty")) {
            adapter.dialNumber(number);
        } else if (phones.getCount() == 1 && phones.moveToFirst()) {
            adapter.dialNumber(phones.getString(1));
        } else if (phones.getCount() > 1) {
            showMenu(view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Unlike a tap, a long press always opens the popup, even when the contact has zero or one
        // number.
        showMenu(view);
        return true;
    }

    void showMenu(View anchor) {
        View popupView = LayoutInflater.from(adapter.context).inflate(R.layout.favorite_number_popup, null);
        // The final true makes the popup focusable, so it takes key and touch input while it is
        // shown.
        adapter.optionsPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) popupView.findViewById(R.id.fav_popup_title)).setText(name);
        adapter.primaryNumberView = (TextView) popupView.findViewById(R.id.fav_primary_number);
        adapter.secondaryNumberView = (TextView) popupView.findViewById(R.id.fav_secondary_number);
        adapter.mobileNumberView = (TextView) popupView.findViewById(R.id.fav_mobile_number);
        adapter.homeNumberView = (TextView) popupView.findViewById(R.id.fav_home_number);
        adapter.workNumberView = (TextView) popupView.findViewById(R.id.fav_work_number);
        adapter.faxNumberView = (TextView) popupView.findViewById(R.id.fav_fax_number);
        String firstNumber = "";
        // Rewinding to -1 lets the moveToNext loop start at the first row, wherever onClick left
        // the cursor.
        phones.moveToPosition(-1);
        while (phones.moveToNext()) {
            String number = phones.getString(1);
            TextView row;
            View.OnClickListener listener;
            // Phone types map onto six rows. Both fax types share the fax row, and any unlisted
            // type uses the secondary row. Two numbers of the same kind land on the same row, so
            // the later one's text and listener replace the earlier one's.
            switch (phones.getInt(2)) {
                case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                    row = adapter.primaryNumberView;
                    listener = new PrimaryNumberClickListener(this, number);
                    break;
                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                    row = adapter.mobileNumberView;
                    listener = new MobileNumberClickListener(this, number);
                    break;
                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                    row = adapter.homeNumberView;
                    listener = new HomeNumberClickListener(this, number);
                    break;
                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                    row = adapter.workNumberView;
                    listener = new WorkNumberClickListener(this, number);
                    break;
                case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                    row = adapter.faxNumberView;
                    listener = new FaxNumberClickListener(this, number);
                    break;
                default:
                    row = adapter.secondaryNumberView;
                    listener = new SecondaryNumberClickListener(this, number);
            }
            // firstNumber keeps the number from the first cursor row, whatever its kind, and the
            // delete action receives it. It stays empty when the cursor has no rows.
            if (firstNumber.equals("")) {
                firstNumber = number;
            }
            row.setText(number);
            row.setTag(contactId);
            // Rows are only ever made visible here, so kinds the contact lacks keep the visibility
            // set in the layout.
            row.setVisibility(View.VISIBLE);
            row.setOnClickListener(listener);
        }
        CompoundButton callerId = (CompoundButton) popupView.findViewById(R.id.fav_caller_id);
        callerId.setChecked(adapter.callerIdEnabled);
        callerId.setOnCheckedChangeListener(new CallerIdToggleListener(adapter));
        popupView.findViewById(R.id.fav_delete_contact).setOnClickListener(new FavoriteDeleteContactClickListener(this, firstNumber));
        popupView.findViewById(R.id.fav_popup_cancel).setOnClickListener(new FavoritePopupDismissClickListener(this));
        // The popup is centred on the screen, and the anchor only supplies the window to attach
        // to.
        adapter.optionsPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
