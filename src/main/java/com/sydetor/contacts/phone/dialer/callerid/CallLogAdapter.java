package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * CallLogListFragment's adapter: one row per number of the call log. A tap on a row calls the
 * number, the info icon opens the call's details, a long press opens the app popup
 * (CallLogLongClickListener), and in edit mode (showNames false) the delete button removes every
 * call of that number.
 */
class CallLogAdapter extends CursorAdapter {
    final Activity activity;
    final LayoutInflater layoutInflater;
    final boolean showNames;
    final boolean showNumbers;
    ThemeResourceLoader themeHelper;
    Resources resources;
    SharedPreferences preferences;

    /** The long-press popup and its views, set by CallLogLongClickListener on each long press. */
    PopupWindow popupWindow;
    ImageView firstAppIcon, secondAppIcon, thirdAppIcon, fourthAppIcon, fifthAppIcon, sixthAppIcon;
    ImageView callToLogIcon;
    LinearLayout callLogOptionLayout;
    Drawable backgroundDrawable = null;
    int backgroundColor = 0x00000000;

    /** While set, delete buttons slide in when rows are bound; a delete clears it. */
    boolean isItemSwiped = true;

    /** The list's query, repeated after a delete: one row per number, voicemail left out. */
    String querySelection = "_id in (SELECT _id FROM calls WHERE type != 4 GROUP BY number)";
    String sortOrder = "date DESC";

    Drawable callEndIcon;
    Drawable incomingCallIcon;
    Drawable outgoingCallIcon;
    Drawable contactDetailIcon;
    int inOutTextColor;
    int missCallTextColor;
    int dateTimeTextColor;
    int dividerColor;
    int deleteButtonColor;

