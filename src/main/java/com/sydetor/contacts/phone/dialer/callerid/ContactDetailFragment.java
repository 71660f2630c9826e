/*
 * Shows one contact's details and lets the user act on them. onCreate resolves the contact URI
 * from the arguments or the saved state and opens two cursors: one on the contact row and one on
 * its postal-address data rows. onCreateView themes the static views and reads the phone numbers
 * and their type labels into lists. It then appends to phoneNumbersLayout one row per number,
 * followed by email, birthday, company, ringtone and address rows. Click handlers are separate
 * listener objects built with this fragment, so they can reach its package-visible fields and
 * methods such as dialNumber, setReminder and createHomeShortcut. onResume redraws the photo each
 * time, and onDestroy drops the theme drawables.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;

/**
 * Detail screen for one contact. onCreate opens the contact row and the contact's postal-address
 * rows. onCreateView builds every phone and info row from them and wires the actions: reminder,
 * favourite, block and hide, shortcut, share, delete and dial. Most labels, colours and icons come
 * from ThemeResourceLoader, so themeResolver and resources must be set before any view setup that reads
 * them.
 */
public class ContactDetailFragment extends Fragment {

    private final String geoUriPrefix = "geo:0,0?q=";

    /**
     * Numbers of the contact with separators stripped, in the order the phone rows were read and
     * without repeats. loadContactInfo fills it, and several actions treat index 0 as the
     * contact's number: blocking labels, photo lookup and the favourites default check.
     */
    ArrayList<String> phoneNumbers;
    CollapsingToolbarLayout collapsingToolbar;

    HashSet<String> uniqueNumbers;
    /**
     * Copy of phoneNumbers built after loadContactInfo; the on-screen number rows and the
     * number-picker dialog items both come from this list.
     */
    ArrayList<String> displayNumbers;

    /**
     * Assigned only through setContactUri and saved in onSaveInstanceState; it is null when
     * lookupContact finds no contact, which refreshContactPhoto shows as the empty view.
     */
    Uri contactUri;

    private BufferedInputStream photoStream;

    /**
     * Opened in onCreate with ContactsProjection.PROJECTION; loadContactInfo reads column 1 of its
     * first row as the display name and the _ID column as contactId.
     */
    Cursor contactCursor;
    private String contactDisplayName;
    /**
     * Data rows of the contact filtered to the postal-address MIME type; loadAddress reads only
     * column 1 of the first row.
     */
    Cursor addressCursor;

    /**
     * Left holding the last number read by loadContactInfo; loadEmailAndEvents uses it for the
     * ringtone lookup, so that lookup follows the last phone row, not the first.
     */
    String lastPhoneNumber;
    /**
     * The contact row's _ID as text. It is concatenated into the phone, email and starred
     * selections and passed as an argument in the group, birthday and company queries. It stays
     * null when the contact row is missing.
     */
    String contactId;

    /**
     * Raw list of themed type labels, one added for every phone row read; addNumberRows casts each
     * entry back to String.
     */
    private ArrayList phoneTypeLabels;

    Toolbar toolbar;

    private boolean hasTwoPanes;

    ImageView backArrow;
    public ImageView contactImage;

    private TextView editText;

    TextView emailText;
    private TextView emailTypeText;
    private TextView groupText;
    private TextView emptyText;

    private LinearLayout backLayout;
    private LinearLayout detailsLayout;
    LinearLayout callHistoryLayout;
    private TextView backLabelText;
    LinearLayout phoneNumbersLayout;
    private TextView callDateText;
    private TextView callTimeText;
    private TextView callTypeText;
    private TextView callDurationText;
    LinearLayout callDetailLayout;
    LinearLayout callDetailsLayout;
    View callDetailsSeparator;
    ImageButton hikeMsgButton;
    ImageButton viberMsgButton;
    ImageButton skypeMsgButton;
    ImageButton whatsappCallButton;


    TextView addFavoriteText;
    TextView hideContactText;
    TextView blockContactText;
    private TextView deleteContactText;
    TextView setDefaultNumberText;
    private TextView createShortcutText;

    private TextView shareVcardText;
    /**
     * Stays null unless the contact has an organization row; loadEmailAndEvents adds a row only
     * when it is neither null nor a single space.
     */
    String companyName = null;

    private TextView callLogReportText;
    private TextView singlePhotoSyncText;

    View recentView;
    /**
     * Theme divider colour read once in onCreateView. setViewBackgroundColor, addInfoRow and
     * addPhoneRow paint separators with it, so it must be set before any of them run.
     */
    int dividerColor;
    int unusedCount = 0;
    int unusedIndex = 0;
    private String lastEmail = null;
    TextView reminderText;
    TextView reminderTimeText;
    TextView callRecordingsText;
    TextView groupValueText;
    TextView addGroupLabelText;
    TextView noteText;

    /**
     * Positions in groupTitles of the contact's groups, filled by loadGroupMembership; a title not
     * found in groupTitles adds -1.
     */
    ArrayList<Integer> groupIndexes;
    /**
     * Titles of all groups except empty ones and "My Contacts", in the order the Groups query
     * returns them, with duplicates kept; an index here is a list position, not a Groups._ID.
     */
    ArrayList<String> groupTitles;

    Resources resources;
    ThemeResourceLoader themeResolver;

    LinearLayout detailBackgroundLayout;
    LinearLayout appBackgroundLayout;

    private final String logTag = "ContactDetailFragment";
    SharedPreferences facebookPrefs;
    /**
     * Reassigned by several methods, and updateBlockAndHideLabels leaves it pointing at the
     * hidecallerid file. Methods that write to the settings file therefore reload it first.
     */
    SharedPreferences settingsPrefs;

    /**
     * Defaults only; dialNumber overwrites all four from the settings preferences before each
     * call.
     */
    boolean dualSimEnabled = true;
    boolean alwaysAskSim = true;
    boolean sim1Enabled = false;
    boolean sim2Enabled = false;

    // Number passed in by the caller, highlighted with a tag in the number list
    String callerNumber = null;
    /**
     * First postal address with its newlines turned into commas; null when the contact has none.
     */
    String addressText = null;

    String selectedNumber;
    String selectedName;

    // The number and name of the contact being deleted, kept for the confirm dialog
    String numberToDelete;
    String nameToDelete;

    /**
     * Date and time parts that setReminder passes straight to Calendar.set, so reminderMonth is
     * zero-based like Calendar.MONTH. They must be set before setReminder runs; otherwise their
     * default 0 values are used.
     */
    int reminderYear;
    int reminderMonth;
    int reminderDay;
    int reminderHour;
    int reminderMinute;

    LinearLayout addGroupLayout;
    LinearLayout groupLayout;
    View separatorView1;
    View separatorView2;
    View separatorView3;
    View separatorView4;
    View separatorView5;
    View separatorView6;
    View separatorView7;
    View separatorView8;
    View separatorView9;
    View separatorView10;
    View separatorView9Sub;
    View separatorView6Sub;
    View recordingsDivider;
    View noteDivider;
    View separatorView1Sub;

    /**
     * Puts the URI under the same key that onCreate and onSaveInstanceState use; those three
     * places must keep the key in step.
     */
    public static ContactDetailFragment newInstance(Uri contactUri) {
        Bundle args = new Bundle();
        args.putParcelable("", contactUri);
        ContactDetailFragment fragment = new ContactDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation the URI comes from the arguments, or is null if none were set. After a
        // restore it comes from onSaveInstanceState and passes through setContactUri again.
        if (savedInstanceState == null) {
            Uri contactUri = getArguments() != null ? (Uri) getArguments().getParcelable("") : null;
            setContactUri(contactUri);
        } else
            setContactUri(savedInstanceState.<Uri>getParcelable(""));

        // Read once, in onCreateView through loadContactInfo; the cursor's first row decides the
        // name, id and numbers shown.
        contactCursor = getActivity().getContentResolver().query(contactUri, ContactsProjection.PROJECTION, null, null, null);

        Uri mUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
        // The MIME type is written into the selection string as a quoted literal, so only
        // postal-address rows come back; loadAddress relies on that when it reads the first row.
        addressCursor = getActivity().getContentResolver().query(
                mUri,
                PhoneProjection.PROJECTION,
                ContactsContract.Data.MIMETYPE
                        + "='"
                        + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
                        + "'", null, null);

        // Created here, before onCreateView runs, so loadContactInfo can append to them there.
        phoneNumbers = new ArrayList();
        phoneTypeLabels = new ArrayList();

        hasTwoPanes = getResources().getBoolean(R.bool.has_two_panes);
    }

