/*
 * Shows the device call log as a list with one row per number, newest first, and a long-press
 * popup of call and messaging shortcuts for the pressed row. A CursorLoader started in
 * onActivityCreated runs the query built in onCreateLoader, and onLoadFinished hands each result
 * to a fresh CallLogAdapter. Theme drawables, colors and strings come from a ThemeResourceLoader
 * created in onCreateView, so onCreateView must run before onStart, the popup or the adapter read
 * themeHelper and resources. The long-press handler repeats the loader's query to find the row's
 * number, fills the popup, and gives each shortcut icon a listener built with that number.
 * dialNumber places calls with a SIM slot chosen from the "settings" preferences.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.IOException;
import java.util.Random;

public class CallLogListFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Set by onCreateLoader and reused by the long-press query, so both cursors select the same
     * rows in the same order. A list position then names the same call, as long as the log has not
     * changed between the two queries.
     */
    String selection;
    /**
     * Holds "date DESC" once a query has been built, giving newest calls first in both the list
     * and the long-press cursor.
     */
    String sortOrder = null;

    Resources resources;
    CallLogAdapter callLogAdapter;
    ThemeResourceLoader themeHelper;
    /**
     * Cursor owned by the long-press handler, not the loader's cursor; each long press closes the
     * previous one before querying again.
     */
    Cursor cursor;
    SharedPreferences prefs;
    /**
     * This and the three SIM flags below are overwritten from preferences on every dialNumber
     * call, so their initial values matter only before the first call.
     */
    boolean alwaysAskSim = true;

    /**
     * Read from the "mobile_is_dual" preference in onCreateView, false when the key is absent.
     */
    Boolean dualSim;
    PopupWindow popupWindow;
    /**
     * Passed with showNumbers to every CallLogAdapter built in showCallLog.
     */
    Boolean showNames = true;
    LinearLayout popupOptionsLayout;
    /**
     * Looked up from the popup view on each long press and emptied again by clearAppIcons; null
     * until the first long press.
     */
    ImageView appIcon1, appIcon2, appIcon3, appIcon4, appIcon5, appIcon6, callIcon;
    boolean showNumbers = true;
    boolean dualSimEnabled = true;

    TextView editButton;
    LinearLayout editDoneLayout;
    TextView cancelButton;
    boolean sim1Selected = false;
    boolean sim2Selected = false;
    RelativeLayout introLayout;
    LinearLayout callOptionLayout;
    /**
     * Theme background for the popup's call-option bar. The value -999 in shortcutBackgroundColor
     * marks that the theme gives neither a drawable nor a color, and the app's own color is used
     * instead.
     */
    Drawable shortcutBackground = null;
    int shortcutBackgroundColor = 0x00000000;

    /**
     * Theme values loaded once in onCreateView from the resources that ThemeResourceLoader
     * returns.
     */
    Drawable callEndIcon;
    Drawable incomingCallIcon;
    Drawable callIconDrawable;
    Drawable contactDetailIcon;
    int inOutTextColor;
    int missCallTextColor;
    int dateTimeTextColor;
    int dividerColor;
    int deleteButtonColor;

    /**
     * Called by the loader with each new call-log cursor. The parameter shadows the cursor field,
     * which stays owned by the long-press handler.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        showCallLog(loader, cursor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Theme setup comes first because onStart, the long-press popup and showCallLog all read
        // themeHelper and resources, which are null until this runs.
        themeHelper = new ThemeResourceLoader(getActivity());
        resources = themeHelper.getThemeResources();

        callEndIcon = themeHelper.getDrawableValue("callend", resources);

        incomingCallIcon = themeHelper.getDrawableValue("callincomingicon", resources);
        callIconDrawable = themeHelper.getDrawableValue("callicon", resources);
        contactDetailIcon = themeHelper.getDrawableValue("contactdetailicon", resources);
        inOutTextColor = themeHelper.getColorValue("in_out_text_list", resources);
        missCallTextColor = themeHelper.getColorValue("miss_call_text_list", resources);
        dateTimeTextColor = themeHelper.getColorValue("date_time_text", resources);
        dividerColor = themeHelper.getColorValue("divider_color", resources);
        deleteButtonColor = themeHelper.getColorValue("delete_btn_color", resources);

        // Same private "settings" file that the long-press handler and dialNumber read later.
        prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        dualSim = prefs.getBoolean("mobile_is_dual", false);
        // Returns the ListFragment's default list view, which is what getListView hands back in
        // onStart.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loader id 0 with this fragment as callbacks: the manager calls onCreateLoader,
        // then onLoadFinished whenever results arrive.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception ends the cleanup silently. For example, if no load has finished,
        // callLogAdapter is still null, and the theme cache and list adapter are left as they are.
        try {
            callLogAdapter.releaseResources();
            themeHelper.resetCache();
            themeHelper = null;
            resources = null;
            this.setListAdapter(null);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These views belong to the host activity's layout, not this fragment's, so the activity
        // must have set its content view before this fragment is created. Otherwise they are null
        // and onStart's setup fails inside its catch.
        editDoneLayout = (LinearLayout) getActivity().findViewById(R.id.button_edit_done);
        cancelButton = (TextView) getActivity().findViewById(R.id.calllog_btn_Cancel);
        editButton = (TextView) getActivity().findViewById(R.id.btn_edit);

        introLayout = (RelativeLayout) getActivity().findViewById(R.id.intro_for_recent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Everything in onStart shares one catch. A failure at any step, such as a null cancel
        // button, silently skips the list setup and all listeners after it.
        try {
            cancelButton.setTextColor(themeHelper.getColorValue("call_log_edit_btn_clr", resources));
            cancelButton.setText(themeHelper.getStringValue("clear_text", resources));
            editButton.setText(themeHelper.getStringValue("edit_text", resources));

            getListView().setDrawSelectorOnTop(true);
            getListView().setItemsCanFocus(false);
            getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The intro overlay is hidden on the first change of scroll state that finds
                    // it visible.
                    if (introLayout.getVisibility() == RelativeLayout.VISIBLE)
                        introLayout.setVisibility(RelativeLayout.GONE);
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            Context mContext = getActivity().getBaseContext();
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            // Inflated once per onStart and reused by every long press, which rewrites its texts,
            // images and listeners each time. The popup is focusable, so it takes key and touch
            // input while shown.
            final View popupView = layoutInflater.inflate(R.layout.recent_popup_apps_second, null);
            this.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            getListView().setDivider(null);
            getListView().setVerticalScrollBarEnabled(false);

            // Inside this anonymous listener, this refers to the CallLogItemLongClickListener, and
            // that object is what the option listeners below receive.
            AdapterView.OnItemLongClickListener itemLongListener = new CallLogItemLongClickListener(CallLogListFragment.this) {
                @Override
                public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
                    try {
                        // Repeats the loader's URI, selection and order so that position indexes
                        // the same row the adapter shows.
                        Uri calls = Uri.parse("content://call_log/calls");
                        sortOrder = "date DESC";
                        // Closing first keeps only one long-press cursor open at a time.
                        if (cursor != null) cursor.close();
                        try {
                            cursor = getActivity().getContentResolver().query(calls, null, selection, null, sortOrder);
                        } catch (Exception ex) {
                            cursor = getActivity().getContentResolver().query(calls, null, null, null, sortOrder);
                        }
                        cursor.moveToPosition(position);
                        String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                        String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));

                        // A null cached name means the call log stored no contact name, so the
                        // contacts provider is searched by number. "Unknown" is the last resort,
                        // so name is never null below.
                        if (name == null) {
                            name = lookupContactName(getActivity().getApplicationContext(), cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
                        }

                        if (name == null) {
                            name = "Unknown";
                        }

                        // These settings are applied on every long press because the same
                        // PopupWindow is reused.
                        popupWindow.setTouchable(true);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);

                        ImageView contactImage = (ImageView) popupView.findViewById(R.id.calllogcontactimg);
                        TextView nametext = (TextView) popupView.findViewById(R.id.nametext);
                        nametext.setText(name);
                        nametext.setTextColor(themeHelper.getColorValue("name_number_popup_color", resources));
                        TextView numbertext = (TextView) popupView.findViewById(R.id.numbertext);
                        numbertext.setText(number);
                        numbertext.setTextColor(themeHelper.getColorValue("name_number_popup_color", resources));
                        appIcon1 = (ImageView) popupView.findViewById(R.id.app1);
                        appIcon2 = (ImageView) popupView.findViewById(R.id.app2);
                        appIcon3 = (ImageView) popupView.findViewById(R.id.app3);
                        appIcon4 = (ImageView) popupView.findViewById(R.id.app4);
                        appIcon5 = (ImageView) popupView.findViewById(R.id.app5);
                        appIcon6 = (ImageView) popupView.findViewById(R.id.app6);
                        callIcon = (ImageView) popupView.findViewById(R.id.calltolog);
                        callOptionLayout = (LinearLayout) popupView.findViewById(R.id.calllogoption);
                        callIcon.setImageDrawable(themeHelper.getDrawableValue("d_call", resources));




                        // Gives a three-way result: true means the theme key is a drawable, false
                        // means a color, and null means the theme has no such key.
                        Boolean res = themeHelper.isDrawableResource("app_shortcut_background", resources);
                        if (res != null) {
                            if (res == true) {
                                shortcutBackground = themeHelper.getDrawableValue("app_shortcut_background", resources);
                            } else {
                                shortcutBackgroundColor = themeHelper.getColorValue("app_shortcut_background", resources);
                            }
                        } else {
                            shortcutBackgroundColor = -999;
                            shortcutBackground = null;
                        }

                        // Precedence is theme drawable, then theme color, then the app's
                        // R.color.app_shortcut_background. For example, a null result sets -999
                        // and a null drawable, so the third branch runs.
                        if (shortcutBackground != null) {
                            callOptionLayout.setBackground(shortcutBackground);
                        } else if (shortcutBackgroundColor != -999) {
                            callOptionLayout.setBackgroundColor(shortcutBackgroundColor);
                        } else {
                            callOptionLayout.setBackgroundColor(getResources().getColor(R.color.app_shortcut_background));
                        }

                        //read values from shared preference and set the icons accordingly

                        String appPos = prefs.getString("app_pos", "null");

                        //by default the icons will be whatsapp,hike,viber,skype,whatsapp call,msg

                        if (appPos.equals("null")) {
                            // This default set is used when "app_pos" is absent and reads as the
                            // string "null". The tags hold the same names that setAppIcon and
                            // openApp switch on.
                            appIcon1.setImageDrawable(themeHelper.getDrawableValue("whatsapp_speeddial", resources));
                            appIcon2.setImageDrawable(themeHelper.getDrawableValue("hike_speeddial", resources));
                            appIcon3.setImageDrawable(themeHelper.getDrawableValue("viber_icon_png", resources));
                            appIcon4.setImageDrawable(themeHelper.getDrawableValue("skype_icon_png", resources));
                            appIcon5.setImageDrawable(themeHelper.getDrawableValue("whatsapp_call_icon", resources));
                            appIcon6.setImageDrawable(themeHelper.getDrawableValue("msg_speeddial", resources));
                            appIcon1.setTag("Whatsapp");
                            appIcon2.setTag("Hike");
                            appIcon3.setTag("Viber");
                            appIcon4.setTag("Skype");
                            appIcon5.setTag("Whatsapp Call");
                            appIcon6.setTag("SMS");
                        } else {
                            // Slot n reads the key app_pos followed by n, from 0 to 5. An absent
                            // key yields "null", which setAppIcon ignores, so that icon keeps
                            // whatever drawable it had, which is none after clearAppIcons.
                            appIcon1.setTag(prefs.getString("app_pos0", "null"));
                            setAppIcon(prefs.getString("app_pos0", "null"), appIcon1);
                            appIcon2.setTag(prefs.getString("app_pos1", "null"));
                            setAppIcon(prefs.getString("app_pos1", "null"), appIcon2);
                            appIcon3.setTag(prefs.getString("app_pos2", "null"));
                            setAppIcon(prefs.getString("app_pos2", "null"), appIcon3);
                            appIcon4.setTag(prefs.getString("app_pos3", "null"));
                            setAppIcon(prefs.getString("app_pos3", "null"), appIcon4);
                            appIcon5.setTag(prefs.getString("app_pos4", "null"));
                            setAppIcon(prefs.getString("app_pos4", "null"), appIcon5);
                            appIcon6.setTag(prefs.getString("app_pos5", "null"));
                            setAppIcon(prefs.getString("app_pos5", "null"), appIcon6);
                        }


                        // getContactId returns a random id when no contact has this number, so the
                        // photo load is then expected to fail. Any failure here falls through to a
                        // letter avatar.
                        Bitmap contactImageBitmap = null;

                        try {
                            contactImageBitmap = loadContactPhoto(Long.parseLong(getContactId(number)));
                            contactImage.setImageBitmap(new RoundedBitmapConverter().getRoundedBitmap(contactImageBitmap));
                        } catch (Exception ex) {
                            // name is at least "Unknown" by now, but an empty name would make
                            // substring throw, so it becomes "X". For example, "alice" gives "a",
                            // drawn upper-cased as "A".
                            name = name != null && !name.isEmpty() ? name : "X";
                            String character = name.substring(0, 1);

                            TextDrawable drawable = TextDrawable.builder()
                                    .beginConfig()
                                    .textColor(themeHelper.getColorValue("text_drawable_text", resources))
                                    .toUpperCase()
                                    .endConfig()
                                    .buildRound(character, themeHelper.getColorValue("text_drawable_background", resources));

                            contactImage.setImageDrawable(drawable);
                        }
                        // Shown centered; the popup was created with MATCH_PARENT width and
                        // height, so it covers the screen.
                        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                        // Each shortcut listener gets this long-click listener and the pressed
                        // row's number, so taps act on the number read at this position.
                        appIcon1.setOnClickListener(new OptionOneClickListener(this, number));
                        appIcon2.setOnClickListener(new OptionTwoClickListener(this, number));
                        appIcon3.setOnClickListener(new OptionThreeClickListener(this, number));
                        appIcon4.setOnClickListener(new OptionFourClickListener(this, number));
                        appIcon5.setOnClickListener(new OptionFiveClickListener(this, number));
                        appIcon6.setOnClickListener(new OptionSixClickListener(this, number));
                        callIcon.setOnClickListener(new DismissAndDialListener(this, number));
                        callOptionLayout.setOnClickListener(new DismissAndRefreshListener(this));
                    } catch (Exception ex) {

                    }
                    return true;
                }
            };
            getListView().setOnItemLongClickListener(itemLongListener);
            editDoneLayout.setOnClickListener(new EditToggleListener(CallLogListFragment.this));
            cancelButton.setOnClickListener(new ReloadClickListener(CallLogListFragment.this));
        } catch (Exception ex) {

        }
    }

    /**
     * Maps a stored app name to its theme drawable. "null" and any other name leave the image
     * unchanged, so names must match these labels exactly, including case and spaces.
     */
    void setAppIcon(String appName, ImageView imageView) {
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
            case "null":
                break;
            default:
                break;
        }
    }

    /**
     * Opens the chosen app for number through AppLauncher. The two "Whatsapp" options need the
     * number saved in contacts; otherwise a dialog offers to add it. "null" returns early and
     * keeps the icons, while every other name, listed or not, ends in clearAppIcons.
     */
    void openApp(String appName, String number) {
        switch (appName) {
            case "Whatsapp":
                // check whether this person is mapped or not
                if (isInContacts(number) == true) {
                    new AppLauncher(getActivity()).openWhatsappChat(number);
                } else {
                    showWhatsappConditionDialog(number);
                }
                break;
            case "Hike":
                new AppLauncher(getActivity()).openHike(number);
                break;
            case "SMS":
                new AppLauncher(getActivity()).openSms(number);
                break;
            case "Whatsapp Call":
                if (isInContacts(number) == true) {
                    new AppLauncher(getActivity()).openWhatsappCall(number);
                } else {
                    showWhatsappConditionDialog(number);
                }
                break;
            case "Viber":
                new AppLauncher(getActivity()).openViber(number);
                break;
            case "Skype":
                new AppLauncher(getActivity()).openSkype(number);
                break;
            case "null":
                return;
            default:
                break;
        }
        clearAppIcons();
    }

    /**
     * Drops the popup's drawables. Before the first long press the fields are null, and the
     * exception is swallowed.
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
        } catch (Exception ex) {

        }
    }

    /**
     * The positive button goes to CallLogListAddContactDialogListener with the unsaved number.
     * Theme_Material_Dialog_Alert needs API 21 or later.
     */
    public void showWhatsappConditionDialog(final String unsavedNumber) {
        // The message comes from the app's string resources, while the icon comes from the theme's
        // "contactdetailicon" drawable.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Dialog_Alert);
        builder.setMessage(getResources().getString(R.string.whatsapp_condition));
        AlertDialog.OnClickListener listener = new CallLogListAddContactDialogListener(CallLogListFragment.this, unsavedNumber);
        builder.setPositiveButton("Add", listener);
        DialogInterface.OnClickListener listenerCancel = new CallLogListDismissDialogListener(CallLogListFragment.this);
        builder.setNegativeButton("Cancel", listenerCancel);
        builder.setIcon(themeHelper.getDrawableValue("contactdetailicon", resources));
        AlertDialog dialog = builder.show();
        dialog.show();
    }


    /**
     * Returns true when the contacts phone lookup finds at least one row for the number, and false
     * for no match or a null number. The cursor is closed on both the true and false paths.
     */
    public boolean isInContacts(String number) {
        if (number != null) {
            Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = {ContactsContract.Data._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.Data.DISPLAY_NAME};
            Cursor cursor = getActivity().getContentResolver().query(phoneUri, projection, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    return true;
                } else {
                    return false;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            return false;
        }
    }

    // falls back to a random id when the number belongs to no contact
    String getContactId(String unregisteredNumber) {
        // When several contacts match, the loop keeps the last row's id. The id is returned as a
        // decimal string, so 42 becomes "42", which the caller parses back with Long.parseLong.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(unregisteredNumber));
        String[] mPhoneNumberProjection = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
        // This random int, which may be negative, stays the result when the cursor has no rows.
        int id = new Random().nextInt();
        Cursor cur = getActivity().getContentResolver().query(lookupUri, mPhoneNumberProjection, null, null, null);
        try {
            while (cur.moveToNext()) {
                id = (cur.getInt(cur.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID)));
            }
        } finally {
            cur.close();
        }
        return id + "";
    }

    /**
     * Builds the contact's display photo URI, such as contacts/42/display_photo, and loads it as a
     * bitmap. A contact with no large photo makes the load throw, and the long-press handler turns
     * that into a letter avatar.
     */
    private Bitmap loadContactPhoto(Long contactId) throws IOException {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        return MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
    }

    /**
     * Opens a full-screen dialog whose option panel slides up. Each of the three click targets
     * gets a listener holding this fragment and the dialog.
     */
    final void showPopup() {

        onPopupClosed();
        final Dialog myDialog = new Dialog(getActivity());
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.popup);
        Window window = myDialog.getWindow();
        // Sets full size, no dimming and a transparent window background, so only the popup
        // layout's own views show over the screen behind.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout relaPopup = (RelativeLayout) myDialog.findViewById(R.id.rela_popup);
        popupOptionsLayout = (LinearLayout) myDialog.findViewById(R.id.pop_lin);
        // Must follow the lookup of popupOptionsLayout, which is the field animateOptions
        // animates.
        animateOptions();
        final Button gallary = (Button) myDialog.findViewById(R.id.btnGallary);

        final Button btnCancel = (Button) myDialog.findViewById(R.id.btnCancel);
        myDialog.show();
        relaPopup.setOnClickListener(new PanelCloseListener(CallLogListFragment.this, myDialog));

        gallary.setOnClickListener(new ClearLogCloseListener(CallLogListFragment.this, myDialog));

        btnCancel.setOnClickListener(new DialogCloseListener(CallLogListFragment.this, myDialog));
    }

    private void animateOptions() {
        Animation animSlide = AnimationUtils.loadAnimation(getActivity(), R.anim.up);
        popupOptionsLayout.startAnimation(animSlide);
    }


    /**
     * Builds the call-log query. Rows with type 4 are left out, and GROUP BY number keeps one _id
     * per number, so a number with five calls shows as one row, ordered by date DESC. The subquery
     * reads table calls on SDK 18 and later, and logs below that.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Shows the list at once instead of the progress indicator while the load runs.
        setListShownNoAnimation(true);

        Uri calls = Uri.parse("content://call_log/calls");
        sortOrder = "date DESC";
        if (Build.VERSION.SDK_INT >= 18) {
            selection = "_id in (SELECT _id FROM calls WHERE type != 4 GROUP BY number)";
        } else {
            selection = "_id in (SELECT _id FROM logs WHERE type != 4 GROUP BY number)";
        }
        CursorLoader cursorLoader = null;
        try
        {
            cursorLoader = new CursorLoader(getActivity().getApplicationContext(), calls, null, selection, null, sortOrder);
        }catch (Exception ex)
        {
            // Fallback without the selection, listing every call without grouping or the type
            // filter.
            cursorLoader = new CursorLoader(getActivity().getApplicationContext(), calls, null, null, null, sortOrder);
        }
        return cursorLoader;
    }

    /**
     * Does nothing on reset, so the adapter keeps its reference to the old cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    /**
     * Hides the host activity's flag_intro view and builds a new adapter for each delivered
     * cursor. Any exception, for example when that view is absent, leaves the previous adapter in
     * place.
     */
    public void showCallLog(Loader<Cursor> loader, Cursor cursor) {
        try {
            View flagIntro = getActivity().findViewById(R.id.flag_intro);
            flagIntro.setVisibility(View.GONE);
            callLogAdapter = new CallLogAdapter(getActivity(), showNames, cursor, showNumbers, themeHelper, resources);
            this.setListAdapter(callLogAdapter);
        } catch (Exception ex) {
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here and clearing the icons keeps the popup from staying on screen, or
        // holding drawables, while the fragment is paused.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            clearAppIcons();
        }
    }

    /**
     * Returns the display name of the first contact matching number, or null when there is no
     * match or the query gives no cursor.
     */
    private String lookupContactName(Context context, String number) {

        final String[] lookupProjection = new String[]{
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.PhoneLookup.NUMBER,
        };

        String selection = null;
        Cursor cursor = null;

        Uri uri;
        uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        cursor = context.getContentResolver().query(
                uri,
                lookupProjection,
                selection,
                null,
                null);

        if (null != cursor && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(lookupProjection[0]));
            return name;
        }
        return null;
    }

    /**
     * Saves number as "lastdialednumber", then picks a SIM slot from prefs. With
     * offondualsimservice off, slot 1 extras are set without a phone account handle. With it on,
     * offonalwaysask shows a SIM chooser; otherwise offonsim1 picks slot 0 and anything else picks
     * slot 1. For example, dual on, ask off and sim1 off gives slot 1.
     */
    final void dialNumber(final String number) {
        if (!number.equals("")) {
            prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("lastdialednumber", number);
            // commit writes synchronously, so the number is stored before the call activity
            // starts.
            edit.commit();
            final Intent intent = new Intent(Intent.ACTION_CALL);
            // Encoding keeps characters such as # from being read as a URI fragment and cut from
            // the number.
            intent.setData(Uri.parse("tel:" + Uri.encode(number)));
            dualSimEnabled = prefs.getBoolean("offondualsimservice", false);
            alwaysAskSim = prefs.getBoolean("offonalwaysask", false);
            sim1Selected = prefs.getBoolean("offonsim1", false);
            sim2Selected = prefs.getBoolean("offonsim2", false);
            if (dualSimEnabled) {
                if (alwaysAskSim == true) {
                    // The list index becomes the slot: "SIM 1" is 0 and "SIM 2" is 1.
                    final CharSequence[] earlyInfoDataProvider_ = {"SIM 1", "SIM 2"};
                    AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));
                    b.setTitle("Select SIM");
                    b.setItems(earlyInfoDataProvider_, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int item) {

                            // The chosen index is applied three ways, as a phone account handle
                            // and two slot extras, all with the same value.
                            new NotificationAccessHelper().putPhoneAccountHandle(intent, item);
                            intent.putExtra("com.android.phone.extra.slot", item);
                            intent.putExtra("simSlot", item);
                            startActivity(intent);
                        }
                    });
                    b.show();
                } else if (sim1Selected == true) {
                    new NotificationAccessHelper().putPhoneAccountHandle(intent, 0);
                    intent.putExtra("com.android.phone.extra.slot", 0);
                    intent.putExtra("simSlot", 0);
                    startActivity(intent);
                } else {
                    new NotificationAccessHelper().putPhoneAccountHandle(intent, 1);
                    intent.putExtra("com.android.phone.extra.slot", 1);
                    intent.putExtra("simSlot", 1);
                    startActivity(intent);
                }
            } else {
                intent.putExtra("com.android.phone.extra.slot", 1);
                intent.putExtra("simSlot", 1);
                startActivity(intent);
            }
            // Runs right after the call starts or, when the SIM chooser is shown, as soon as the
            // dialog opens and before a SIM is picked.
            getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {
            // An empty number shows a toast instead of dialing.
            Toast.makeText(getActivity().getApplicationContext(), "Number is not available !", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Has no body, so its call at the top of showPopup changes nothing.
     */
    final void onPopupClosed() {

    }
}
