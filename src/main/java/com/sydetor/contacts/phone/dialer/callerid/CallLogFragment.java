/*
 * Shows missed calls from the system call log as a themed list and routes taps from a long-press
 * popup to calls, messaging apps and detail screens. Lifecycle order matters: onCreate finds
 * buttons in the host activity, onCreateView opens the call-log cursor, builds the adapter and
 * loads theme values, and onStart, which needs both, builds the popup window and wires the
 * listeners. The long-press listener and its button listeners reach back into this fragment's
 * package-visible fields (popupWindow, appIcon1 to appIcon6, callIcon) and call launchApp,
 * callNumber and clearAppIcons.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;
import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

import java.io.IOException;
import java.util.Random;

public class CallLogFragment extends ListFragment {

    /**
     * Owned by this fragment: opened in onCreateView, shared with the adapter, and closed in
     * onDestroy after the adapter is detached.
     */
    Cursor callLogCursor;
    MissedCallAdapter adapter;
    String lastDialedNumber = null;
    /**
     * Passed to the adapter once in onCreateView, together with showPhotos; reassigning either
     * afterwards does not reach the adapter already built.
     */
    Boolean showNames = true;
    /**
     * Not assigned in this class; the shortcut listeners read each icon's tag string to choose a
     * case in launchApp, and clearAppIcons empties their images.
     */
    ImageView appIcon1, appIcon2, appIcon3, appIcon4, appIcon5, appIcon6,
            callIcon;
    TextView editButton;
    /**
     * Rebuilt on every onStart; dismissed by onPause and by the dial, option and shortcut
     * listeners before they act.
     */
    PopupWindow popupWindow;
    String callSelection;
    LinearLayout editDoneButton;
    LinearLayout popupLayout;
    boolean showPhotos = true;
    SharedPreferences settings;
    /**
     * The four SIM flags are read again from preferences on every callNumber call, so these
     * initial values are replaced before they are used.
     */
    boolean dualSimEnabled = true;
    boolean alwaysAskSim = true;
    boolean sim1Enabled = false;
    boolean sim2Enabled = false;
    /**
     * Created in onCreateView and nulled in onDestroy; onStart, setAppIcon and showWhatsappDialog
     * read through it and through resources, so they only work between those two callbacks.
     */
    ThemeResourceLoader themeResources;
    Resources resources;
    LinearLayout optionLayout;
    int dateTimeTextColor;
    int dividerColor;
    Drawable endCallDrawable;
    int missedCallTextColor;
    Drawable contactIcon;
    Drawable shortcutBackgroundDrawable = null;
    int shortcutBackgroundColor = 0;
    TextView cancelButton;
    int deleteButtonColor;
    

    /**
     * Detaches the adapter before closing the cursor so the list no longer reads rows from it,
     * then clears the theme loader's cache and drops the theme references.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        this.setListAdapter(null);
        callLogCursor.close();
        themeResources.resetCache();
        themeResources = null;
        resources = null;
    }

    /**
     * Looks the edit, done and cancel controls up in the host activity's view tree, not the
     * fragment's; if that layout lacks them, onStart fails when it sets their text and listeners.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);

        editDoneButton = (LinearLayout) getActivity().findViewById(
                R.id.button_edit_done);

        cancelButton = (TextView) getActivity().findViewById(R.id.calllog_btn_Cancel);
        editButton = (TextView) getActivity().findViewById(
                R.id.btn_edit);

    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater,
                             android.view.ViewGroup container, Bundle savedInstanceState) {

        // From API 18 the subquery keeps one missed call (type 3) per number, so three missed
        // calls from the same number give one row; on older versions all three appear.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            callSelection = "_id in (SELECT _id FROM calls WHERE type = 3 GROUP BY number)";

        } else {

            callSelection = "type = 3";

        }

        // A null projection returns every call-log column; DEFAULT_SORT_ORDER lists the newest
        // call first.
        callLogCursor = getActivity().getContentResolver()
                .query(CallLog.Calls.CONTENT_URI, null, callSelection, null,
                        CallLog.Calls.DEFAULT_SORT_ORDER);

	        // Hides the intro view in the host activity; any exception, such as that view being
	        // absent, is swallowed so the list still builds.
	        try {

	            getActivity().findViewById(R.id.flag_intro).setVisibility(
	                    View.GONE);
        } catch (Exception e) {
        }

        adapter = new MissedCallAdapter(this, getActivity().getApplicationContext(),

                showNames, callLogCursor, showPhotos);

        themeResources = new ThemeResourceLoader(getActivity());
      
        resources = themeResources.getThemeResources();
        dateTimeTextColor = themeResources.getColorValue("date_time_text",
                resources);
        dividerColor = themeResources.getColorValue("divider_color", resources);
        endCallDrawable = themeResources.getDrawableValue("callend", resources);
        missedCallTextColor = themeResources.getColorValue(
                "miss_call_text_list", resources);
        contactIcon = themeResources.getDrawableValue("contactdetailicon",
                resources);
        deleteButtonColor = themeResources.getColorValue("delete_btn_color",
                resources);
        // ListFragment keeps this adapter and attaches it when super.onCreateView builds the list
        // view below.
        setListAdapter(adapter);

        settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * Closes an open popup so it does not stay attached while the fragment is paused, and empties
     * its icons; nothing is cleared when no popup is showing.
     */
    @Override
    public void onPause() {

        super.onPause();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

            clearAppIcons();

        }

    }

    /**
     * Depends on cancelButton from onCreate and on themeResources from onCreateView, so it must
     * run after both.
     */
    @Override
    public void onStart() {

        super.onStart();
        cancelButton.setTextColor(themeResources.getColorValue(
                "call_log_edit_btn_clr", resources));
        cancelButton.setText(themeResources.getStringValue("clear_text",
                resources));



        this.getListView().setDrawSelectorOnTop(true);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getBaseContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout goes both into a new focusable full-screen PopupWindow and to the
        // long-press listener, so the listener fills the same views the popup shows.
        View layout = inflater.inflate(
                R.layout.recent_popup_apps_second, null);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,

                ViewGroup.LayoutParams.MATCH_PARENT, true);

        getListView().setDivider(null);
        getListView().setVerticalScrollBarEnabled(false);

        getListView().setOnItemLongClickListener(
                new MissedCallLongClickListener(this, layout));
        editDoneButton.setOnClickListener(
                new ToggleEditModeListener(this)
        );

        cancelButton.setOnClickListener(
            new ClearLogClickListener(this)
        );

    }

    /**
     * Queries the contacts PhoneLookup filter for the URI-encoded number and returns the first
     * match's display name, or null when no contact matches.
     */
    String lookupContactName(Context context, String number) {
        String contactName = null;
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.NUMBER};
        Uri contactUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(contactUri,
                projection, null, null, null);
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }
        return contactName;
    }

    final void resetState() {
    }

    /**
     * Shows a full-screen, title-less dialog with a transparent, undimmed background so only the
     * popup layout appears over the current screen.
     */
    final void showContactPopup() {

        this.resetState();

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,

                ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        RelativeLayout relaPopup = (RelativeLayout) dialog
                .findViewById(R.id.rela_popup);
        // popupLayout must be assigned before animatePopup, which reads this shared field.
        popupLayout = (LinearLayout) dialog.findViewById(R.id.pop_lin);
        animatePopup();

        Button btnAddCamera = (Button) dialog.findViewById(R.id.btnGallary);
        Button btnAddGallary = (Button) dialog.findViewById(R.id.btnCancel);

        dialog.show();

        // The background, the btnGallary button and the btnCancel button each get their own
        // listener, holding this fragment and the dialog.
        relaPopup.setOnClickListener(
            new AnimatedDismissClickListener(this,dialog)
        );
        btnAddCamera.setOnClickListener(
                new ClearAndDismissClickListener(this,dialog)
        );
        btnAddGallary.setOnClickListener(
            new DismissAnimClickListener(this, dialog)
        );

    }

    private void animatePopup() {
        Animation pop_up = AnimationUtils.loadAnimation(getActivity()
                .getApplicationContext(), R.anim.up);
        popupLayout.startAnimation(pop_up);
    }


    /**
     * Maps a shortcut tag string to a themed drawable key and sets it on the given icon; the
     * string "null" and unknown tags leave the icon untouched, and a null app throws because a
     * switch on a null String does.
     */
    void setAppIcon(String app, ImageView appIcon) {

        switch (app) {
            case "Whatsapp":
                appIcon.setImageDrawable(themeResources.getDrawableValue(
                        "whatsapp_speeddial", resources));
                break;
            case "Hike":
                appIcon.setImageDrawable(themeResources.getDrawableValue(
                        "hike_speeddial", resources));
                break;
            case "SMS":
                appIcon.setImageDrawable(themeResources.getDrawableValue(
                        "msg_speeddial", resources));
                break;
            case "Whatsapp Call":
                appIcon.setImageDrawable(themeResources.getDrawableValue(
                        "whatsapp_call_icon", resources));
                break;
            case "Viber":
                appIcon.setImageDrawable(themeResources.getDrawableValue(
                        "viber_icon_png", resources));
                break;
            case "Skype":
                appIcon.setImageDrawable(themeResources.getDrawableValue(
                        "skype_icon_png", resources));
                break;
            case "null":
                break;
        }

    }

    /**
     * Opens the app named by the tag for the number through a new AppLauncher. The first chat case
     * and the call case check hasContact first and show showWhatsappDialog when no contact
     * matches. Every path except the "null" tag, including unknown tags, ends in clearAppIcons.
     */
    void launchApp(String app, String number) {
        switch (app) {
            case "Whatsapp":
                if (hasContact(number)) {
                    AppLauncher appLauncher = new AppLauncher(
                            getActivity());
                    appLauncher.openWhatsappChat(number);
                } else {
                    showWhatsappDialog(number);
                }
                break;
            case "Hike":
                AppLauncher hikeLauncher = new AppLauncher(
                        getActivity());
                hikeLauncher.openHike(number);
                break;
            case "SMS":
                AppLauncher smsLauncher = new AppLauncher(
                        getActivity());
                smsLauncher.openSms(number);
                break;
            case "Whatsapp Call":
                if (hasContact(number)) {
                    AppLauncher callLauncher = new AppLauncher(
                            getActivity());
                    callLauncher.openWhatsappCall(number);
                } else {
                    showWhatsappDialog(number);
                }
                break;
            case "Viber":
                AppLauncher appLauncher = new AppLauncher(
                        getActivity());
                appLauncher.openViber(number);
                break;
            case "Skype":
                AppLauncher skAppLauncher = new AppLauncher(
                        getActivity());
                skAppLauncher.openSkype(number);
                break;
            case "null":
                return;
        }
        clearAppIcons();

    }


    /**
     * Empties the six shortcut icons and the call icon; if a field is still null, the first
     * failing call throws, the exception is swallowed, and the remaining icons are skipped.
     */
    public void clearAppIcons() {
        try {
            appIcon1.setImageDrawable(null);
            appIcon2.setImageDrawable(null);
            appIcon3.setImageDrawable(null);
            appIcon4.setImageDrawable(null);
            appIcon5.setImageDrawable(null);
            appIcon6.setImageDrawable(null);
            callIcon.setImageBitmap(null);
        } catch (Exception e) {
        }
    }

    /**
     * Asks in a Material alert whether to add the number; Add hands the label to
     * MissedCallAddContactDialogListener and Cancel goes to MissedCallDismissDialogListener.
     */
    public void showWhatsappDialog(final String label) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                android.R.style.Theme_Material_Dialog_Alert);

        builder.setMessage(getResources()
                .getString(R.string.whatsapp_condition))
                .setPositiveButton("Add",
                        new MissedCallAddContactDialogListener(this,label)
                )
                .setNegativeButton("Cancel",
                        new MissedCallDismissDialogListener(this)
                )
                .setIcon(themeResources.getDrawableValue(
                        "contactdetailicon", resources));

        AlertDialog alertDialog = builder.show();
        alertDialog.show();
    }

    /**
     * Returns true only when PhoneLookup finds at least one contact row for the number; a null
     * number returns false without querying, and the finally block closes the cursor even on the
     * early true return.
     */
    public boolean hasContact(String number) {

        if (number != null) {
            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri
                            .encode(number));
            String[] projection = new String[]{ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.PhoneLookup.DISPLAY_NAME};
            Cursor cursor = getActivity().getContentResolver().query(uri,
                    projection, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    return true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Returns the _ID of the last matching PhoneLookup row as text; when several contacts match,
     * for example ids 12 then 40, the result is "40", and with no match the random starting value
     * is returned.
     */
    String lookupContactId(String number) {
        // convert the phone number to a URI
        String encodedNumber = Uri.encode(number);
        int _id = new Random().nextInt();
        // perform a query to the contacts content provider
        Cursor cur = getActivity().getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        encodedNumber),
                new String[]{
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup._ID,},
                null, null, null);
        while (cur.moveToNext()) {
            _id = cur.getInt(cur
                    .getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }
        cur.close();
        return (_id + "");

    }

    /**
     * Builds the contact's display_photo URI from its id and decodes it into a Bitmap through
     * MediaStore; an IOException from opening that stream goes to the caller.
     */
    Bitmap loadContactPhoto(Long contactID) throws IOException {

        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,

                contactID);
        Uri photoUri = Uri.withAppendedPath(contactUri,
                ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        return (MediaStore.Images.Media.getBitmap(getActivity()
                .getContentResolver(), photoUri));

    }

    /**
     * Formats the call, then opens either a contact detail screen through the lookup key or a
     * call-log detail screen with the raw fields.
     */
    final void openCallDetail(String number, String name, String callType,
                                   String conID, String coonectCallTime, String connectCallDate,
                                   String callDuration) {
        String contactID = ContactLookupHelper.getLookupKey(getContext(), String
                .valueOf(number));
        Uri contactUri = Uri
                .withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
                        contactID);
        String callStatus = "";
        // callDuration is whole seconds; "3725" gives 1 hour, 2 minutes, 5 seconds, shown as
        // 01:02:05, while "65" gives 01:05 because the hour part is dropped when zero. A
        // non-numeric value makes parseInt throw.
        int hours = Integer.parseInt(callDuration) / 3600;
        int minutes = Integer.parseInt(callDuration) % 3600 / 60;
        int secs = Integer.parseInt(callDuration) % 60;

        if (hours == 0) {
            callDuration = String.format("%02d:%02d", minutes, secs);
        } else {

            callDuration = String.format("%02d:%02d:%02d", hours, minutes,
                    secs);
        }

        // Type codes follow the call log: 3 is missed (duration blanked), 2 outgoing, relabelled
        // Canceled when it lasted 00:00, and 1 incoming; any other type leaves callStatus empty.
        if (callType.equals("3")) {
            callStatus = "Missed";
            callDuration = "";
        } else if (callType.equals("2")) {
            callStatus = "Outgoing Call";
            if (hours == 0 && minutes == 0 && secs == 0) {
                callStatus = "Canceled";
            }
        } else if (callType.equals("1")) {
            callStatus = "Incoming Call";
        }

        if (contactID == "") {

            // The call-log detail screen gets the fields as extras; the "" + prefix turns a null
            // value into the text "null".
            Intent intent = new Intent(getContext(),
                    CalllogDetailActivity.class);
            intent.putExtra("name", "" + name);
            intent.putExtra("number", "" + number);
            intent.putExtra("con_id", "" + conID);
            intent.putExtra("call_dur", "" + callDuration);
            intent.putExtra("calltype", "" + callStatus);
            intent.putExtra("conConnectTime", coonectCallTime);
            intent.putExtra("conConnectDate", connectCallDate);
            startActivity(intent);
            this.resetState();

        } else {

            // The contact detail screen opens on the lookup URI and receives the formatted
            // duration and status as extras.
            Intent intent = new Intent(getContext(), ContactDetailActivity.class);
            intent.setData(contactUri);
            intent.putExtra("backlabel", "Recents");
            intent.putExtra("initbottom", "2");
            intent.putExtra("number", number);
            intent.putExtra("call_dur", "" + callDuration);
            intent.putExtra("calltype", "" + callStatus);
            intent.putExtra("conConnectTime", coonectCallTime);
            intent.putExtra("conConnectDate", connectCallDate);
            startActivity(intent);

            this.resetState();

        }
        // Called right after startActivity so this slide pair animates the transition just
        // started.
        getActivity().overridePendingTransition(R.anim.myslideleft,
                R.anim.hold);

    }

    /**
     * Calls the number, first saving it under lastdialednumber; an empty number only shows a
     * toast.
     */
    final void callNumber(String number) {

        if (!number.equals("")) {

            settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("lastdialednumber", number);
            editor.commit();
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Encoding keeps characters such as # from being read as URI syntax inside the tel:
            // URI.
            intent.setData(Uri.parse("tel:" + Uri.encode(number)));
            dualSimEnabled = settings.getBoolean("offondualsimservice",
                    false);
            alwaysAskSim = settings.getBoolean("offonalwaysask", false);
            sim1Enabled = settings.getBoolean("offonsim1", false);
            sim2Enabled = settings.getBoolean("offonsim2", false);
            // Slot choice: with dual SIM off the call uses slot 0; with it on and always-ask set,
            // a SIM 1/SIM 2 picker hands the intent to MissedCallSimSlotSelectListener; otherwise
            // offonsim1 picks slot 0 and anything else slot 1, so dual SIM on, ask off and
            // offonsim1 off gives slot 1.
            if (dualSimEnabled) {
                if (alwaysAskSim) {
                    final CharSequence[] items = {"SIM 1", "SIM 2"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(getActivity(),
                                    android.R.style.Theme_Holo_Light_Dialog));
                    builder.setTitle("Select SIM");
                    builder.setItems(items,
                                        new MissedCallSimSlotSelectListener(this,intent)
                    );
                    builder.show();
                } else {
                    if (sim1Enabled) {
                        // The helper is given the intent and slot index 0, and the two extras
                        // carry the same index under both keys.
                        NotificationAccessHelper simSubscriptionHelper = new NotificationAccessHelper();
                        simSubscriptionHelper.putPhoneAccountHandle(intent, 0);

                        intent.putExtra("com.android.phone.extra.slot", 0);
                        intent.putExtra("simSlot", 0);
                        startActivity(intent);
                    } else {
                        NotificationAccessHelper simSubscriptionHelper = new NotificationAccessHelper();
                        simSubscriptionHelper.putPhoneAccountHandle(intent, 1);

                        intent.putExtra("com.android.phone.extra.slot", 1);
                        intent.putExtra("simSlot", 1);
                        startActivity(intent);
                    }

                }
            } else {
                intent.putExtra("com.android.phone.extra.slot", 0);
                intent.putExtra("simSlot", 0);
                this.startActivity(intent);
            }
            getActivity().overridePendingTransition(R.anim.trans_left_in,
                    R.anim.trans_left_out);
        } else {
            Toast.makeText(getActivity().getApplicationContext(),
                    "Number is not available !", Toast.LENGTH_SHORT).show();
        }

    }
}