    /**
     * The order of steps matters. First the theme loader, then the toolbar, the static views and
     * their colours, and the intent extras. Then the contact data that feeds the dynamic rows, and
     * last the click listeners that read those fields. getActivity().getIntent().getExtras() is
     * read without a null check, so the launching intent must carry extras.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_detail_fragment, container, false);

        themeResolver = new ThemeResourceLoader(getActivity());
        resources = themeResolver.getThemeResources();

        // setupToolbar reads theme colours and assigns collapsingToolbar, so it must follow the
        // ThemeResourceLoader setup and precede loadContactInfo, which sets the title.
        setupToolbar(rootView);
        // Placeholder until loadContactInfo sets the display name. That happens inside the
        // phone-row loop, so a contact with no phone rows keeps this text.
        collapsingToolbar.setTitle("Contact Name");

        dividerColor = themeResolver.getColorValue("divider_color", resources);

        phoneNumbersLayout = (LinearLayout) rootView.findViewById(R.id.addnumbers);
        hikeMsgButton = (ImageButton) rootView.findViewById(R.id.hikemsg);
        viberMsgButton = (ImageButton) rootView.findViewById(R.id.vibermsg);
        whatsappCallButton = (ImageButton) rootView.findViewById(R.id.whatsappcall);
        skypeMsgButton = (ImageButton) rootView.findViewById(R.id.skypemsg);

        // Backgrounds for the four fixed action buttons at the top. setupCallClickListeners later
        // decides whether a tap opens a number picker or acts on the single number.
        hikeMsgButton.setBackground(themeResolver.getDrawableValue("hike_small", resources));
        viberMsgButton.setBackground(themeResolver.getDrawableValue("viber_small_icon", resources));
        whatsappCallButton.setBackground(themeResolver.getDrawableValue("whatsapp_call_small", resources));
        skypeMsgButton.setBackground(themeResolver.getDrawableValue("skype_small", resources));

        noteText = (TextView) rootView.findViewById(R.id.note_contact);
        noteText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        reminderText = (TextView) rootView.findViewById(R.id.reminder_text);
        reminderText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        contactImage = (ImageView) rootView.findViewById(R.id.contact_image);
        editText = (TextView) rootView.findViewById(R.id.contact_edit);
        detailsLayout = (LinearLayout) rootView.findViewById(R.id.contact_details_layout);
        emptyText = (TextView) rootView.findViewById(android.R.id.empty);
        groupLayout = (LinearLayout) rootView.findViewById(R.id.grouplinear);

        backArrow = (ImageView) rootView.findViewById(R.id.back_arrow);

        callDateText = (TextView) rootView.findViewById(R.id.calldate);
        callTimeText = (TextView) rootView.findViewById(R.id.calltime);
        callTypeText = (TextView) rootView.findViewById(R.id.calltype);
        callDurationText = (TextView) rootView.findViewById(R.id.callduration);
        callHistoryLayout = (LinearLayout) rootView.findViewById(R.id.all_callHistory);

        callDateText.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        callTimeText.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        callTypeText.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));
        callDurationText.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));

        callDetailLayout = (LinearLayout) rootView.findViewById(R.id.calldetail);
        callDetailsLayout = (LinearLayout) rootView.findViewById(R.id.calldetails);
        callDetailsSeparator = rootView.findViewById(R.id.calldetailsep);
        recentView = rootView.findViewById(R.id.recentviewid);
        addGroupLayout = (LinearLayout) rootView.findViewById(R.id.addGroupLayout);

        addGroupLabelText = (TextView) rootView.findViewById(R.id.addGroupText);
        groupValueText = (TextView) rootView.findViewById(R.id.addGroupValue);

        addGroupLabelText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        groupValueText.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));

        addFavoriteText = (TextView) rootView.findViewById(R.id.addTofavoriteTextView);
        addFavoriteText.setText(themeResolver.getStringValue("add_to_fav", resources));
        addFavoriteText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        createShortcutText = (TextView) rootView.findViewById(R.id.createshortcut);
        createShortcutText.setText(themeResolver.getStringValue("add_to_home", resources));
        createShortcutText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        callRecordingsText = (TextView) rootView.findViewById(R.id.call_recordings);
        callRecordingsText.setText(themeResolver.getStringValue("call_recordings", resources));
        callRecordingsText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        deleteContactText = (TextView) rootView.findViewById(R.id.deleteContactTextView);
        deleteContactText.setText(themeResolver.getStringValue("delete_contact", resources));
        deleteContactText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        callLogReportText = (TextView) rootView.findViewById(R.id.call_log_report);
        callLogReportText.setText(themeResolver.getStringValue("call_log_analysis", resources));
        callLogReportText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        singlePhotoSyncText = (TextView) rootView.findViewById(R.id.single_photo_sync);
        singlePhotoSyncText.setText(themeResolver.getStringValue("sync_single_pic", resources));
        singlePhotoSyncText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        View shortcutView = rootView.findViewById(R.id.shortcutview);
        View deleteSeparator = rootView.findViewById(R.id.delete_sparater);
        separatorView9Sub = rootView.findViewById(R.id.view9_1);
        separatorView9Sub.setBackgroundColor(dividerColor);

        separatorView6Sub = rootView.findViewById(R.id.view6_1);
        separatorView6Sub.setBackgroundColor(dividerColor);

        shareVcardText = (TextView) rootView.findViewById(R.id.shareVcard);
        shareVcardText.setText(themeResolver.getStringValue("share_contact", resources));
        shareVcardText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        backLayout = (LinearLayout) rootView.findViewById(R.id.back);
        backLabelText = (TextView) rootView.findViewById(R.id.backlabel);
        // The backlabel extra later changes behaviour. "Favorites" enables the
        // remove-default-number row. "Back", which createHomeShortcut puts into its shortcut
        // intent, hides the shortcut and delete actions.
        backLabelText.setText(getActivity().getIntent().getExtras().getString("backlabel"));

        backLabelText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        editText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        editText.setText(themeResolver.getStringValue("edit_text", resources));

        backArrow.setImageDrawable(themeResolver.getDrawableValue("arrowback", resources));
        emailText = (TextView) rootView.findViewById(R.id.txt_email);
        emailTypeText = (TextView) rootView.findViewById(R.id.txt_email_type);
        groupText = (TextView) rootView.findViewById(R.id.txt_group);
        reminderTimeText = (TextView) rootView.findViewById(R.id.time_reminder);

        reminderTimeText.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));

        // A conConnectDate extra means the screen carries one call record, whose date, time, type
        // and duration fill the recent-call box. Without it that box, its separators, the call-log
        // report action and the call-history row are all hidden.
        if (getActivity().getIntent().getExtras().getString("conConnectDate") != null) {
            callDateText.setText(getActivity().getIntent().getExtras().getString("conConnectDate"));
            callTimeText.setText(getActivity().getIntent().getExtras().getString("conConnectTime"));
            callTypeText.setText(getActivity().getIntent().getExtras().getString("calltype"));
            callDurationText.setText(getActivity().getIntent().getExtras().getString("call_dur"));
        } else {
            callDetailLayout.setVisibility(View.GONE);
            callDetailsLayout.setVisibility(View.GONE);
            callDetailsSeparator.setVisibility(View.GONE);
            recentView.setVisibility(View.GONE);
            callLogReportText.setVisibility(View.GONE);
            callHistoryLayout.setVisibility(View.GONE);
            separatorView6Sub.setVisibility(View.GONE);
        }

        // The single-photo-sync action and its divider show only when fb_login is true in the
        // facebook_pref file.
        facebookPrefs = getActivity().getSharedPreferences("facebook_pref", Context.MODE_PRIVATE);
        boolean fbIntegration = facebookPrefs.getBoolean("fb_login", false);

        if (!fbIntegration) {
            separatorView9Sub.setVisibility(View.GONE);
            singlePhotoSyncText.setVisibility(View.GONE);
        }

        recentView.setBackgroundColor(dividerColor);
        callDetailsSeparator.setBackgroundColor(dividerColor);

        // These calls only colour the views found by id. Java passes the field's value, so the
        // separator fields given here keep whatever they held before.
        setViewBackgroundColor(rootView, separatorView1, R.id.view1);
        setViewBackgroundColor(rootView, separatorView2, R.id.view2);
        setViewBackgroundColor(rootView, separatorView3, R.id.view3);
        setViewBackgroundColor(rootView, separatorView4, R.id.view4);
        setViewBackgroundColor(rootView, separatorView5, R.id.view5);
        setViewBackgroundColor(rootView, separatorView6, R.id.view6);
        setViewBackgroundColor(rootView, separatorView7, R.id.view7);
        setViewBackgroundColor(rootView, separatorView8, R.id.view8);

        setViewBackgroundColor(rootView, noteDivider, R.id.note_divider);
        setViewBackgroundColor(rootView, separatorView1Sub, R.id.view1_1);
        setViewBackgroundColor(rootView, recordingsDivider, R.id.call_recordings_view);

        // separatorView9 is looked up and kept in a field because the Favorites branch below makes
        // it visible.
        separatorView9 = rootView.findViewById(R.id.view9);
        separatorView9.setBackgroundColor(dividerColor);

        setViewBackgroundColor(rootView, separatorView10, R.id.view10);

        // callerNumber must be set before addNumberRows, because addPhoneRow compares each number
        // with it to decide on the tag.
        if (getActivity().getIntent().getExtras().getString("number") != null) {
            callerNumber = getActivity().getIntent().getExtras().getString("number");
        }

        settingsPrefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Fills phoneNumbers, phoneTypeLabels, contactId and the toolbar title; every step after
        // this reads at least one of them.
        loadContactInfo();

        // The set keeps the order the contact's numbers were read, so displayNumbers indexes like
        // phoneNumbers and phoneTypeLabels. loadContactInfo already skips duplicate numbers.
        uniqueNumbers = new LinkedHashSet(phoneNumbers);
        displayNumbers = new ArrayList(uniqueNumbers);

        addNumberRows();
        // Only titles are collected, and empty titles and "My Contacts" are skipped.
        // loadGroupMembership then maps the contact's groups onto positions in this list.
        Cursor groupCursor = getActivity().getContentResolver().query(Groups.CONTENT_URI, new String[]{Groups._ID, Groups.TITLE}, null, null, null);

        groupTitles = new ArrayList();
        groupIndexes = new ArrayList();
        while (groupCursor.moveToNext()) {
            if (!TextUtils.isEmpty(groupCursor.getString(1)) && !groupCursor.getString(1).equals("My Contacts")) {
                groupTitles.add(groupCursor.getString(1));
            }
        }

        // Appends rows after the phone rows in this order: emails, birthday, company, ringtone,
        // then the address.
        loadEmailAndEvents();
        loadAddress();
        loadGroupMembership();
        // With no numbers the four top buttons get no click listeners at all.
        if (!phoneNumbers.isEmpty()) {
            setupCallClickListeners();
        }

        singlePhotoSyncText.setOnClickListener(new SinglePhotoSyncClickListener(this));

        callHistoryLayout.setOnClickListener(new ViewCallHistoryClickListener(this));

        // This branch reads phoneNumbers.get(0), so it needs at least one number. The
        // set_default_fav key is "default_number" plus the id found for that number. If the number
        // matches no contact, lookupContactId returns a random id, the key is normally absent, and
        // the row stays hidden.
        if (backLabelText.getText().equals("Favorites")) {
            SharedPreferences setDefaultPref = getActivity().getSharedPreferences("set_default_fav", Context.MODE_PRIVATE);
            String contactId1 = lookupContactId(phoneNumbers.get(0));
            String isExistDefaultNumber = setDefaultPref.getString("default_number" + contactId1, "empty");

            if (!isExistDefaultNumber.equals("empty")) {
                setDefaultNumberText = (TextView) rootView.findViewById(R.id.set_as_default_number);
                setDefaultNumberText.setVisibility(View.VISIBLE);
                separatorView9.setVisibility(View.VISIBLE);
                setDefaultNumberText.setOnClickListener(new RemoveDefaultNumberListener(this, setDefaultPref, contactId1));
            }
        }

        callLogReportText.setOnClickListener(new ReportContactLogClickListener(this));

        deleteContactText.setOnClickListener(new DeleteContactClickListener(this));

        // isStarredContact builds its selection from contactId, so this check must come after
        // loadContactInfo; a null id yields no row and the add-to-favourites text stays.
        if (isStarredContact(contactId)) {
            addFavoriteText.setText(themeResolver.getStringValue("remove_from_fav", resources));
        }

        addFavoriteText.setOnClickListener(new FavoriteClickListener(this));

        createShortcutText.setOnClickListener(new NumberActionClickListener(this));

        shareVcardText.setOnClickListener(new ExportVcardClickListener(this));


        // Reminder state is keyed by the toolbar title, which is the display name. For a contact
        // named Ann, "AnnSetReminder_status" says whether a reminder is set and "AnnSetReminder"
        // holds the text from formatReminderTime. Two contacts with the same name share these
        // keys.
        if (!(settingsPrefs.getBoolean(collapsingToolbar.getTitle().toString() + "SetReminder_status", false))) {
            reminderText.setText(themeResolver.getStringValue("set_rem", resources));

        } else {
            reminderTimeText.setVisibility(View.VISIBLE);
            reminderText.setText(themeResolver.getStringValue("reset_rem", resources));
            reminderTimeText.setText("" + settingsPrefs.getString(collapsingToolbar.getTitle().toString() + "SetReminder", "Empty"));
        }

        reminderTimeText.setOnClickListener(new DelegateClickListener(this));

        noteText.setText(themeResolver.getStringValue("note_field", resources));
        noteText.setOnClickListener(new OpenNotesClickListener(this));

        callRecordingsText.setOnClickListener(new OpenRecordingsClickListener(this));

        reminderText.setOnClickListener(new SetReminderClickListener(this));

        blockContactText = (TextView) rootView.findViewById(R.id.blockContactTextView);
        blockContactText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        blockContactText.setOnClickListener(new ContactDetailBlockNumberClickListener(this));

        hideContactText = (TextView) rootView.findViewById(R.id.hideContactTextView);
        hideContactText.setTextColor(themeResolver.getColorValue("detail_text_color", resources));
        hideContactText.setOnClickListener(new ContactDetailHideCallerIdClickListener(this));

        // The "Back" label is what home-screen shortcuts pass, and it hides the create-shortcut
        // and delete actions together with their separators.
        if (backLabelText.getText().equals("Back")) {
            createShortcutText.setVisibility(View.GONE);
            deleteContactText.setVisibility(View.GONE);
            shortcutView.setVisibility(View.GONE);
            deleteSeparator.setVisibility(View.GONE);
        }

        shortcutView.setBackgroundColor(dividerColor);
        deleteSeparator.setBackgroundColor(dividerColor);

        backLayout.setOnClickListener(new ContactDetailBackClickListener(this));

        // Needs phoneNumbers filled and the block and hide views found above; with no numbers both
        // keep their layout text.
        updateBlockAndHideLabels();

        addGroupLayout.setOnClickListener(new SelectGroupsClickListener(this));

        editText.setOnClickListener(new EditContactClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Saves contactUri as setContactUri left it; on restore, onCreate passes it through
     * setContactUri again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("", contactUri);
    }

    /**
     * The avatar and photo are rebuilt on every resume, so a picture changed on another screen
     * shows when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshContactPhoto();
    }

    /**
     * Drops the image, the theme cache and the view backgrounds so their drawables can be
     * released. Everything sits in one try whose catch ignores all exceptions, so any throwing
     * line ends the clearing and the lines after it are skipped.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        try {

            contactImage.setImageBitmap(null);

            // From here on themeResolver and resources are null, so nothing themed can run after
            // onDestroy.
            themeResolver.resetCache();
            themeResolver = null;
            resources = null;

            detailBackgroundLayout.setBackground(null);

            hikeMsgButton.setBackground(null);
            viberMsgButton.setBackground(null);
            whatsappCallButton.setBackground(null);
            skypeMsgButton.setBackground(null);

            separatorView1.setBackground(null);
            separatorView2.setBackground(null);
            separatorView3.setBackground(null);
            separatorView4.setBackground(null);
            separatorView5.setBackground(null);
            separatorView6.setBackground(null);
            separatorView7.setBackground(null);
            separatorView8.setBackground(null);
            separatorView9.setBackground(null);
            separatorView10.setBackground(null);

            separatorView6Sub.setBackground(null);
            separatorView9Sub.setBackground(null);
            noteDivider.setBackground(null);
            separatorView1Sub.setBackground(null);
            recordingsDivider.setBackground(null);

            groupLayout.setBackground(null);
            callHistoryLayout.setBackground(null);
            addGroupLayout.setBackground(null);

            callRecordingsText.setBackground(null);
            noteText.setBackground(null);
            reminderText.setBackground(null);
            shareVcardText.setBackground(null);
            callLogReportText.setBackground(null);

            hideContactText.setBackground(null);
            blockContactText.setBackground(null);

            singlePhotoSyncText.setBackground(null);
            addFavoriteText.setBackground(null);
            createShortcutText.setBackground(null);
            deleteContactText.setBackground(null);

            // setDefaultNumberText is assigned only in the Favorites branch of onCreateView, hence
            // the null check.
            if (setDefaultNumberText != null) {
                setDefaultNumberText.setBackground(null);
            }

        } catch (Exception ex) {
        }

    }

    /**
     * Schedules the reminder for the time in the reminder fields. With more than one number the
     * user first picks one in a dialog, and ReminderAlarmClickListener gets the intent, time and
     * preference editor. With one number or none the alarm is set here directly, and the number
     * extra is empty when there is none.
     */
    final void setReminder() {

        Intent intentAlarm = new Intent(getActivity(), ReminderReceiver.class);
        intentAlarm.setAction("Open_Reminder");
        intentAlarm.putExtra("Contact_Name", collapsingToolbar.getTitle().toString());

        Calendar calendar = Calendar.getInstance();
        // Seconds are zeroed, while milliseconds keep the value taken from Calendar.getInstance.
        // For example, reminderHour 14 and reminderMinute 30 give 2:30 PM on the chosen day in the
        // device time zone.
        calendar.set(reminderYear, reminderMonth, reminderDay, reminderHour, reminderMinute, 0);
        long calName = calendar.getTimeInMillis();

        // Reloaded so the editor writes to the settings file even after updateBlockAndHideLabels
        // has pointed the field at hidecallerid.
        settingsPrefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor reminderPref = settingsPrefs.edit();

        if (phoneNumbers.size() > 1) {

            // Dialog items are displayNumbers in list order, so a chosen position indexes that
            // list.
            final CharSequence[] items = (CharSequence[]) displayNumbers.toArray(new CharSequence[displayNumbers.size()]);
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Select Number");

            alert.setItems(items, new ReminderAlarmClickListener(this, intentAlarm, calName, reminderPref));
            AlertDialog alertDialog = alert.show();
            alertDialog.show();

        } else {
            // With no numbers an empty string is sent as Contact_Number rather than leaving the
            // extra out.
            intentAlarm.putExtra("Contact_Number", phoneNumbers.isEmpty() ? "" : phoneNumbers.get(0));

            // The alarm is a broadcast with action "Open_Reminder" that carries the contact name
            // and number, under a request code of the contact's own, so each contact keeps its own
            // alarm. RTC_WAKEUP wakes the device at the wall-clock time in calName.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), collapsingToolbar.getTitle().toString().hashCode(), intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

            am.set(AlarmManager.RTC_WAKEUP, calName, pendingIntent);

            // The stored text is what the reminder row shows on the next onCreateView, read back
            // from the preference rather than from the alarm.
            String alarm_time = formatReminderTime(calName);

            reminderPref.putBoolean(collapsingToolbar.getTitle().toString() + "SetReminder_status", true);
            reminderPref.putString(collapsingToolbar.getTitle().toString() + "SetReminder", alarm_time);
            // commit writes synchronously, so the preference is on disk before this method
            // returns.
            reminderPref.commit();

            reminderTimeText.setVisibility(View.VISIBLE);
            reminderText.setText(themeResolver.getStringValue("reset_rem", resources));
            reminderTimeText.setText("" + alarm_time);
        }

    }