    CallLogAdapter(Activity activity, boolean showNames, Cursor cursor, boolean showNumbers,
                   ThemeResourceLoader themeHelper, Resources resources) {
        // Flags 0: no content observer; the fragment builds a new adapter or swaps the cursor.
        super(activity, cursor, 0);
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        this.showNames = showNames;
        this.showNumbers = showNumbers;
        this.themeHelper = themeHelper;
        this.resources = resources;
        this.preferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        callEndIcon = themeHelper.getDrawableValue("callend", resources);
        incomingCallIcon = themeHelper.getDrawableValue("callincomingicon", resources);
        outgoingCallIcon = themeHelper.getDrawableValue("callicon", resources);
        contactDetailIcon = themeHelper.getDrawableValue("contactdetailicon", resources);
        inOutTextColor = themeHelper.getColorValue("in_out_text_list", resources);
        missCallTextColor = themeHelper.getColorValue("miss_call_text_list", resources);
        dateTimeTextColor = themeHelper.getColorValue("date_time_text", resources);
        dividerColor = themeHelper.getColorValue("divider_color", resources);
        deleteButtonColor = themeHelper.getColorValue("delete_btn_color", resources);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.recent_fragment, parent, false);
        CallLogViewHolder holder = new CallLogViewHolder();
        holder.rowLayout = (LinearLayout) view.findViewById(R.id.logview);
        holder.swipeLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        holder.optionLayout = (LinearLayout) view.findViewById(R.id.about);
        holder.titleLayout = (LinearLayout) view.findViewById(R.id.about_layout);
        holder.detailLayout = (LinearLayout) view.findViewById(R.id.del_img_lay);
        holder.dividerLine = view.findViewById(R.id.call_log_view);
        holder.contactPhoto = (ImageView) view.findViewById(R.id.info_image);
        holder.callTypeIcon = (ImageView) view.findViewById(R.id.calltype);
        holder.nameText = (TextView) view.findViewById(R.id.name);
        holder.numberText = (TextView) view.findViewById(R.id.number);
        holder.dateText = (TextView) view.findViewById(R.id.date);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final CallLogViewHolder holder = (CallLogViewHolder) view.getTag();
        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        String type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
        String date = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));

        // Cached name, then a contacts lookup, then "Unknown".
        if (name == null) {
            name = lookupNameByNumber(context, number);
        }
        if (name == null) {
            name = "Unknown";
        }
        holder.nameText.setText(name);
        holder.numberText.setText(number);
        holder.numberText.setVisibility(showNumbers ? View.VISIBLE : View.GONE);
        holder.contactPhoto.setBackground(contactDetailIcon);
        holder.dividerLine.setBackgroundColor(dividerColor);
        holder.dateText.setTextColor(dateTimeTextColor);

        // CallLog.Calls types: 1 incoming, 2 outgoing, 3 missed; missed rows get the missed colour.
        int textColor = inOutTextColor;
        if ("1".equals(type)) {
            holder.callTypeIcon.setImageDrawable(incomingCallIcon);
        } else if ("2".equals(type)) {
            holder.callTypeIcon.setImageDrawable(outgoingCallIcon);
        } else {
            holder.callTypeIcon.setImageDrawable(callEndIcon);
            if ("3".equals(type)) {
                textColor = missCallTextColor;
            }
        }
        holder.nameText.setTextColor(textColor);
        holder.numberText.setTextColor(textColor);

        // Calls of today show the time, older ones the date.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date callDate = new Date(Long.parseLong(date));
        if (dayFormat.format(Calendar.getInstance().getTime()).equalsIgnoreCase(dayFormat.format(callDate))) {
            holder.dateText.setText(new SimpleDateFormat("hh:mm a").format(callDate));
        } else {
            holder.dateText.setText(dayFormat.format(callDate));
        }

        // The listeners move the shared cursor back to this position before reading it.
        holder.rowLayout.setTag(cursor.getPosition());

        holder.swipeLayout.setBackgroundColor(deleteButtonColor);
        if (!showNames) {
            if (isItemSwiped) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.pull_in_from_right);
                animation.setRepeatCount(0);
                holder.swipeLayout.startAnimation(animation);
            }
            holder.swipeLayout.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.swipeLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
        }

        final Cursor rowCursor = cursor;
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowCursor.moveToPosition((Integer) holder.rowLayout.getTag());
                dialNumber(rowCursor.getString(rowCursor.getColumnIndex(CallLog.Calls.NUMBER)));
            }
        });
        holder.optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowCursor.moveToPosition((Integer) holder.rowLayout.getTag());
                openCallDetail(rowCursor);
            }
        });
        holder.rowLayout.setOnLongClickListener(new CallLogLongClickListener(this, cursor, holder));
        holder.swipeLayout.setOnClickListener(new CallLogDeleteClickListener(this, cursor, holder, context));
    }

    /**
     * Opens CalllogDetailActivity with the call's date, time, type and duration when no contact has
     * the number, else the contact's ContactDetailActivity.
     */
    void openCallDetail(Cursor cursor) {
        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
        if (name == null) {
            name = "Unknown";
        }
        String type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
        Date date = new Date(Long.parseLong(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE))));
        String callDay = new SimpleDateFormat("dd-MMM-yyyy").format(date);
        String callTime = new SimpleDateFormat("hh:mm a").format(date);
        int duration = Integer.parseInt(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION)));
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int secs = duration % 60;
        String callDuration = hours == 0 ? String.format("%02d:%02d", minutes, secs)
                : String.format("%02d:%02d:%02d", hours, minutes, secs);
        String callStatus = "";
        if (type.equals("3")) {
            callStatus = "Missed";
            callDuration = "";
        } else if (type.equals("2")) {
            callStatus = duration == 0 ? "Canceled" : "Outgoing Call";
        } else if (type.equals("1")) {
            callStatus = "Incoming Call";
        }

        String lookupKey = ContactLookupHelper.getLookupKey(activity, number);
        Intent intent;
        if (lookupKey.equals("")) {
            intent = new Intent(activity, CalllogDetailActivity.class);
            intent.putExtra("name", "" + name);
            intent.putExtra("number", "" + number);
            intent.putExtra("con_id", cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID)));
        } else {
            intent = new Intent(activity, ContactDetailActivity.class);
            intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey));
            intent.putExtra("backlabel", "Recents");
            intent.putExtra("initbottom", "2");
            intent.putExtra("number", number);
        }
        intent.putExtra("call_dur", "" + callDuration);
        intent.putExtra("calltype", "" + callStatus);
        intent.putExtra("conConnectTime", callTime);
        intent.putExtra("conConnectDate", callDay);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.myslideleft, R.anim.hold);
    }

    /** The display name of the first contact with this number, or null. */
    String lookupNameByNumber(Context context, String number) {
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        return name;
    }

    /** The contact id of the number, or a random value when no contact has it. */
    String getContactId(String number) {
        int id = new Random().nextInt();
        Cursor cursor = activity.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id + "";
    }

    /** The contact's display photo; throws when there is none. */
    Bitmap loadContactPhoto(long contactId) throws IOException {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        return MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO));
    }

    /** Sets a popup slot's icon for a stored app name; "null" and unknown names leave it. */
    void applyAppIcon(String appName, ImageView imageView) {
        switch (appName) {
            case "Whatsapp":
                imageView.setImageDrawable(themeHelper.getDrawableValue("whatsapp_speeddial", resources));
                break;
            case "Hike":
                imageView.setImageDrawable(themeHelper.getDrawableValue("hike_speeddial", resources));
                break;
            case "SMS":
                imageView.setImageDrawable(themeHelper.getDrawableValue("msg_speeddial", resources));
                break;
            case "Whatsapp Call":
                imageView.setImageDrawable(themeHelper.getDrawableValue("whatsapp_call_icon", resources));
                break;
            case "Viber":
                imageView.setImageDrawable(themeHelper.getDrawableValue("viber_icon_png", resources));
                break;
            case "Skype":
                imageView.setImageDrawable(themeHelper.getDrawableValue("skype_icon_png", resources));
                break;
            default:
                break;
        }
    }

    /**
     * Starts the app of a popup slot with the number. Both WhatsApp actions need the number in
     * contacts; otherwise adding it is offered.
     */
    void launchAppWithNumber(String appName, String number) {
        AppLauncher launcher = new AppLauncher(activity);
        switch (appName) {
            case "Whatsapp":
                if (isInContacts(number)) {
                    launcher.openWhatsappChat(number);
                } else {
                    showWhatsappConditionDialog(number);
                }
                break;
            case "Hike":
                launcher.openHike(number);
                break;
            case "SMS":
                launcher.openSms(number);
                break;
            case "Whatsapp Call":
                if (isInContacts(number)) {
                    launcher.openWhatsappCall(number);
                } else {
                    showWhatsappConditionDialog(number);
                }
                break;
            case "Viber":
                launcher.openViber(number);
                break;
            case "Skype":
                launcher.openSkype(number);
                break;
            default:
                return;
        }
        resetSelection();
    }

    void showWhatsappConditionDialog(String number) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage(activity.getResources().getString(R.string.whatsapp_condition));
        builder.setPositiveButton("Add", new AddContactDialogListener(this, number));
        builder.setNegativeButton("Cancel", new DismissDialogListener(this));
        builder.setIcon(themeHelper.getDrawableValue("contactdetailicon", resources));
        builder.show();
    }

    boolean isInContacts(String number) {
        return number != null && lookupNameByNumber(activity, number) != null;
    }

    /**
     * Calls the number with the SIM choice of the settings; the number is kept as
     * "lastdialednumber". An empty number only shows a toast.
     */
    void dialNumber(String number) {
        if (number.equals("")) {
            Toast.makeText(activity.getApplicationContext(), "Number is not available !", Toast.LENGTH_SHORT).show();
            return;
        }
        preferences.edit().putString("lastdialednumber", number).commit();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + Uri.encode(number)));
        if (preferences.getBoolean("offondualsimservice", false)) {
            if (preferences.getBoolean("offonalwaysask", false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
                builder.setTitle("Select SIM");
                builder.setItems(new CharSequence[]{"SIM 1", "SIM 2"}, new SimSlotDialogListener(this, intent));
                builder.show();
            } else {
                int slot = preferences.getBoolean("offonsim1", false) ? 0 : 1;
                new NotificationAccessHelper().putPhoneAccountHandle(intent, slot);
                intent.putExtra("com.android.phone.extra.slot", slot);
                intent.putExtra("simSlot", slot);
                activity.startActivity(intent);
            }
        } else {
            intent.putExtra("com.android.phone.extra.slot", 1);
            intent.putExtra("simSlot", 1);
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /** Clears the popup's icons once it is closed. */
    void resetSelection() {
        try {
            firstAppIcon.setImageDrawable(null);
            secondAppIcon.setImageDrawable(null);
            thirdAppIcon.setImageDrawable(null);
            fourthAppIcon.setImageDrawable(null);
            fifthAppIcon.setImageDrawable(null);
            sixthAppIcon.setImageDrawable(null);
            callToLogIcon.setImageBitmap(null);
        } catch (Exception e) {
            // the icons are null until the first long press
        }
    }

    /** Closes a popup still open and drops the theme objects when the fragment is destroyed. */
    void releaseResources() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        resetSelection();
        callEndIcon = null;
        incomingCallIcon = null;
        outgoingCallIcon = null;
        contactDetailIcon = null;
        themeHelper = null;
        resources = null;
    }
}
