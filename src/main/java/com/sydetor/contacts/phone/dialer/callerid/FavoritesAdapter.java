/*
 * Binds starred contacts to favourite rows. bindView queries each contact's phone numbers, picks
 * the number to show, builds a letter or photo avatar, and attaches per-row listeners. Those
 * listeners call back into handleNumberOption, deleteContact and dialNumber. Defaults are saved in
 * "set_default_fav", and dialNumber picks a SIM from the shared "settings" preferences.
 * releaseResources closes the popup and the cursor when the list is torn down.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.InputStream;

/**
 * The favourites list's rows, one per starred contact (cursor columns: name, _ID, HAS_PHONE_NUMBER,
 * PHOTO_ID). A tap calls the contact's default number (stored per contact id in "set_default_fav")
 * or its only number, with the SIM choice; a long press, or a tap when there are several numbers,
 * opens the number popup (MenuRowHolder), where the picked number becomes the default. The details
 * icon opens ContactDetailActivity. editMode false is the edit mode: each row shows its delete
 * button (FavoriteDeleteClickListener).
 */
public class FavoritesAdapter extends CursorAdapter {
    Context context;
    LayoutInflater inflater;
    boolean editMode;
    /**
     * When true, each row's divider is shown.
     */
    boolean showDivider;
    /**
     * When deleteContact queries again, true uses DISPLAY_NAME with sort_key, and false uses the
     * alternative name with sort_key_alt.
     */
    boolean displayByLastName;
    /** Cleared while a row is being removed, so the row's taps do nothing. */
    boolean clickEnabled = true;
    /** The popup's caller-ID switch: off sends the call with #31# (number withheld). */
    boolean callerIdEnabled = true;
    SharedPreferences preferences;
    ThemeResourceLoader themeResolver;
    Resources resources;
    /**
     * Kept here so the popup listeners and releaseResources can close the one popup that is open.
     */
    PopupWindow optionsPopup;
    TextView primaryNumberView;
    TextView secondaryNumberView;
    TextView mobileNumberView;
    TextView homeNumberView;
    TextView workNumberView;
    TextView faxNumberView;