    /**
     * Chooses the wording by comparing year and day-of-year with today and tomorrow in the default
     * time zone. A time later today gives "Today at 5:05 PM", one tomorrow gives "Tomorrow at 9:00
     * AM", and any other day gives month name, day, year and time. Checking the year along with
     * the day keeps the last day of a year correct, since tomorrow then falls in the next year.
     */
    public String formatReminderTime(long timeInMillis) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);

        if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {

            return "Today " + DateFormat.format("'at' h:mm a", calendar);
        } else if (tomorrow.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {

            return "Tomorrow " + DateFormat.format("'at' h:mm a", calendar);
        } else {

            return DateFormat.format("MMMM d, yyyy 'at' h:mm a", calendar).toString();
        }

    }

    /**
     * Reads STARRED for the contact with the given _ID and returns true only when it is 1; a
     * missing row or null cursor gives false. The id is concatenated into the selection, so it
     * must be numeric text, and a null id produces "_id = null", which matches no row.
     */
    public boolean isStarredContact(String contactId) {

        Cursor favoriteCursor = getActivity().getContentResolver().query(Contacts.CONTENT_URI,
                new String[]{Contacts.STARRED}, Contacts._ID + " = " + contactId, null, null);

        int favStatus = 0;
        if (favoriteCursor != null && favoriteCursor.moveToFirst()) {
            favStatus = favoriteCursor.getInt(0);
        }

        if (favoriteCursor != null) {
            favoriteCursor.close();
        }

        return favStatus == 1;
    }

    /**
     * Finds the view under v by id and paints it dividerColor. Assigning the separatorView
     * parameter has no effect outside this method.
     */
    public void setViewBackgroundColor(View v, View separatorView, int id) {

        separatorView = v.findViewById(id);

        separatorView.setBackgroundColor(dividerColor);
    }

    /**
     * Reads the first contact row, then every phone row of that contact. Numbers are stripped of
     * separators before the duplicate check, so "555-0100" and "5550100" become one entry. Each
     * row's type maps to the home, mobile or work label, and every other type maps to the other
     * label. If the contact row is missing nothing is read, contactId stays null and the title
     * keeps its placeholder.
     */
    private void loadContactInfo() {
        if (contactCursor.moveToFirst()) {
            contactDisplayName = contactCursor.getString(1);

            contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phonesCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null,
                    null);

            // Each label is a themed string, so themeResolver and resources must already be set
            // when this loop runs.
            while (phonesCursor.moveToNext()) {
                lastPhoneNumber = phonesCursor.getString(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                lastPhoneNumber = PhoneNumberUtils.stripSeparators(lastPhoneNumber);
                if (!phoneNumbers.contains(lastPhoneNumber)) {
                    phoneNumbers.add(lastPhoneNumber);
                }
                int phoneType = phonesCursor.getInt(phonesCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                switch (phoneType) {
                    case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                        phoneTypeLabels.add(themeResolver.getStringValue("home_text", resources));
                        break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                        phoneTypeLabels.add(themeResolver.getStringValue("mobile_text", resources));
                        break;
                    case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                        phoneTypeLabels.add(themeResolver.getStringValue("work_text", resources));
                        break;
                    default:
                        phoneTypeLabels.add(themeResolver.getStringValue("other_text", resources));
                }

                // Set once per phone row, so a contact with no phone rows keeps the placeholder
                // title; the reminder preference keys, which are built from the title, then use
                // the placeholder as well.
                collapsingToolbar.setTitle(contactDisplayName);
            }

            phonesCursor.close();
        }
    }

    /**
     * Shows only the first postal row, with newlines turned into commas to fit one line; for
     * example, a street line and a city line become "street,city". addInfoRow gives the row a maps
     * handler only if the themed label is exactly "Address".
     */
    private void loadAddress() {

        if (addressCursor.moveToFirst()) {
            addressText = addressCursor.getString(1);
            addressText = addressText.replaceAll("\\n", ",");
            addInfoRow(themeResolver.getStringValue("address_text", resources), addressText);

        }
    }

    /**
     * First shows a round letter avatar, then tries to replace it with the full-size photo of the
     * contact found for the first number, falling back to the thumbnail stream. The letter is the
     * first character of the display name, upper-cased by the builder, or "X" when there is no
     * name. With no numbers only the avatar is set and visibility is left alone.
     */
    private void refreshContactPhoto() {

        String firstchar = "X";
        if (contactDisplayName != null) {
            // A non-null name is assumed non-empty; substring(0, 1) throws on an empty one.
            firstchar = contactDisplayName.substring(0, 1);
        }

        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(themeResolver.getColorValue("text_drawable_text", resources))
                .toUpperCase()
                .endConfig()
                .buildRound(firstchar, themeResolver.getColorValue("text_drawable_background", resources));
        contactImage.setImageDrawable(drawable);

        if (phoneNumbers.size() != 0) {
            if (contactUri != null) {

                Bitmap bitmap = null;

                try {
                    // A contact without a display photo makes the open fail with
                    // FileNotFoundException, which is an IOException, so the thumbnail branch
                    // below runs.
                    bitmap = loadContactPhoto(Long.valueOf(Long.parseLong(lookupContactId(phoneNumbers.get(0)))));
                    RoundedBitmapConverter conv = new RoundedBitmapConverter();

                    Bitmap roundedBitmap = conv.getRoundedBitmap(bitmap);
                    contactImage.setImageBitmap(roundedBitmap);

                } catch (IOException e) {

                    // Fall back to the contact's thumbnail photo
                    InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(getActivity().getContentResolver(), contactUri);
                    if (is != null) {

                        photoStream = new BufferedInputStream(is);

                        bitmap = BitmapFactory.decodeStream(photoStream);
                        RoundedBitmapConverter conv = new RoundedBitmapConverter();

                        Bitmap roundedBitmap = conv.getRoundedBitmap(bitmap);
                        contactImage.setImageBitmap(roundedBitmap);
                    }
                }

                contactImage.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);

            } else {
                contactImage.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                detailsLayout.removeAllViews();
                if (collapsingToolbar != null) {
                    collapsingToolbar.setTitle("");
                }
            }
        }
    }

    /**
     * Builds a comma list of the contact's group titles and records where each title sits in
     * groupTitles. Titles are prepended, so groups A then B give "B,A,", shown as "B,A" after the
     * trailing comma is cut. "My Contacts" appears in the text but adds no index. Each
     * getGroupTitle call is a separate query. A group with a null title throws at the comparison,
     * and the catch ends the method with the labels unchanged.
     */
    private void loadGroupMembership() {

        try {
            final String where =
                    String.format(
                            "%s = ? AND %s = ?",
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID);

            final String[] parameters =
                    new String[]{
                            ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE,
                            contactId
                    };

            final String[] projection = new String[]{ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID};

            Cursor cur = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, where, parameters, null);
            int index = 0;
            String groupP = "";

            while (cur.moveToNext()) {

                Long groupID = cur.getLong(0);
                groupP = getGroupTitle(groupID) + "," + groupP;

                if (!getGroupTitle(groupID).equals("My Contacts")) {
                    index = groupTitles.indexOf(getGroupTitle(groupID));
                    groupIndexes.add(index);

                }

            }

            // An empty string means the contact has no membership rows, so the label becomes an
            // "Add to" prompt and the value row is hidden.
            if (!groupP.equals("")) {
                groupP = groupP.substring(0, groupP.length() - 1);

                addGroupLabelText.setText(themeResolver.getStringValue("group_field", resources));
                groupValueText.setText(groupP);
            } else {
                addGroupLabelText.setText("Add to " + themeResolver.getStringValue("group_field", resources));
                groupValueText.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Queries Groups by _ID and returns the title, or null when no group has that id; the finally
     * closes the cursor even if reading throws.
     */
    public String getGroupTitle(long groupID) {

        String res = null;
        final String where = String.format("%s = ?", ContactsContract.Groups._ID);
        final String[] parameters = new String[]{Long.toString(groupID)};
        final String[] projection = new String[]{ContactsContract.Groups.TITLE};

        Cursor cur = getActivity().getContentResolver().query(ContactsContract.Groups.CONTENT_URI, projection, where, parameters, null);
        try {
            if (cur.moveToFirst()) {
                res = cur.getString(0);
            }
        } finally {
            cur.close();
        }

        return res;
    }

    /**
     * Appends the contact id and the display-photo path to the Contacts URI and decodes the
     * full-size image through MediaStore.Images.Media.getBitmap. A failure to open it reaches the
     * caller as IOException.
     */
    private Bitmap loadContactPhoto(Long contactId) throws IOException {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);

        uri = Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);

        return MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
    }


    /**
     * Looks the number up through PhoneLookup and returns the _ID of the last matching row as
     * decimal text, so when several contacts share the number the last one wins. Callers use the
     * result as a preference key and as the id for the display photo.
     */
    String lookupContactId(String number) {

        Uri filterUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));

        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID
        };
        // A random id is returned when no contact matches the number
        Random generator = new Random();
        int n = generator.nextInt();
        Cursor cursor = getActivity().getContentResolver().query(filterUri, projection, null, null, null);

        while (cursor.moveToNext()) {
            n = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        }
        cursor.close();

        return "" + n;

    }

    /**
     * Appends info rows for each email, then the birthday, company and ringtone. All of these
     * queries share one try whose catch ignores exceptions, so a failure at any step drops every
     * row after it.
     */
    void loadEmailAndEvents() {

        try {

            Cursor emails = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId, null, null);

            while (emails.moveToNext()) {
                // Each address passes through emailText, which is left showing the last one read;
                // the comparison with "Not Set" decides whether an info row is added.
                lastEmail = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                if (lastEmail != null) {
                    emailText.setText(lastEmail);
                } else {
                    emailText.setText("Not Set");
                }

                if (!emailText.getText().equals("Not Set")) {
                    addInfoRow(themeResolver.getStringValue("email_text", resources), emailText.getText().toString());
                }
            }

            //reads birthday from DB
            ContentResolver cr = getActivity().getContentResolver();
            String[] proj_event = new String[]{
                    Data.CONTACT_ID,
                    Event.START_DATE,
                    Data.MIMETYPE,
                    Event.TYPE
            };
            String select_event_where =
                    Data.CONTACT_ID
                            + "=?" + " AND "
                            + Data.MIMETYPE
                            + "=?" + " AND "
                            + Event.TYPE
                            + "=?";

            // Selection arguments are all strings, so the birthday type constant is passed as its
            // decimal text.
            String[] selection_arg_event = new String[]{String.valueOf(contactId), Event.CONTENT_ITEM_TYPE, String.valueOf(Event.TYPE_BIRTHDAY)};

            Cursor birthdayCursor = cr.query(Data.CONTENT_URI, proj_event, select_event_where, selection_arg_event, null);

            // A single space marks that there is no birthday. Only the first birthday row is
            // shown, as stored in START_DATE. A null date throws at the comparison below, which
            // skips the company and ringtone rows.
            String bday = " ";

            if (birthdayCursor.moveToNext()) {
                bday = birthdayCursor.getString(1);
            }

            if (!bday.equals(" ")) {
                addInfoRow(themeResolver.getStringValue("birthday_text", resources), bday);
            }
            birthdayCursor.close();

            //reads company Name from DB
            String[] companyArg = new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
            Cursor companyCursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                    companyArg, null);

            // Organization.DATA holds the company name; only the first organization row is read.
            if (companyCursor.moveToNext()) {
                companyName = companyCursor.getString(companyCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
            }

            if (companyName != null && !companyName.equals(" ")) {
                addInfoRow(themeResolver.getStringValue("company_name_text", resources), companyName);
            }

            //Reads ringtone from DB
            Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(lastPhoneNumber));

            String[] mPhoneLookupProjection = new String[]{
                    PhoneLookup.DISPLAY_NAME,
                    PhoneLookup.CUSTOM_RINGTONE,
                    PhoneLookup.CUSTOM_RINGTONE
            };

            Cursor phoneLookupCursor = getActivity().getContentResolver().query(lookupUri,
                    mPhoneLookupProjection,
                    null,
                    null,
                    null);

            String userRingtone = null;

            if (phoneLookupCursor.moveToNext()) {
                // Index 1 is CUSTOM_RINGTONE in the projection above.
                userRingtone = phoneLookupCursor.getString(1);
            }

            if (userRingtone != null) {
                // Keeps the text after the last slash and turns %20 into spaces, so a URI ending
                // "/My%20Tone" shows "My Tone"; other escapes stay as they are.
                userRingtone = userRingtone.substring(userRingtone.lastIndexOf("/") + 1);
                String ringtoneName = userRingtone.replace("%20", " ");

                addInfoRow(themeResolver.getStringValue("ringtone_text", resources), ringtoneName);
            }

            companyCursor.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Appends a label-over-value block and a thin divider to phoneNumbersLayout, after the rows
     * already there. The click handler depends on the exact label text: "Email" gets
     * EmailClickListener and "Address" gets OpenMapsClickListener, each with the value. Any other
     * label gets no handler.
     */
    void addInfoRow(String label, String itemValue) {

        LinearLayout vertical = new LinearLayout(getActivity().getBaseContext());

        vertical.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpToPx(22f), dpToPx(8f), 0, dpToPx(8f));
        vertical.setLayoutParams(layoutParams);

        TextView textLabel = new TextView(getActivity().getBaseContext());

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLabel.setText(label);
        // Dimension resources are already in pixels, so COMPLEX_UNIT_PX stops the size from being
        // scaled a second time.
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.sub_txt_size));

        textLabel.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        textViewParams.gravity = Gravity.LEFT;
        textLabel.setLayoutParams(textViewParams);
        vertical.addView(textLabel);

        TextView textItemValue = new TextView(getActivity().getBaseContext());

        LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textItemValue.setText(itemValue);
        textItemValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.num_txt_size));

        textItemValue.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));

        textViewParams2.gravity = Gravity.LEFT;
        textItemValue.setLayoutParams(textViewParams2);
        vertical.addView(textItemValue);

        if (label.equals("Email")) {

            vertical.setOnClickListener(new EmailClickListener(this, itemValue));

        } else if (label.equals("Address")) {

            vertical.setOnClickListener(new OpenMapsClickListener(this, itemValue));
        }

        View v = new View(getActivity().getBaseContext());

        // dpToPx(0.5f) gives a one-pixel line at density 1 or 2, since 0.5 + 0.5 and 1.0 + 0.5
        // both truncate to 1, and two pixels at density 3.
        LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(0.5f));
        layoutParamsView.setMargins(dpToPx(22f), 0, 0, 0);

        v.setLayoutParams(layoutParamsView);
        v.setBackgroundColor(dividerColor);

        phoneNumbersLayout.addView(vertical);
        phoneNumbersLayout.addView(v);

    }

    /**
     * Sets both labels from preference files keyed by the first number with separators stripped:
     * "settings" says whether it is blocked and "hidecallerid" whether it is hidden. Afterwards
     * settingsPrefs points at hidecallerid, which is why writers of settings reload the field
     * first. With no numbers neither label is touched.
     */
    private void updateBlockAndHideLabels() {

        settingsPrefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (!phoneNumbers.isEmpty()) {
            boolean isContactBlocked = settingsPrefs.getBoolean(PhoneNumberUtils.stripSeparators(phoneNumbers.get(0)), false);

            if (isContactBlocked) {
                blockContactText.setText(themeResolver.getStringValue("unblock_con", resources));
            } else {
                blockContactText.setText(themeResolver.getStringValue("block_con", resources));
            }

            settingsPrefs = getActivity().getSharedPreferences("hidecallerid", Context.MODE_PRIVATE);

            isContactBlocked = settingsPrefs.getBoolean(PhoneNumberUtils.stripSeparators(phoneNumbers.get(0)), false);

            if (isContactBlocked) {
                hideContactText.setText(themeResolver.getStringValue("unhide_c_id", resources));
            } else {
                hideContactText.setText(themeResolver.getStringValue("hide_c_id", resources));
            }
        }
    }

    /**
     * Inserts a GroupMembership data row that links the contact's first raw contact to the group
     * titled groupName. When several groups share that title, the first row returned is used. A
     * missing group or raw contact makes the cursor read throw, and the catch only prints the
     * stack trace, so nothing is inserted.
     */
    public void addContactToGroup(String contactId, String groupName,
                                  Activity activity) {

        try {

            String[] projection = new String[]{
                    ContactsContract.Groups._ID,
                    ContactsContract.Groups.TITLE
            };

            Cursor groups = activity.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, projection,
                    ContactsContract.Groups.TITLE + "=?",
                    new String[]{groupName}, null);

            groups.moveToFirst();
            String groupId = groups.getString(groups.getColumnIndex(ContactsContract.Groups._ID));

            Cursor person = activity.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null,
                    ContactsContract.RawContacts.CONTACT_ID + "=?",
                    new String[]{String.valueOf(contactId)}, null);
            person.moveToFirst();

            // A contact can have several raw contacts; only the first returned gets the
            // membership.
            long personId = person.getLong(person.getColumnIndex(ContactsContract.RawContacts._ID));

            person.close();

            ContentValues contentValues = new ContentValues();

            contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, personId);
            // DATA1 is the column behind GroupMembership.GROUP_ROW_ID, so the group's _ID goes
            // here.
            contentValues.put(
                    ContactsContract.Data.DATA1, groupId);
            contentValues
                    .put(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);

            activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contentValues);

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Numbers are walked from the end of displayNumbers, each with its own label from
     * phoneTypeLabels. A row that throws is logged and skipped, and the remaining rows are still
     * added.
     */
    private void addNumberRows() {
        // Each row is appended, so the last number read ends up at the top: numbers A, B, C are
        // shown as C, B, A.
        for (int i = (displayNumbers.size() - 1); i >= 0; i--) {
            try {
                addPhoneRow((String) phoneTypeLabels.get(i), displayNumbers.get(i));
            } catch (Exception ex) {
                Log.d("Exception", " = " + ex);
            }
        }
    }

    /**
     * Builds one phone row. The left column has weight 0.85 and holds the label, an optional tag
     * and the number. The right column has weight 1.0 with weightSum 4 and three cells of weight
     * 1, so a quarter of it stays empty. Tapping the number text and the call icon each get their
     * own listener, built with the number as shown. The row and a thin divider are appended to
     * phoneNumbersLayout.
     */
    void addPhoneRow(String label, String detailText) {

        LinearLayout horizontalCont = new LinearLayout(getActivity().getBaseContext());
        horizontalCont.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParamsCont = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsCont.setMargins(dpToPx(22f), dpToPx(8f), 0, dpToPx(8f));

        horizontalCont.setLayoutParams(layoutParamsCont);

        LinearLayout vertical = new LinearLayout(getActivity().getBaseContext());
        vertical.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 0.85f;

        vertical.setLayoutParams(layoutParams);

        LinearLayout horizontal = new LinearLayout(getActivity().getBaseContext());
        horizontal.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        horizontal.setLayoutParams(layoutParams1);

        TextView textLabel = new TextView(getActivity().getBaseContext());

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLabel.setText(label);
        textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.sub_txt_size));

        textLabel.setTextColor(themeResolver.getColorValue("detail_text_color", resources));

        textViewParams.gravity = Gravity.LEFT;
        textLabel.setLayoutParams(textViewParams);
        horizontal.addView(textLabel);

        // The tag shows the back-label text on the number the screen was opened for. The number is
        // tried first as shown, then with separators stripped, each time also with "+91" or "0" in
        // front. For example, caller "+9112345" fails against "123 45" in the first pass but
        // matches in the second, because stripping gives "12345".
        if (callerNumber != null) {

            String strippedNumber = PhoneNumberUtils.stripSeparators(detailText);
            if (callerNumber.equals(detailText) || callerNumber.equals("+91" + detailText) || callerNumber.equals("0" + detailText)) {
                TextView textLabel2 = new TextView(getActivity().getBaseContext());
                LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(dpToPx(45), dpToPx(15));
                textViewParams2.setMargins(dpToPx(5), 0, 0, 0);
                textViewParams2.gravity = Gravity.CENTER;

                textLabel2.setGravity(Gravity.CENTER);
                textLabel2.setBackgroundColor(themeResolver.getColorValue("tag_background_color", resources));
                textLabel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textLabel2.setText(backLabelText.getText());
                textLabel2.setTextColor(themeResolver.getColorValue("tag_text_color", resources));
                textLabel2.setLayoutParams(textViewParams2);
                horizontal.addView(textLabel2);

            } else if (callerNumber.equals(strippedNumber) || callerNumber.equals("+91" + strippedNumber) || callerNumber.equals("0" + strippedNumber)) {
                TextView textLabel2 = new TextView(getActivity().getBaseContext());
                LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(dpToPx(45), dpToPx(15));
                textViewParams2.setMargins(dpToPx(5), 0, 0, 0);
                textViewParams2.gravity = Gravity.CENTER;

                textLabel2.setGravity(Gravity.CENTER);
                textLabel2.setBackgroundColor(themeResolver.getColorValue("tag_background_color", resources));
                textLabel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textLabel2.setText(backLabelText.getText());
                textLabel2.setTextColor(themeResolver.getColorValue("tag_text_color", resources));
                textLabel2.setLayoutParams(textViewParams2);
                horizontal.addView(textLabel2);
            }
        }

        vertical.addView(horizontal);
        TextView textColor = new TextView(getActivity().getBaseContext());

        LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textColor.setText(detailText);
        textColor.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) getResources().getDimensionPixelSize(R.dimen.num_txt_size));

        textColor.setTextColor(themeResolver.getColorValue("detail_text_value_color", resources));

        textViewParams2.gravity = Gravity.LEFT;
        textColor.setLayoutParams(textViewParams2);
        // The listener gets the number text unstripped, exactly as shown.
        textColor.setOnClickListener(new CallNumberClickListener(this, detailText));
        vertical.addView(textColor);

        LinearLayout horizontal2 = new LinearLayout(getActivity().getBaseContext());
        horizontal2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        horizontal2.setGravity(Gravity.CENTER);
        layoutParams3.gravity = Gravity.CENTER;
        layoutParams3.setMargins(0, 0, 0, 0);
        layoutParams3.weight = 1.0f;
        horizontal2.setWeightSum(4.0f);
        horizontal2.setLayoutParams(layoutParams3);

        LinearLayout horizontal3 = new LinearLayout(getActivity().getBaseContext());
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        horizontal3.setGravity(Gravity.CENTER);
        layoutParams5.gravity = Gravity.CENTER;
        layoutParams5.setMargins(0, 0, 0, 0);
        layoutParams5.weight = 1.0f;
        horizontal3.setLayoutParams(layoutParams5);

        ImageView icon3 = new ImageView(getActivity().getBaseContext());
        icon3.setBackground(themeResolver.getDrawableValue("call_icon", resources));

        LinearLayout.LayoutParams layoutParamsIcon = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.call_icon_img_size), getResources().getDimensionPixelSize(R.dimen.call_icon_img_size));

        layoutParamsIcon.gravity = Gravity.CENTER;
        icon3.setLayoutParams(layoutParamsIcon);

        icon3.setOnClickListener(new ContactDetailDialNumberClickListener(this, detailText));
        horizontal3.addView(icon3);

        LinearLayout horizontal4 = new LinearLayout(getActivity().getBaseContext());
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        horizontal4.setGravity(Gravity.CENTER);
        layoutParams6.gravity = Gravity.CENTER;
        layoutParams6.setMargins(0, 0, 0, 0);
        layoutParams6.weight = 1.0f;
        horizontal4.setLayoutParams(layoutParams6);

        ImageView icon4 = new ImageView(getActivity().getBaseContext());
        icon4.setBackground(themeResolver.getDrawableValue("messege", resources));

        LinearLayout.LayoutParams layoutParamsIcon4 = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.call_icon_img_size), getResources().getDimensionPixelSize(R.dimen.call_icon_img_size));

        layoutParamsIcon4.gravity = Gravity.CENTER;

        icon4.setLayoutParams(layoutParamsIcon4);

        icon4.setOnClickListener(new OpenActionClickListener(this, detailText));
        horizontal4.addView(icon4);

        LinearLayout horizontal5 = new LinearLayout(getActivity().getBaseContext());
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        horizontal5.setGravity(Gravity.CENTER);
        layoutParams7.gravity = Gravity.CENTER;
        layoutParams7.setMargins(0, 0, 0, 0);
        layoutParams7.weight = 1.0f;
        horizontal5.setLayoutParams(layoutParams7);

        ImageView icon5 = new ImageView(getActivity().getBaseContext());
        icon5.setBackground(themeResolver.getDrawableValue("whatsapp_msg_small", resources));

        LinearLayout.LayoutParams layoutParamsIcon5 = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.call_icon_img_size), getResources().getDimensionPixelSize(R.dimen.call_icon_img_size));

        layoutParamsIcon5.setMargins(0, 0, 0, 0);
        layoutParamsIcon5.gravity = Gravity.CENTER;
        icon5.setLayoutParams(layoutParamsIcon5);

        icon5.setOnClickListener(new WhatsappChatClickListener(this, detailText));
        horizontal5.addView(icon5);

        horizontal2.addView(horizontal3);
        horizontal2.addView(horizontal4);
        horizontal2.addView(horizontal5);

        horizontalCont.addView(vertical);
        horizontalCont.addView(horizontal2);
        View v = new View(getActivity().getBaseContext());

        LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(0.5f));
        layoutParamsView.setMargins(dpToPx(22f), 0, 0, 0);

        v.setLayoutParams(layoutParamsView);
        v.setBackgroundColor(dividerColor);

        phoneNumbersLayout.addView(horizontalCont);
        phoneNumbersLayout.addView(v);

    }

    /**
     * Places the call with ACTION_CALL after saving the number as lastdialednumber; an empty
     * number does nothing. Dual-SIM settings are read fresh each time. With dual-SIM and
     * always-ask on, a SIM 1/SIM 2 dialog passes the intent to ContactDetailSimSlotClickListener.
     * With always-ask off, offonsim1 picks slot 0 and otherwise slot 1 is used. With dual-SIM off,
     * slot 0 is used.
     */
    final void dialNumber(String number) {
        if (!number.equals("")) {

            settingsPrefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor dialNumPref = settingsPrefs.edit();
            dialNumPref.putString("lastdialednumber", number);
            dialNumPref.commit();

            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // Uri.encode escapes characters such as # and +, so they reach the call as part of the
            // number instead of being parsed as URI syntax.
            String uriString2 = "tel:" + Uri.encode(number);
            callIntent.setData(Uri.parse(uriString2));


            dualSimEnabled = settingsPrefs.getBoolean("offondualsimservice", false);
            alwaysAskSim = settingsPrefs.getBoolean("offonalwaysask", false);
            sim1Enabled = settingsPrefs.getBoolean("offonsim1", false);
            sim2Enabled = settingsPrefs.getBoolean("offonsim2", false);

            if (dualSimEnabled) {
                if (alwaysAskSim) {
                    final CharSequence[] items = {"SIM 1", "SIM 2"};

                    AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));

                    alert.setTitle("Select SIM");
                    alert.setItems(items, new ContactDetailSimSlotClickListener(this, callIntent));

                    alert.show();
                } else {
                    if (sim1Enabled) {
                        new NotificationAccessHelper().putPhoneAccountHandle(callIntent, 0);
                        callIntent.putExtra("com.android.phone.extra.slot", 0);

                        callIntent.putExtra("simSlot", 0);
                        startActivity(callIntent);
                    } else {
                        new NotificationAccessHelper().putPhoneAccountHandle(callIntent, 1);
                        callIntent.putExtra("com.android.phone.extra.slot", 1);
                        callIntent.putExtra("simSlot", 1);

                        startActivity(callIntent);
                    }
                }

            } else {
                callIntent.putExtra("com.android.phone.extra.slot", 0);
                callIntent.putExtra("simSlot", 0);
                startActivity(callIntent);
            }

            // The transition is requested on every path, including the dialog path, where no
            // activity has started yet.
            getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    /**
     * Keeps the URI as given when ContactLookupHelper.usesLookupUriDirectly() is true. Otherwise
     * it resolves the URI with lookupContact, which returns the contact's content URI or null if
     * the contact no longer exists. The second path needs an attached activity.
     */
    public void setContactUri(Uri aContactUri) {

        if (ContactLookupHelper.usesLookupUriDirectly()) {
            contactUri = aContactUri;
        } else {
            contactUri = ContactsContract.Contacts.lookupContact(getActivity().getContentResolver(), aContactUri);
        }
    }

    /**
     * Created when the fragment object is constructed, so it exists before onCreate and is shared
     * by every use on this instance.
     */
    DialogInterface.OnClickListener dialogClickListener = new DeleteConfirmListener(this);


    /**
     * Installs the toolbar as the support action bar, so the host must be an AppCompatActivity,
     * and themes the collapsing header. It then picks the detail background: a theme drawable, a
     * theme colour, or the app's own appbackground colour.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupToolbar(View view) {

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        collapsingToolbar.setTitle("Contact Name");
        collapsingToolbar.setExpandedTitleGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        collapsingToolbar.setExpandedTitleColor(themeResolver.getColorValue("detail_text_color", resources));
        collapsingToolbar.setCollapsedTitleTextColor(themeResolver.getColorValue("detail_text_color", resources));

        collapsingToolbar.setBackgroundColor(themeResolver.getColorValue("collaps_toolbar_background", resources));

        collapsingToolbar.setContentScrimColor(themeResolver.getColorValue("collaps_toolbar_background", resources));

        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);

        detailBackgroundLayout = (LinearLayout) view.findViewById(R.id.contact_detail_backgroung);
        Drawable background = null;

        // true selects the drawable, false selects the colour, and null selects the fallback path
        // below.
        Boolean isDrawable = themeResolver.isDrawableResource("appbackground", resources);
        int colorValue = 0;

        if (isDrawable != null) {
            if (isDrawable) {
                background = themeResolver.getDrawableValue("appbackground", resources);
            } else {
                colorValue = themeResolver.getColorValue("appbackground", resources);
            }
        } else {
            // -999 marks that the theme defines no app background
            colorValue = -999;
        }

        if (background != null) {

            // If a drawable was expected but getDrawableValue gave null, colorValue is still 0
            // here, so the next branch paints colour 0, which is fully transparent.
            detailBackgroundLayout.setBackground(background);

        } else if (colorValue != -999) {

            detailBackgroundLayout.setBackgroundColor(colorValue);

        } else {

            detailBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }

        appBackgroundLayout = (LinearLayout) view.findViewById(R.id.app_background_detail);
        appBackgroundLayout.setBackgroundColor(themeResolver.getColorValue("collaps_toolbar_background", resources));

    }

    /**
     * Adds 0.5 before truncating, to round to the nearest pixel: 22 dp at density 2.625 is 57.75,
     * plus 0.5 is 58.25, so 58 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getActivity().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * Sends the launcher INSTALL_SHORTCUT broadcast with an intent that reopens
     * ContactDetailActivity for contactUri with backlabel "Back". The icon starts from the
     * contactImage bitmap. The letter avatar is a TextDrawable, so the cast fails and the theme's
     * contact_detail_shortcut bitmap is used. Bitmaps up to 256 by 256 are replaced by the
     * contact_detail_shortcut drawable resource; larger ones are scaled to 256 by 256 and sent as
     * the icon.
     */
    final void createHomeShortcut(String contactName) {

        Bitmap photoBitmap;
        Intent shortcut;
        ByteArrayOutputStream stream;
        AddNewContactActivity.getPhotoMaxDimension(getActivity());
        try {
            photoBitmap = ((BitmapDrawable) contactImage.getDrawable()).getBitmap();
        } catch (Exception ex) {

            photoBitmap = ((BitmapDrawable) themeResolver.getDrawableValue("contact_detail_shortcut", resources)).getBitmap();
        }

        shortcut = new Intent(getActivity().getApplicationContext(), ContactDetailActivity.class);
        shortcut.setAction(Intent.ACTION_MAIN);
        shortcut.setData(contactUri);
        shortcut.putExtra("backlabel", "Back");

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, contactName);

        if (photoBitmap != null) {
            if (photoBitmap.getWidth() <= 256 && photoBitmap.getHeight() <= 256) {
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(getActivity().getApplicationContext(), R.drawable.contact_detail_shortcut));
            } else {

                stream = new ByteArrayOutputStream();
                Bitmap b = Bitmap.createScaledBitmap(photoBitmap, 256, 256, true);
                b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, b);
            }
        }

        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getActivity().getApplicationContext().sendBroadcast(addIntent);
        Toast.makeText(getActivity(), "\"" + contactName + "\" Shortcut is added to home screen.", Toast.LENGTH_SHORT).show();
    }

    final void noOp() {


    }

    /**
     * Sends the launcher UNINSTALL_SHORTCUT broadcast naming the shortcut by contactName, with an
     * intent that targets Starting_Activity.
     */
    final void removeHomeShortcut(String contactName) {
        Intent shortcutIntent;
        shortcutIntent = new Intent(getActivity().getApplicationContext(), Starting_Activity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, contactName);

        intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        getActivity().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * With more than one number all four top buttons share one NumberPickerClickListener built on
     * displayNumbers; with exactly one, each button gets its own listener. onCreateView calls this
     * only when phoneNumbers is not empty.
     */
    private void setupCallClickListeners() {
        final CharSequence[] items = (CharSequence[]) displayNumbers.toArray(new CharSequence[displayNumbers.size()]);
        NumberPickerClickListener myOwnWhatsappListener = new NumberPickerClickListener(this, items);
        if (phoneNumbers.size() > 1) {

            whatsappCallButton.setOnClickListener(myOwnWhatsappListener);
            skypeMsgButton.setOnClickListener(myOwnWhatsappListener);
            hikeMsgButton.setOnClickListener(myOwnWhatsappListener);
            viberMsgButton.setOnClickListener(myOwnWhatsappListener);
        } else {
            whatsappCallButton.setOnClickListener(new WhatsappClickListener(this));
            skypeMsgButton.setOnClickListener(new ContactDetailSkypeClickListener(this));
            hikeMsgButton.setOnClickListener(new ContactDetailHikeClickListener(this));
            viberMsgButton.setOnClickListener(new ContactDetailViberClickListener(this));
        }
    }
}
