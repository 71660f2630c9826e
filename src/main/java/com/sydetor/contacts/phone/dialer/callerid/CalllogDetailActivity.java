/*
 * Builds a detail screen for one call-log entry and offers actions on that number. onCreate reads
 * the intent extras ("name", "number", "con_id" and the optional call date, time, type and
 * duration) and styles every view from ThemeResourceLoader. It then reads per-number block and
 * hide state from two SharedPreferences files and flag state from a local SQLite table, and looks
 * the number up in the contacts provider to replace the placeholder title, avatar, number, email
 * and type label. Clicks go to listener objects that are handed this activity. dialNumber and
 * sendWhatsAppMessage start outside activities, and onDestroy ends with releaseResources.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class CalllogDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Handle to the local "flag_contacts" database, opened in onCreate; it backs the Set Flag or
     * Remove Flag label.
     */
    SQLiteDatabase db;
    View separator1;
    View separator2;
    View separator3;
    View separator4;
    View separator5;
    View separator5_1;
    View separator6;
    View separator7;
    View separator5_2;
    View separator4_1;
    View separator4_2;
    /**
     * Source of every themed color, drawable and string; releaseResources resets its cache and
     * sets it to null, so it cannot be used after onDestroy.
     */
    ThemeResourceLoader themeResolver;
    /**
     * Resources returned by themeResolver.getThemeResources(); passed as the second argument of
     * every theme lookup in this class.
     */
    Resources resources;
    TextView mobileNumber;
    LinearLayout realNameTag;
    ImageButton hikeButton;
    ImageButton viberButton;
    ImageButton whatsappCallButton;
    ImageButton skypeButton;
    public ImageView contactImage;
    /**
     * contactName comes from the "name" extra and numberExtra from the "number" extra; both are
     * read once in onCreate.
     */
    String contactName, numberExtra;
    LinearLayout callHistoryLayout;
    TextView setFlag;
    TextView blockContact;
    TextView hideContact;
    /**
     * Email text read from the contacts provider; when a contact has several email rows, the last
     * row read is kept.
     */
    private String emailAddress = null;

    /**
     * PhoneLookup _ID of the first contact matching the number; it is concatenated into the Phone
     * and Email selections in onCreate.
     */
    String contactId;
    String displayName;
    private TextView callDate;
    private TextView callTime;
    private TextView callType;
    private TextView callDuration;
    LinearLayout callDetailsLayout;
    private LinearLayout groupLayout;
    private LinearLayout contactDetailsLayout;
    private LinearLayout noteLayout;
    private LinearLayout callRecordingLayout;
    LinearLayout backLayout;
    private TextView editLabel, emailText, emailTypeText, groupText, callTypeText;
    TextView ringtoneType, ringtoneText, groupType;
    /**
     * Buffers the contact photo stream so BitmapFactory can decode it.
     */
    private BufferedInputStream photoStream;
    private TextView emptyView;
    SharedPreferences preferences;
    /**
     * Phone.NUMBER of the last phone row read for the matched contact; also written into
     * mobileNumber.
     */
    private String phoneNumber;
    LinearLayout callDetailLayout;
    View callDetailsSeparator;
    /**
     * Read from the "con_id" extra in onCreate.
     */
    private String connectId;
    TextView backLabel;
    TextView callLogReport;
    TextView callRecording;
    ImageView backArrow;
    TextView noteField;
    ImageView callButton, whatsappButton;
    ImageView smsButton;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    LinearLayout animatedLayout;

    /**
     * Themed divider color; it must be assigned before setSeparatorBackground runs, because that
     * method reads this field.
     */
    int dividerColor;

    /**
     * Both session fields start at 0 and are compared in onPause.
     */
    int sessionState = 0;
    int sessionFlag = 0;

    /**
     * Holds the same PhoneLookup _ID value as contactId, read from the same cursor row.
     */
    private String contactRowId;
    /**
     * Dual-SIM routing flags; dialNumber overwrites all four from preferences before reading them,
     * so these initial values are never used for routing.
     */
    boolean dualSimService = true, alwaysAsk = true, sim1Enabled = false, sim2Enabled = false;

    /**
     * Builds the screen in one pass: theme, toolbar, extras, per-number block, hide and flag
     * state, listeners, and finally the contacts-provider lookup that can overwrite the number,
     * title and avatar shown from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calllogdetail);

        // The theme loader and its resources must exist before setupToolbar, which reads both
        // fields.
        themeResolver = new ThemeResourceLoader(getBaseContext());
        resources = themeResolver.getThemeResources();

        // setupToolbar assigns collapsingToolbar; the setTitle calls later in onCreate would fail
        // if this ran after them.
        setupToolbar();

        connectId = getIntent().getStringExtra("con_id");
        contactName = getIntent().getStringExtra("name");
        numberExtra = getIntent().getStringExtra("number");
        groupLayout = (LinearLayout) findViewById(R.id.groupliner);

        noteLayout = (LinearLayout) findViewById(R.id.note_layout);
        contactImage = (ImageView) findViewById(R.id.contact_image);
        contactDetailsLayout = (LinearLayout) findViewById(R.id.contact_details_layout);
        emptyView = (TextView) findViewById(android.R.id.empty);
        editLabel = (TextView) findViewById(R.id.edit);

        mobileNumber = (TextView) findViewById(R.id.txt_mob);
        // The number extra is shown first; its displayed text is later used as the preferences key
        // and the lookup key, and it may be replaced by the contact's stored number.
        mobileNumber.setText(numberExtra);
        mobileNumber.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        setFlag = (TextView) findViewById(R.id.set_flag);
        callHistoryLayout = (LinearLayout) findViewById(R.id.all_callHistory);

        hikeButton = (ImageButton) findViewById(R.id.hikemsg);
        viberButton = (ImageButton) findViewById(R.id.vibermsg);
        whatsappCallButton = (ImageButton) findViewById(R.id.whatsappcall);
        skypeButton = (ImageButton) findViewById(R.id.skypemsg);

        hikeButton.setBackground(themeResolver.getDrawableValue("hike_small", resources));
        viberButton.setBackground(themeResolver.getDrawableValue("viber_small_icon", resources));
        whatsappCallButton.setBackground(themeResolver.getDrawableValue("whatsapp_call_small", resources));
        skypeButton.setBackground(themeResolver.getDrawableValue("skype_small", resources));

        blockContact = (TextView) findViewById(R.id.blockContactTextView);
        hideContact = (TextView) findViewById(R.id.hideContactTextView);

        blockContact.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        hideContact.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        setFlag.setTextColor(themeResolver.getColorValue("detail_text_color", resources));


        callDate = (TextView) findViewById(R.id.calldate);
        callTime = (TextView) findViewById(R.id.calltime);
        callType = (TextView) findViewById(R.id.calltype);
        callDuration = (TextView) findViewById(R.id.callduration);

        callDetailLayout = (LinearLayout) findViewById(R.id.calldetail);
        callDetailsLayout = (LinearLayout) findViewById(R.id.calldetails);
        callDetailsSeparator = findViewById(R.id.calldetailsep);
        realNameTag = (LinearLayout) findViewById(R.id.real_name_tag);

        callDate.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        callTime.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        callType.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        callDuration.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        editLabel.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        emailText = (TextView) findViewById(R.id.txt_email);
        emailTypeText = (TextView) findViewById(R.id.txt_email_type);
        groupText = (TextView) findViewById(R.id.txt_group);
        callTypeText = (TextView) findViewById(R.id.call_type_call);
        groupType = (TextView) findViewById(R.id.group_type);
        ringtoneType = (TextView) findViewById(R.id.ringtone_type);
        ringtoneText = (TextView) findViewById(R.id.txt_rington);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        backLabel = (TextView) findViewById(R.id.backlabel);
        callLogReport = (TextView) findViewById(R.id.call_log_report);
        noteField = (TextView) findViewById(R.id.note_field);
        callRecording = (TextView) findViewById(R.id.call_recording);

        emailTypeText.setText(themeResolver.getStringValue("email_text", resources));
        ringtoneType.setText(themeResolver.getStringValue("ringtone_text", resources));
        callTypeText.setText(themeResolver.getStringValue("mobile_text", resources));
        callLogReport.setText(themeResolver.getStringValue("call_log_analysis", resources));
        noteField.setText(themeResolver.getStringValue("note_field", resources));
        callRecording.setText(themeResolver.getStringValue("call_recordings", resources));

        emailText.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        emailTypeText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        groupText.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        callTypeText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        groupType.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        ringtoneType.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        ringtoneText.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        backArrow.setImageDrawable(themeResolver.getDrawableValue("arrowback", resources));
        backLabel.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        callLogReport.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        noteField.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        callRecording.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        // Assigned here, before the setSeparatorBackground calls below, because each call paints
        // with this field.
        dividerColor = themeResolver.getColorValue("divider_color", resources);

        View separator = findViewById(R.id.recentviewid);
        separator.setBackgroundColor(dividerColor);

        callDetailsSeparator.setBackgroundColor(dividerColor);
        // Each call looks up the divider view by its id and paints it with dividerColor.
        setSeparatorBackground(separator1, R.id.view1);
        setSeparatorBackground(separator2, R.id.view2);
        setSeparatorBackground(separator3, R.id.view3);
        setSeparatorBackground(separator4, R.id.view4);
        setSeparatorBackground(separator5, R.id.view5);
        setSeparatorBackground(separator6, R.id.view6);
        setSeparatorBackground(separator7, R.id.view7);
        setSeparatorBackground(separator5_1, R.id.view5_1);
        setSeparatorBackground(separator5_2, R.id.view5_2);
        setSeparatorBackground(separator4_1, R.id.view4_1);
        setSeparatorBackground(separator4_2, R.id.view4_2);


        // The intent must carry an extras bundle, since getExtras() is used directly. When
        // "conConnectDate" is absent, the call-detail block, its separator and the recent-view
        // divider are hidden instead of showing empty fields.
        if ((getIntent().getExtras().getString("conConnectDate")) != null) {

            callDate.setText(getIntent().getExtras().getString("conConnectDate"));
            callTime.setText(getIntent().getExtras().getString("conConnectTime"));
            callType.setText(getIntent().getExtras().getString("calltype"));
            callDuration.setText(getIntent().getExtras().getString("call_dur"));

        } else {
            callDetailLayout.setVisibility(View.GONE);
            callDetailsLayout.setVisibility(View.GONE);
            callDetailsSeparator.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        }
        // The group row is hidden in every case; nothing in this class makes it visible again.
        groupLayout.setVisibility(View.GONE);
        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Block state is a boolean in the "settings" preferences, keyed by the shown number with
        // separators stripped; for example, "555-1234" becomes key "5551234". A missing key reads
        // as false and shows the block label.
        boolean flagValue = preferences.getBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(mobileNumber.getText())), false);
        if (flagValue) {
            blockContact.setText(themeResolver.getStringValue("unblock_con", resources));
        } else {
            blockContact.setText(themeResolver.getStringValue("block_con", resources));
        }

        // Same key scheme in the "hidecallerid" file; from here on, the preferences field points
        // at this file until dialNumber reassigns it to "settings".
        preferences = getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);
        flagValue = preferences.getBoolean(PhoneNumberUtils.stripSeparators(String.valueOf(mobileNumber.getText())), false);
        if (flagValue) {
            hideContact.setText(themeResolver.getStringValue("unhide_c_id", resources));
        } else {
            hideContact.setText(themeResolver.getStringValue("hide_c_id", resources));
        }

        callHistoryLayout.setOnClickListener(new ViewAllHistoryClickListener(CalllogDetailActivity.this));

		/* Set Flag */
        db = openOrCreateDatabase("flag_contacts", Context.MODE_PRIVATE,
                null);
        // The table is created if absent so the query below also works on first launch; rows hold
        // an autoincrement _id, a number and a name.
        String create_usertable = "Create table if not exists " + "flag_numbers"
                + " (" + "_id" + " integer primary key autoincrement, "
                + "numbers" + " varchar, " + "name" + " varchar); ";
        db.execSQL(create_usertable);
        // Bound-parameter query on the raw number extra, unstripped, so a flag matches only on
        // exact string equality. If the extra is missing, String.valueOf turns null into the text
        // "null".
        String selectQuery = "SELECT * FROM flag_numbers where numbers = ?"
                + " ;";
        Cursor c = (db).rawQuery(selectQuery, new String[]{String.valueOf(numberExtra)});

        // Zero rows means the number is not flagged; one or more rows, including duplicates, show
        // "Remove Flag".
        if (c.getCount() == 0) {
            setFlag.setText("Set Flag");
        } else {
            setFlag.setText("Remove Flag");
        }
        // Each action gets its own listener object constructed with this activity, rather than
        // going through this class's onClick.
        setFlag.setOnClickListener(new FlagNumberClickListener(CalllogDetailActivity.this));

        whatsappCallButton.setOnClickListener(new WhatsappCallClickListener(CalllogDetailActivity.this));
        skypeButton.setOnClickListener(new SkypeClickListener(CalllogDetailActivity.this));
        hikeButton.setOnClickListener(new HikeClickListener(CalllogDetailActivity.this));
        viberButton.setOnClickListener(new ViberClickListener(CalllogDetailActivity.this));

        callButton = (ImageView) findViewById(R.id.call_btn);
        callButton.setBackground(themeResolver.getDrawableValue("call_icon", resources));
        callButton.setOnClickListener(new BackClickListener(CalllogDetailActivity.this));

        smsButton = (ImageView) findViewById(R.id.sms_btn);
        smsButton.setBackground(themeResolver.getDrawableValue("messege", resources));
        smsButton.setOnClickListener(new SmsClickListener(CalllogDetailActivity.this));

        whatsappButton = (ImageView) findViewById(R.id.whatsapp_btn);
        whatsappButton.setBackground(themeResolver.getDrawableValue("whatsapp_msg_small", resources));
        whatsappButton.setOnClickListener(new DialNumberClickListener(CalllogDetailActivity.this));

        blockContact.setOnClickListener(new BlockNumberClickListener(CalllogDetailActivity.this));

        noteLayout.setOnClickListener(new ViewContactNoteClickListener(CalllogDetailActivity.this));

        callRecordingLayout = (LinearLayout) findViewById(R.id.call_recording_lay);
        callRecordingLayout.setOnClickListener(new CallRecordingClickListener(CalllogDetailActivity.this));

        hideContact.setOnClickListener(new HideCallerIdClickListener(CalllogDetailActivity.this));
        callLogReport.setOnClickListener(new ReportClickListener(CalllogDetailActivity.this));

        // The "name" extra is required, since equalsIgnoreCase is called on it directly. The edit
        // label shows only when the name is "Unknown" in any letter case, for example "UNKNOWN".
        collapsingToolbar.setTitle(contactName);
        if (contactName.equalsIgnoreCase("Unknown")) {
            editLabel.setVisibility(View.VISIBLE);
        } else {
            editLabel.setVisibility(View.GONE);
        }

        // Round placeholder avatar with the letter "U" in themed colors; it stays unless the
        // lookup below finds a photo.
        TextDrawable drawable = TextDrawable.builder().beginConfig().textColor(themeResolver.getColorValue("text_drawable_text", resources))
                .toUpperCase().endConfig().buildRound("U", themeResolver.getColorValue("text_drawable_background", resources));

        contactImage.setImageDrawable(drawable);
        // At this point the lookup key is still the number extra, because mobileNumber has not
        // been changed yet.
        String phoneNumberToLookUp = mobileNumber.getText().toString();
        // PhoneLookup's filter URI takes the URI-encoded number as a path segment and returns
        // contacts whose numbers match it. The results are sorted by display name, and only the
        // first row is used.
        Uri phoneNumberUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumberToLookUp));
        String[] projectionFields = new String[]{ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME};
        ContentResolver cr = getContentResolver();
        if (cr != null) {
            Cursor contactNumberCursor = cr.query(phoneNumberUri, projectionFields,
                    null, null, ContactsContract.PhoneLookup.DISPLAY_NAME
                            + " COLLATE LOCALIZED ASC");
            if (contactNumberCursor != null) {
                // moveToNext on a fresh cursor moves to the first row; with no match, the extras'
                // values stay on screen.
                if (contactNumberCursor.moveToNext()) {
                    contactId = contactNumberCursor.getString(contactNumberCursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                    displayName = contactNumberCursor.getString(contactNumberCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,String.valueOf(contactId));
                    // openContactPhotoInputStream returns null when the contact has no photo,
                    // which selects the placeholder branch.
                    InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), contactUri);
                    if (input != null) {
                        photoStream = new BufferedInputStream(input);
                        Bitmap photo = BitmapFactory.decodeStream(photoStream);
                        RoundedBitmapConverter btc = new RoundedBitmapConverter();
                        // The decoded photo is passed through
                        // RoundedBitmapConverter.getRoundedBitmap before it replaces the
                        // placeholder.
                        Bitmap convertedBitmap = btc.getRoundedBitmap(photo);
                        contactImage.setImageBitmap(convertedBitmap);
                    } else {
                        TextDrawable drawableBMP = TextDrawable.builder().beginConfig().textColor(themeResolver.getColorValue("text_drawable_text", resources))
                                .toUpperCase().endConfig().buildRound("U", themeResolver.getColorValue("text_drawable_background", resources));
                        contactImage.setImageDrawable(drawableBMP);
                    }
                    // Index 1 is DISPLAY_NAME because of the order of projectionFields: _ID first,
                    // then DISPLAY_NAME.
                    displayName = contactNumberCursor.getString(1);
                    contactRowId = contactNumberCursor.getString(contactNumberCursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
                    // Every phone row of the contact is visited, and each row overwrites the
                    // number, title and type label, so the last row's values remain. For example,
                    // a contact with a Home row then a Mobile row ends up showing the mobile
                    // number and "Mobile".
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    while (phones.moveToNext()) {
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        mobileNumber.setText(phoneNumber);
                        displayName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        collapsingToolbar.setTitle(displayName);

                        if (collapsingToolbar != null) {
                            collapsingToolbar.setTitle(displayName);
                            editLabel.setVisibility(View.GONE);

                        } else {
                            collapsingToolbar.setTitle("Unknown");
                            editLabel.setVisibility(View.VISIBLE);
                        }
                        // The email query runs once per phone row; each email row overwrites
                        // emailText, so the last email read is shown.
                        Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);
                        while (emails.moveToNext()) {
                            emailAddress = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            if (emailText != null) {
                                emailText.setText(emailAddress);
                            } else {
                                emailText.setText("Not Set");
                            }

                        }
                        // Values 1, 2 and 3 are ContactsContract's TYPE_HOME, TYPE_MOBILE and
                        // TYPE_WORK. Any other type leaves the previous label, initially the
                        // themed "mobile_text" string.
                        int phoneNumberType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        switch (phoneNumberType) {
                            case 1:
                                callTypeText.setText("Home");
                                break;
                            case 2:
                                callTypeText.setText("Mobile");
                                break;
                            case 3:
                                callTypeText.setText("Work");
                                break;
                        }
                    }
                    phones.close();
                }
                contactNumberCursor.close();
            }
        }

        // These listeners are attached after the lookup, so they act on whatever number and title
        // the lookup left on screen.
        backLayout = (LinearLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(new CloseClickListener(CalllogDetailActivity.this));
        mobileNumber.setOnClickListener(new DetailActionClickListener(CalllogDetailActivity.this));
        editLabel.setOnClickListener(new AddContactPopupClickListener(CalllogDetailActivity.this));
    }

    /**
     * Installs the toolbar as the action bar and styles the collapsing toolbar in theme colors,
     * with the title "Unknown" until onCreate sets one. It then chooses the detail background in
     * order: a themed drawable, a themed color, or the app's own appbackground color resource.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setTitle("Unknown");
        collapsingToolbar.setExpandedTitleGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        collapsingToolbar.setExpandedTitleColor(themeResolver.getColorValue("detail_text_color", resources));
        collapsingToolbar.setCollapsedTitleTextColor(themeResolver.getColorValue("detail_text_color", resources));
        collapsingToolbar.setBackgroundColor(themeResolver.getColorValue("collaps_toolbar_background", resources));
        collapsingToolbar.setContentScrimColor(themeResolver.getColorValue("collaps_toolbar_background", resources));
        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
        // The Boolean result has three outcomes: true selects the drawable, false selects the
        // color, and null selects the fallback color resource.
        Boolean resolveDrawable = themeResolver.isDrawableResource("appbackground", resources);

        Drawable appBackgroundDrawable = null;
        int appBackgroundColor = 0;
        LinearLayout contactDetailBackgroung = (LinearLayout) findViewById(R.id.contact_detail_backgroung);

        if (resolveDrawable != null) {
            if (resolveDrawable) {
                appBackgroundDrawable = themeResolver.getDrawableValue("appbackground", resources);
            } else {
                appBackgroundColor = themeResolver.getColorValue("appbackground", resources);
            }
        } else {
            // -999 marks "no themed value" for the test below.
            appBackgroundColor = -999;
        }

        // A drawable wins over a color; only when neither was resolved does the app's own color
        // resource apply.
        if (appBackgroundDrawable != null) {
            contactDetailBackgroung.setBackground(appBackgroundDrawable);
        } else if (appBackgroundColor != -999) {
            contactDetailBackgroung.setBackgroundColor(appBackgroundColor);
        } else {
            contactDetailBackgroung.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }
        LinearLayout headerbg = (LinearLayout) findViewById(R.id.app_background_detail);
        headerbg.setBackgroundColor(themeResolver.getColorValue("collaps_toolbar_background", resources));
    }

    /**
     * Required by View.OnClickListener; the views on this screen are given separate listener
     * objects instead.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Finds the view with the given id and paints it with dividerColor, so dividerColor must be
     * set first.
     */
    public void setSeparatorBackground(View view, int id) {

        View sepView = findViewById(id);
        sepView.setBackgroundColor(dividerColor);
    }

    /**
     * Calls the displayed number after trimming it; an empty result only shows a toast. The number
     * is saved as "lastdialednumber" in "settings" before an ACTION_CALL intent with a tel: URI is
     * built and routed by the dual-SIM preferences.
     */
    final void dialNumber() {
        String number = mobileNumber.getText().toString().trim();
        if (!number.equals("")) {
            preferences = getSharedPreferences("settings",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("lastdialednumber", number);
            // commit writes synchronously, so the saved number is stored before the call activity
            // starts.
            editor.commit();
            Intent intent = new Intent(Intent.ACTION_CALL);
            // Uri.encode escapes characters such as '#' and '+' so they reach the dialer intact
            // within the tel: URI.
            intent.setData(Uri.parse("tel:" + Uri.encode(number)));

            // The flags are re-read on every call, so changes in settings apply without restarting
            // this screen; each defaults to false when unset.
            dualSimService = preferences.getBoolean("offondualsimservice", false);
            alwaysAsk = preferences.getBoolean("offonalwaysask", false);
            sim1Enabled = preferences.getBoolean("offonsim1", false);
            sim2Enabled = preferences.getBoolean("offonsim2", false);

            // Routing: dual SIM off dials on slot 0. Dual SIM on with always-ask shows a picker.
            // Dual SIM on without always-ask uses slot 0 if SIM 1 is enabled, otherwise slot 1;
            // for example, with both SIM flags false the call goes to slot 1.
            if (dualSimService) {
                if (alwaysAsk) {
                    final CharSequence[] optionsList = {"SIM 1",
                            "SIM 2"};
                    AlertDialog.Builder select = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
                    select.setTitle("Select SIM");
                    // SimSlotClickListener receives the prepared intent, so in this branch the
                    // call starts from the user's choice in the dialog, not here.
                    select.setItems(optionsList,
                            new SimSlotClickListener(this, intent));
                    select.show();
                } else {
                    if (sim1Enabled) {
                        NotificationAccessHelper sh = new NotificationAccessHelper();
                        // Slot index 0 goes to NotificationAccessHelper.putPhoneAccountHandle, and
                        // is also added as two slot extras on the intent.
                        sh.putPhoneAccountHandle(intent, 0);
                        intent.putExtra("com.android.phone.extra.slot", 0);
                        intent.putExtra("simSlot", 0);
                        startActivity(intent);
                    } else {
                        NotificationAccessHelper sh = new NotificationAccessHelper();
                        sh.putPhoneAccountHandle(intent, 1);
                        intent.putExtra("com.android.phone.extra.slot", 1);
                        intent.putExtra("simSlot", 1);
                        startActivity(intent);
                    }
                }
            } else {
                intent.putExtra("com.android.phone.extra.slot", 0);
                intent.putExtra("simSlot", 0);
                startActivity(intent);
            }
            // The slide-in transition is applied on every non-empty path, including the dialog
            // path, where no activity has started yet.
            overridePendingTransition(R.anim.trans_left_in,
                    R.anim.trans_left_out);
        } else {
            Toast.makeText(this, "Number is not available !",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a WhatsApp chat for the number if WhatsApp is installed. One leading zero is dropped,
     * so "0987654" becomes "987654", while "00987" becomes "0987". setPackage limits the smsto:
     * intent to WhatsApp.
     */
    final void sendWhatsAppMessage(String number) {
        if (isPackageInstalled("com.whatsapp")) {
            if (number.startsWith("0")) {
                number = number.substring(1);
            }
            String smsNumber = "smsto:" + number;
            Uri uri = Uri.parse(smsNumber);
            Intent WhatsAppIntent = new Intent(Intent.ACTION_SENDTO, uri);
            WhatsAppIntent.setPackage("com.whatsapp");
            startActivity(WhatsAppIntent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent. In that case the
     * method shows a toast, opens the store listing for com.whatsapp, and returns false.
     */
    private boolean isPackageInstalled(String packageName) {

        PackageManager pm = getPackageManager();
        boolean isInstalled = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            isInstalled = false;
            Uri uri = Uri.parse("market://details?id=" + "com.whatsapp");
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(myAppLinkToMarket);
        }
        return isInstalled;
    }

    /**
     * Plays R.anim.up on animatedLayout; that field must be assigned before this is called.
     */
    protected void slideUpLayout() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.up);
        animatedLayout.startAnimation(anim);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Drops references held by this screen after the framework's own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sessionState != 1 && sessionFlag == 1) {
        }
    }

    /**
     * After the default back handling, finish is called and overridePendingTransition sets the
     * hold and slide-out-right exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    /**
     * Clears the theme cache first, then drops the theme references, images and backgrounds so the
     * activity stops holding drawables. Everything runs in one try block whose catch is empty, so
     * the first exception silently skips every later step; the order of the steps therefore
     * decides what gets cleared.
     */
    public void releaseResources() {
        try {
            themeResolver.resetCache();
            themeResolver = null;
            resources = null;
            contactImage.setImageBitmap(null);
            whatsappButton.setImageBitmap(null);
            callHistoryLayout.setBackground(null);
            callRecordingLayout.setBackground(null);
            noteLayout.setBackground(null);
            setFlag.setBackground(null);
            callLogReport.setBackground(null);
            hideContact.setBackground(null);
            blockContact.setBackground(null);
            separator1.setBackground(null);
            separator2.setBackground(null);
            separator3.setBackground(null);
            separator4.setBackground(null);
            separator5.setBackground(null);
            separator5_1.setBackground(null);
            separator6.setBackground(null);
            separator7.setBackground(null);
            separator5_2.setBackground(null);
            separator4_1.setBackground(null);
            separator4_2.setBackground(null);
            findViewById(R.id.contact_detail_backgroung).setBackground(null);
            hikeButton.setBackground(null);
            viberButton.setBackground(null);
            whatsappCallButton.setBackground(null);
            skypeButton.setBackground(null);
        } catch (Exception e) {
        }
    }
}