    FavoritesAdapter(Context context, Boolean editMode, Cursor cursor, boolean showDivider, boolean displayByLastName,
                     ThemeResourceLoader themeResolver, Resources resources) {
        // Flags 0 means the adapter does not observe the provider, so the list changes only when a
        // new cursor is swapped in, as deleteContact does.
        super(context, cursor, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.editMode = editMode;
        this.showDivider = showDivider;
        this.displayByLastName = displayByLastName;
        this.themeResolver = themeResolver;
        this.resources = resources;
        // Holds one entry per contact, keyed "default_number" plus the contact id.
        this.preferences = context.getSharedPreferences("set_default_fav", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // A null cursor, as after releaseResources, counts as an empty list.
        return getCursor() == null ? 0 : super.getCount();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row is inflated against the parent for its layout params but not attached; the list
        // attaches the row itself.
        View root = inflater.inflate(R.layout.favorite_list_item, parent, false);
        FavoriteViewHolder holder = new FavoriteViewHolder();
        holder.root = root;
        holder.nameView = (TextView) root.findViewById(R.id.name);
        holder.numberView = (TextView) root.findViewById(R.id.fav_number);
        holder.photoView = (ImageView) root.findViewById(R.id.fav_photo);
        holder.iconView = (ImageView) root.findViewById(R.id.fav_detail_icon);
        holder.positionTagView = (LinearLayout) root.findViewById(R.id.fav_position);
        holder.rowLayout = (LinearLayout) root.findViewById(R.id.test);
        holder.deleteLayout = (LinearLayout) root.findViewById(R.id.fav_delete);
        holder.extraLayout = (LinearLayout) root.findViewById(R.id.fav_divider);
        holder.actionLayout = (LinearLayout) root.findViewById(R.id.fav_action);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FavoriteViewHolder holder = (FavoriteViewHolder) view.getTag();
        String name = cursor.getString(0);
        String contactId = cursor.getString(1);
        // One query is made for every bound row, on the thread that binds it. The resulting cursor
        // is handed to the row's listeners, which read it later, so it stays open after this
        // method.
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);

        holder.nameView.setText(name);
        holder.nameView.setTextColor(themeResolver.getColorValue("fav_name_text_color", resources));
        // The row position is kept on the name view for listeners that read it.
        holder.nameView.setTag(Integer.valueOf(cursor.getPosition()));
        // The delete button reads contact_id from the first phone row.
        holder.positionTagView.setTag(Integer.valueOf(0));
        // Contact id 42, for example, is looked up under "default_number42"; the "empty" fallback
        // means no default was saved.
        String number = preferences.getString("default_number" + contactId, "empty");
        if (number.equals("empty")) {
            // Without a default, the number from the first phone row is shown, or nothing when the
            // contact has no numbers.
            number = phones.moveToFirst() ? phones.getString(1) : "";
        }
        holder.numberView.setText(number);

        // The letter avatar is the name's first character in upper case, e.g. "maria" gives "M"; a
        // null or empty name gives "X". It is drawn first and replaced below when a photo exists.
        holder.photoView.setImageDrawable(TextDrawable.builder().beginConfig()
                .textColor(themeResolver.getColorValue("text_drawable_text", resources)).toUpperCase().endConfig()
                .buildRound(name == null || name.isEmpty() ? "X" : name.substring(0, 1),
                        themeResolver.getColorValue("text_drawable_background", resources)));
        // Column 3 is PHOTO_ID, and a non-zero value means the contact has a photo, whose
        // thumbnail stream is opened through the contact URI.
        if (cursor.getLong(3) != 0) {
            InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                    Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
            // A null stream keeps the letter avatar.
            if (photo != null) {
                holder.photoView.setImageBitmap(new RoundedBitmapConverter().getRoundedBitmap(BitmapFactory.decodeStream(photo)));
            }
        }
        holder.iconView.setImageDrawable(themeResolver.getDrawableValue("contactdetailicon", resources));
        holder.extraLayout.setBackgroundColor(themeResolver.getColorValue("divider_color", resources));
        holder.extraLayout.setVisibility(showDivider ? View.VISIBLE : View.GONE);

        holder.deleteLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // New listeners are made on every bind, so a recycled row view does not keep the listeners
        // of the contact it showed before.
        holder.deleteLayout.setOnClickListener(new FavoriteDeleteClickListener(this, cursor, phones, holder, context));
        // One MenuRowHolder serves the tap and long press on the row and the tap on the action
        // area.
        MenuRowHolder menuRow = new MenuRowHolder(this, contactId, name, phones);
        holder.rowLayout.setOnClickListener(menuRow);
        holder.rowLayout.setOnLongClickListener(menuRow);
        holder.actionLayout.setOnClickListener(menuRow);
    }

    /** The picked number becomes the contact's default and is called. */
    void handleNumberOption(String contactId, String number) {
        // commit writes at once, so the next bind of this row shows the new default.
        preferences.edit().putString("default_number" + contactId, number).commit();
        // With caller ID off, the code is put in front, e.g. 5551234 becomes #31#5551234;
        // dialNumber then encodes '#' as %23 in the tel: URI.
        dialNumber(callerIdEnabled ? number : "#31#" + number);
    }

    /** Deletes the contact that has this number and shows the favourites again. */
    void deleteContact(String number) {
        // The name is looked up first because deleteContact needs both values. When no contact has
        // the number, its lookup returns no rows and nothing is deleted.
        ContactLookupHelper.deleteContact(context, number, ContactLookupHelper.findDisplayName(context, number));
        // Queries the starred contacts again, in the column order bindView reads; before API 5 the
        // rows are ordered by DISPLAY_NAME.
        swapCursor(context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{displayByLastName ? ContactsContract.Contacts.DISPLAY_NAME : ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                        ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID},
                ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                ContactLookupHelper.useSortKey() ? (displayByLastName ? "sort_key" : "sort_key_alt") : ContactsContract.Contacts.DISPLAY_NAME));
    }

    /**
     * Calls with the SIM choice of the "settings" preferences, as the contact details do: slot 0
     * without dual SIM, a SIM dialog with "always ask", else SIM 1 or SIM 2.
     */
    void dialNumber(String number) {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Uri.encode protects '#', '+' and spaces in the number, which would otherwise be cut off
        // or misread in the tel: URI.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number)));
        // Without the dual-SIM service, the call goes out with slot 0 and no phone account handle.
        int slot = 0;
        if (settings.getBoolean("offondualsimservice", false)) {
            if (settings.getBoolean("offonalwaysask", false)) {
                // With always ask on, SimSlotSelectListener gets the prepared intent and completes
                // it, and the return means nothing is started here.
                new AlertDialog.Builder(context).setTitle("Select SIM")
                        .setItems(new CharSequence[]{"SIM 1", "SIM 2"}, new SimSlotSelectListener(this, callIntent)).show();
                return;
            }
            // Trace: with the service on, always ask off and offonsim1 false, the slot is 1 (SIM
            // 2), whatever offonsim2 holds.
            slot = settings.getBoolean("offonsim1", false) ? 0 : 1;
            new NotificationAccessHelper().putPhoneAccountHandle(callIntent, slot);
        }
        callIntent.putExtra("com.android.phone.extra.slot", slot);
        callIntent.putExtra("simSlot", slot);
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it,
        // startActivity throws SecurityException.
        context.startActivity(callIntent);
    }

    /** Drops the popup and the cursor when the list goes away. */
    void releaseResources() {
        // The popup is dismissed only if it is showing, and the field is cleared either way, so no
        // old popup is reused.
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
        optionsPopup = null;
        // changeCursor closes the old cursor, and getCount then reports 0.
        changeCursor(null);
    }
}
