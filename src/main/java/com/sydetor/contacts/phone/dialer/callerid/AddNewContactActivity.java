/*
 * Builds a themed form for entering a new contact, taking colours, strings and drawables from
 * ThemeResourceLoader and prefilling name, last name and number from intent extras. Clicks on
 * account, number, field, date, photo, save and cancel views go to listener objects that are given
 * this activity and read its fields. Photos take one path through a single temp file: the camera
 * or a copied gallery image is written to tempPhotoFile, CropImage crops it, and onActivityResult
 * decodes it, rounds it and shows it. Groups are kept as parallel id and title lists, so a spinner
 * position maps to a group id, and helpers here create groups and look their ids up by title.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.cropimage.CropImage;
import com.sydetor.contacts.phone.dialer.callerid.cropimage.InternalStorageContentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Add-contact screen whose colours, strings and drawables come from ThemeResourceLoader; it also listens
 * for selections on the group spinner.
 */
@SuppressLint({"InlinedApi"}) 
public class AddNewContactActivity extends Activity implements
        AdapterView.OnItemSelectedListener {

    // Request codes that route results in onActivityResult: 1 for a gallery pick, 2 for a camera
    // capture and 3 for a crop; ringtone picks use the separate code 999.
    public final int requestPickImage = 1;
    public final int requestCaptureImage = 2;
    public final int requestCropImage = 3;
    // Tag for the error logged when a picked image cannot be copied into the temp file.
    public final String logTag = "InsertARecord";
    // Filled from the intent extras "number", "name" and "name1"; a missing extra leaves null, and
    // the matching field is then set to an empty string.
    private String extraNumber, extraName, extraLastName;

    // views
    EditText numberInputEdit, emailEdit, nameEdit, lastNameEdit;
    String unusedText1, unusedText2, unusedText3, unusedText4, unusedText5,
            unusedText6, unusedText7;
    Spinner groupSpinner;
    public Bitmap photoBitmap;
    AlertDialog imageDialog;
    private File tempPhotoFile;
    TextView saveToView, selectAccountView, takeNumberView, cancelButton,
            dobView;
    ImageView contactImage, addNumberImage, addNumberImage2;
    // Filled in the same cursor order as groupNameList, so index i of the spinner's adapter is the
    // group whose id is groupIdList.get(i).
    ArrayList<String> groupIdList = new ArrayList<String>();
    ArrayList<String> groupNameList = new ArrayList<String>();
    // Static, so it is shared by every instance; after onCreate's loop it holds the id of the last
    // group row in title order.
    public static String groupId;
    String selectedGroupId;
    boolean unusedFlag = false;
    String unusedText8 = null, unusedText9 = null;

    int unusedInt1 = -1, defaultInt = -999, unusedInt2 = 0;

    // dynamic fields
    LinearLayout addNumberLayout, addNumberContainer, askNumberLayout,
            addAnotherField, fieldContainer, fieldBackground;
    // Starts empty in onCreate and holds the views of number rows added later.
    ArrayList<View> numberFields;
    PopupWindow popupWindow;
    TextView websiteView, emailLabel, dobView2, dobLabel, addMoreNumbersText,
            addMoreFieldsText, notesView, jobView, faxView, ringtoneDisplay,
            groupFieldView, ringtoneFieldView;
    // Position of the add-another-field row among the children of fieldContainer's parent, taken
    // once in onCreate.
    int addFieldIndex;
    // The extra-field entry being added (AddFieldClickListener).
    TextView addText;
    // Where the next number row goes in addNumberContainer (two views per row with its divider),
    // and the counters that tag the number fields.
    int fieldRowIndex, mobileFieldCount, fieldCounter;
    // Rebuilt on each showGroupPicker call as parallel lists: names with non-empty titles, then a
    // last "Create Group" entry whose id is "999".
    ArrayList dialogGroupNames, dialogGroupIds;
    TextView newContactText;
    // Handled by the second switch in onActivityResult, separate from the photo request codes.
    final int requestRingtone = 999;
    // Filesystem path from getPathFromUri for the chosen ringtone; stays null when the URI cannot
    // be resolved.
    String ringtoneUri = null;
    // Sized to every account on the device but filled only with Google account names, so later
    // slots may stay null.
    String[] accountNames;
    Drawable backgroundDrawable;
    EditText unusedEdit1, companyNameEdit, unusedEdit2, unusedEdit3,
            unusedEdit4;
    // dividerColor must be read from the theme before applyDividerColor is called; backgroundColor
    // uses -999 to mean that the theme gave no colour.
    int dividerColor, backgroundColor;
    Resources resources;
    ThemeResourceLoader themeHelper;
    View divider1, divider2, divider3, divider4, divider5, divider6, divider7,
            divider8, divider9, divider10, divider11, divider12, divider9_1,
            divider10_1;
    private TextView insertButton;
    RelativeLayout mainContainer;
    Calendar calendar = Calendar.getInstance();
    // Day/month/four-digit-year pattern with no explicit locale.
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.addcontact);

        // themeHelper and resources must both be set before the first getColorValue,
        // getStringValue or getDrawableValue call, since each takes resources.
        themeHelper = new ThemeResourceLoader(getBaseContext());
        resources = themeHelper.getThemeResources();
        selectAccountView = (TextView) findViewById(R.id.select_ac);
        saveToView = (TextView) findViewById(R.id.save_to);
        List<String> accounts = new ArrayList<String>();

        AccountManager manager = AccountManager.get(this);
        // Google accounts come first and "Phone" is appended last, so the list is never empty and
        // get(0) cannot fail; with no Google account, "Phone" becomes the default shown.
        Account[] list = manager.getAccountsByType("com.google");
        for (Account account : list) {
            accounts.add(account.name);
        }

        accounts.add("Phone");

        String selectedAccount = accounts.get(0);
        selectAccountView.setText(selectedAccount);

        selectAccountView.setTextColor(themeHelper.getColorValue(
                "add_contact_values", resources));
        saveToView.setTextColor(themeHelper.getColorValue("add_contact_field",
                resources));

        NumberChoiceClickListener customOnNumberClickListener = new NumberChoiceClickListener(
                this, accounts);
        selectAccountView.setOnClickListener(customOnNumberClickListener);

        mainContainer = (RelativeLayout) findViewById(R.id.maincontainer);

        // Three outcomes: null means the theme has no "appbackground" entry, true means it is a
        // drawable, and false means it is a colour.
        Boolean drawable = themeHelper.isDrawableResource("appbackground",
                resources);
        if (drawable != null) {
            if (drawable) {
                backgroundDrawable = themeHelper.getDrawableValue(
                        "appbackground", resources);
            } else {
                backgroundColor = themeHelper.getColorValue("appbackground",
                        resources);
            }

        } else {
            backgroundDrawable = null;

            backgroundColor = -999;
        }

        // Precedence is the theme drawable, then the theme colour, then the app's own
        // appbackground colour when the sentinel -999 is still set.
        if (backgroundDrawable != null)
            mainContainer.setBackground(backgroundDrawable);
        else {
            if (backgroundColor != -999)
                mainContainer.setBackgroundColor(backgroundColor);
            else
                mainContainer.setBackgroundColor(getResources().getColor(
                        R.color.appbackground));

        }

        // Read before the applyDividerColor calls that paint each divider with it.
        dividerColor = themeHelper.getColorValue("divider_color", resources);

        // Each call finds the divider by its id and paints it; only the id decides which view is
        // coloured.
        applyDividerColor(divider1, R.id.view1);
        applyDividerColor(divider2, R.id.view2);
        applyDividerColor(divider3, R.id.view3);
        applyDividerColor(divider4, R.id.view4);
        applyDividerColor(divider5, R.id.view5);
        applyDividerColor(divider6, R.id.view6);
        applyDividerColor(divider7, R.id.view7);
        applyDividerColor(divider8, R.id.view8);
        applyDividerColor(divider9, R.id.view9);
        applyDividerColor(divider10, R.id.view10);
        applyDividerColor(divider11, R.id.view11);
        applyDividerColor(divider12, R.id.view12);
        applyDividerColor(divider10_1, R.id.view10_1);
        applyDividerColor(divider9_1, R.id.view9_1);

        numberFields = new ArrayList<View>();
        addNumberContainer = (LinearLayout) findViewById(R.id.addnewnumber_layout);

        askNumberLayout = (LinearLayout) findViewById(R.id.askfornumber);

        addNumberLayout = (LinearLayout) findViewById(R.id.addnewnumber);

        addNumberImage = (ImageView) findViewById(R.id.add_more_numbers_image);

        addNumberImage2 = (ImageView) findViewById(R.id.add_more_numbers_image2);

        addNumberImage.setBackground(themeHelper.getDrawableValue("add",
                resources));

        addNumberImage2.setBackground(themeHelper.getDrawableValue("add",
                resources));

        // Tapping the add-number row hands the click to a listener that is given this activity.
        addNumberLayout
                .setOnClickListener(new AddContactFieldClickListener(this));

        takeNumberView = (TextView) findViewById(R.id.take_number);

        takeNumberView.setTextColor(themeHelper.getColorValue(
                "add_contact_field", resources));

        // The number-type row opens its menu through a listener built with this activity.
        askNumberLayout.setOnClickListener(new PopupMenuOpenListener(this));

        addMoreNumbersText = (TextView) findViewById(R.id.add_more_numbers_text);
        addMoreFieldsText = (TextView) findViewById(R.id.add_more_numbers_text2);
        emailLabel = (TextView) findViewById(R.id.email_field);
        dobLabel = (TextView) findViewById(R.id.dob_field);

        addMoreNumbersText.setText(themeHelper.getStringValue(
                "add_more_numbers", resources));
        addMoreFieldsText.setText(themeHelper.getStringValue("add_more_fields",
                resources));

        addMoreNumbersText.setTextColor(themeHelper.getColorValue(
                "add_contact_field", resources));
        addMoreFieldsText.setTextColor(themeHelper.getColorValue(
                "add_contact_field", resources));

        emailLabel.setTextColor(themeHelper.getColorValue("add_contact_field",
                resources));
        dobLabel.setTextColor(themeHelper.getColorValue("add_contact_field",
                resources));

        dobView = (TextView) findViewById(R.id.dob);
        dobView.setHint(themeHelper.getStringValue("dob_hint_text", resources));
        dobView.setTextColor(themeHelper.getColorValue("add_contact_values",
                resources));
        dobView.setHintTextColor(themeHelper.getColorValue("add_contact_hint",
                resources));
        // Date-of-birth taps are handled by a listener that receives this activity.
        dobView.setOnClickListener(new DatePickerClickListener(this));
        
        companyNameEdit = (EditText) findViewById(R.id.cmpny_nm);
        companyNameEdit.setHintTextColor(themeHelper.getColorValue(
                "add_contact_hint", resources));
        companyNameEdit.setTextColor(themeHelper.getColorValue(
                "add_contact_values", resources));

        // Builds imageDialog now, so it exists before any tap on the contact photo.
        buildImageSourceDialog();

        fieldContainer = (LinearLayout) findViewById(R.id.addedView);
        addAnotherField = (LinearLayout) findViewById(R.id.add_another_field);
        // Recorded once here, before any extra field is added beside addAnotherField.
        addFieldIndex = ((ViewGroup) fieldContainer.getParent())
                .indexOfChild(addAnotherField);

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(
                R.layout.popup_for_add_contacts_field, null);
        // Full-screen and focusable (the last argument), so the field picker takes input while it
        // is shown; prepareToClose dismisses it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView selectField = (TextView) popupView
                .findViewById(R.id.select_field);

        notesView = (TextView) popupView.findViewById(R.id.notes);
        websiteView = (TextView) popupView.findViewById(R.id.website);
        jobView = (TextView) popupView.findViewById(R.id.job);
        faxView = (TextView) popupView.findViewById(R.id.fax);
        ringtoneFieldView = (TextView) popupView.findViewById(R.id.set_ringtone);
        groupFieldView = (TextView) popupView.findViewById(R.id.groups);
        fieldBackground = (LinearLayout) popupView
                .findViewById(R.id.background_for_field);

        notesView.setText(themeHelper.getStringValue("note_field", resources));
        websiteView.setText(themeHelper
                .getStringValue("website_field", resources));
        jobView.setText(themeHelper.getStringValue("job_title_field", resources));
        faxView.setText(themeHelper.getStringValue("fax_field", resources));
        ringtoneFieldView.setText(themeHelper.getStringValue("ringtone_field",
                resources));
        groupFieldView.setText(themeHelper.getStringValue("group_field",
                resources));

        notesView.setTextColor(themeHelper.getColorValue("add_contact_values",
                resources));
        websiteView.setTextColor(themeHelper.getColorValue("add_contact_values",
                resources));
        jobView.setTextColor(themeHelper.getColorValue("add_contact_values",
                resources));
        faxView.setTextColor(themeHelper.getColorValue("add_contact_values",
                resources));
        ringtoneFieldView.setTextColor(themeHelper.getColorValue(
                "add_contact_values", resources));
        groupFieldView.setTextColor(themeHelper.getColorValue(
                "add_contact_values", resources));

        selectField.setTextColor(themeHelper.getColorValue("common_text_title",
                resources));

        fieldBackground.setBackground(themeHelper.getDrawableValue(
                "backgroung_for_popup", resources));

        // The listener gets the inflated popup view so it can show the picker and read its
        // entries.
        addAnotherField.setOnClickListener(new AddFieldClickListener(this,
                popupView));

        newContactText = (TextView) findViewById(R.id.new_Contact_text);
        newContactText.setTextColor(themeHelper.getColorValue(
                "add_contact_field", resources));
        newContactText.setText(themeHelper.getStringValue("new_contact_text",
                resources));

        cancelButton = (TextView) findViewById(R.id.AddContact_btn_Cancel);
        cancelButton.setText(themeHelper
                .getStringValue("cancel_text", resources));
        cancelButton.setTextColor(themeHelper.getColorValue(
                "add_contact_field", resources));
        cancelButton.setOnClickListener(new AddContactDoneListener(this));
        // Extras are read after the cancel listener is set but before the fields they prefill are
        // found.
        extraNumber = getIntent().getStringExtra("number");
        extraName = getIntent().getStringExtra("name");
        extraLastName = getIntent().getStringExtra("name1");
        lastNameEdit = (EditText) findViewById(R.id.last_name);
        lastNameEdit.setHint(themeHelper.getStringValue("lastname_hine_text",
                resources));
        lastNameEdit.setHintTextColor(themeHelper.getColorValue(
                "add_contact_hint", resources));
        lastNameEdit.setTextColor(themeHelper.getColorValue(
                "add_contact_values", resources));
        if (extraLastName != null)
            lastNameEdit.setText(extraLastName);
        else
            lastNameEdit.setText("");

        nameEdit = (EditText) findViewById(R.id.name);
        nameEdit.setHint(themeHelper.getStringValue("name_hint_text", resources));
        nameEdit.setHintTextColor(themeHelper.getColorValue("add_contact_hint",
                resources));
        nameEdit.setTextColor(themeHelper.getColorValue("add_contact_values",
                resources));

        // Flag 1 is InputMethodManager.SHOW_IMPLICIT, and the soft-input mode also asks the window
        // to show the keyboard when it gains focus, so typing can start in the name field.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(nameEdit, 1);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        if (extraName != null)
            nameEdit.setText(extraName);
        else
            nameEdit.setText("");

        numberInputEdit = (EditText) findViewById(R.id.number);
        numberInputEdit.setHint(themeHelper.getStringValue(
                "contact_number_hint_text", resources));
        numberInputEdit.setHintTextColor(themeHelper.getColorValue(
                "add_contact_hint", resources));
        numberInputEdit.setTextColor(themeHelper.getColorValue("add_contact_values",
                resources));

        if (extraNumber != null)
            numberInputEdit.setText(extraNumber);
        else
            numberInputEdit.setText("");

        emailEdit = (EditText) findViewById(R.id.email);
        emailEdit.setHint(themeHelper.getStringValue("email_hint_text", resources));
        emailEdit.setTextColor(themeHelper.getColorValue("add_contact_values",
                resources));
        emailEdit.setHintTextColor(themeHelper.getColorValue("add_contact_hint",
                resources));

        groupSpinner = (Spinner) findViewById(R.id.group);

        groupSpinner.setOnItemSelectedListener(this);

        String GroupTitle;
        String[] mProjection = new String[] { ContactsContract.Groups._ID,
                ContactsContract.Groups.TITLE };

        // Groups sorted by title; ids and titles are appended together so the two lists stay
        // aligned for onItemSelected.
        Cursor mCursor = getContentResolver().query(
                ContactsContract.Groups.CONTENT_URI, mProjection, null, null,
                ContactsContract.Groups.TITLE);

        while (mCursor.moveToNext()) {

            groupId = mCursor.getString(mCursor
                    .getColumnIndex(ContactsContract.Groups._ID));

            GroupTitle = mCursor.getString(mCursor
                    .getColumnIndex(ContactsContract.Groups.TITLE));

            groupIdList.add(groupId);
            groupNameList.add(GroupTitle);
            if (GroupTitle.contains("Favorite_")) {

            }
        }
        mCursor.close();

        // The adapter shows groupNameList, so spinner positions match groupIdList indexes.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_selectable_list_item, groupNameList);

        groupSpinner.setAdapter(adapter);

        insertButton = (TextView) findViewById(R.id.buttonInsert);
        insertButton.setTextColor(themeHelper.getColorValue("add_contact_field",
                resources));
        insertButton.setText(themeHelper.getStringValue("done_text", resources));
        contactImage = (ImageView) findViewById(R.id.addcontimg);
        contactImage.setBackground(themeHelper.getDrawableValue("addphoto",
                resources));
        contactImage.setOnClickListener(new PhotoClickListener(this));

        // External storage is used when it is mounted, otherwise app-private storage; openCamera
        // makes the same check, so the camera output and this file agree.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
                    "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        // The save button hands its click to a listener that is given this activity.
        insertButton.setOnClickListener(new SaveClickListener(this));

    }

    // Queries all groups unsorted, keeps those with a non-empty title and appends "Create Group"
    // with id "999"; for example, two named groups give three items, where index 2 means create.
    // GroupSelectListener gets txtGroupName to report the choice.
    void showGroupPicker(final TextView txtGroupName) {

        dialogGroupNames = new ArrayList<String>();
        dialogGroupIds = new ArrayList<String>();
        Cursor mCursor = null;
        mCursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[] { ContactsContract.Groups._ID,
                        ContactsContract.Groups.TITLE }, null, null, null);

        while (mCursor.moveToNext()) {
            if (!TextUtils.isEmpty(mCursor.getString(1))) {
                dialogGroupNames.add(mCursor.getString(1));
                dialogGroupIds.add(mCursor.getString(0));
            }
        }

        dialogGroupNames.add("Create Group");
        dialogGroupIds.add("999");

        final CharSequence[] groups = (CharSequence[]) dialogGroupNames
                .toArray(new CharSequence[dialogGroupNames.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle(" Select Group ");
        builder.setItems(groups, new GroupSelectListener(this, txtGroupName));

        // builder.show() already displays the dialog; its window is then sized to wrap content and
        // centred, and show() is called again.
        AlertDialog alertDialog = builder.show();

        Window window = alertDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        alertDialog.show();

    }

    // The view parameter is replaced by the lookup, so the caller's variable is not changed; the
    // view with viewId is painted with dividerColor.
    public void applyDividerColor(View anyView, int viewId) {
        anyView = findViewById(viewId);
        anyView.setBackgroundColor(dividerColor);
    }

    // Inserts a visible group titled with source's text: a label starting "Phone" gives a group
    // with null account type and name, and a label starting "(Google)" gives a com.google group
    // whose account name drops the first nine characters, "(Google) " with its space.
    public void createGroupForAccount(TextView source, CharSequence[] account,
            int position) {

        ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

        if (account[position].toString().startsWith("Phone")) {

            operationList
                    .add(ContentProviderOperation
                            .newInsert(ContactsContract.Groups.CONTENT_URI)
                            .withValue(ContactsContract.Groups.TITLE,
                                    source.getText().toString())
                            .withValue(ContactsContract.Groups.GROUP_VISIBLE,
                                    true)
                            .withValue(ContactsContract.Groups.ACCOUNT_TYPE,
                                    null)
                            .withValue(ContactsContract.Groups.ACCOUNT_NAME,
                                    null).build());

        } else if (account[position].toString().startsWith("(Google)")) {

            // Any other label adds nothing, so applyBatch runs with an empty list.
            operationList
                    .add(ContentProviderOperation
                            .newInsert(ContactsContract.Groups.CONTENT_URI)
                            .withValue(ContactsContract.Groups.TITLE,
                                    source.getText().toString())
                            .withValue(ContactsContract.Groups.GROUP_VISIBLE,
                                    true)
                            .withValue(ContactsContract.Groups.ACCOUNT_TYPE,
                                    "com.google")
                            .withValue(
                                    ContactsContract.Groups.ACCOUNT_NAME,
                                    account[position].toString().substring(9))
                            .build());
        }
        // Failures of the batch are only printed; no group is added and the caller is not told.
        try {
            getContentResolver().applyBatch(ContactsContract.AUTHORITY,
                    operationList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Copies Google account names into accountNames from index 0 onward, skipping other types;
    // with three accounts of which one is Google, the result is the name followed by two nulls.
    public void loadAccountNames() {

        AccountManager manager = AccountManager.get(this);
        Account[] accounts = manager.getAccounts();

        accountNames = new String[accounts.length];

        String emailAccount = "";

        if (accounts.length > 0) {
            int i = 0;

            for (int j = 0; j < accounts.length; j++) {
                if (accounts[j].type.toString().equals("com.google")) {
                    emailAccount += accounts[j] + "\n";

                    accountNames[i] = accounts[j].name.toString();
                    i++;
                }

            }

        }
    }

    // Shows a dialog with one text input and returns true at once, before the user answers; the OK
    // listener gets the input, source, account list and position to act on later.
    public boolean showNewGroupDialog(TextView source, CharSequence[] account,
            int position) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Enter Group Name");

        // Created here so GroupNameDialogListener can read the typed group name when OK is
        // pressed.
        final EditText input = new EditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                android.app.ActionBar.LayoutParams.MATCH_PARENT,
                android.app.ActionBar.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alert.setView(input);

        alert.setPositiveButton("Ok", new GroupNameDialogListener(this, input,
                source, account, position));

        alert.setNegativeButton("Cancel", new CancelDialogClickListener(this));

        alert.show();

        return true;

    }

    // Before the screen closes: hides the keyboard opened for the name, and the field picker.
    void prepareToClose() {
        // nameEdit's window token is used to hide the keyboard opened in onCreate.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        popupWindow.dismiss();
    }

    @SuppressWarnings("unused")
    final void placeholder() {
    }

    // Item 0 is capture from camera and item 1 is select from gallery; ContactOptionsListener
    // receives the chosen index, and the Holo light wrapper styles the dialog.
    private void buildImageSourceDialog() {

        final CharSequence[] items = { "Capture from camera",
                "Select from gallery" };
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this,
                        android.R.style.Theme_Holo_Light_Dialog));
        builder.setTitle("Select Image");

        builder.setItems(items, new ContactOptionsListener(this));

        imageDialog = builder.create();
    }

    // Asks a camera app to write the photo to tempPhotoFile's URI when storage is mounted,
    // otherwise to InternalStorageContentProvider's URI; the result arrives as code 2 and goes
    // straight to the cropper.
    final void openCamera() {

        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");

        try {
            i.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState()) ? Uri
                            .fromFile(tempPhotoFile)
                            : InternalStorageContentProvider.CONTENT_URI);
            i.putExtra("return-data", true);
            startActivityForResult(i, requestCaptureImage);
            overridePendingTransition(R.anim.trans_left_in,
                    R.anim.trans_left_out);
        } catch (ActivityNotFoundException e) {
        }

    }

    // The chosen image comes back as code 1 and is copied into tempPhotoFile before cropping.
    final void openGallery() {
        Intent i = new Intent("android.intent.action.PICK");
        i.setType("image/*");
        startActivityForResult(i, requestPickImage);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    // Requests a square 1:1 crop of the temp file, with output width and height both set to the
    // size that getPhotoMaxDimension reports.
    private void openCropper() {
        Intent cropIntent = new Intent(this, CropImage.class);

        cropIntent.putExtra("image-path", tempPhotoFile.getPath());
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", getPhotoMaxDimension(this));
        cropIntent.putExtra("outputY", getPhotoMaxDimension(this));

        startActivityForResult(cropIntent, requestCropImage);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    // From API 14 on, reads the contacts provider's largest display-photo size from the first row;
    // on older versions it returns 96.
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getPhotoMaxDimension(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            final Cursor c = context.getContentResolver().query(
                    ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI,
                    new String[] {
                            ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM },
                    null, null, null);
            try {
                c.moveToFirst();
                return c.getInt(0);
            } finally {
                c.close();
            }
        }
        return 96;
    }

    // Only RESULT_OK results are handled; any other result skips both switches and the super call.
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (reqCode) {
            // The picked content is copied into tempPhotoFile so the cropper always reads the same
            // file; a failed copy is logged and no crop starts.
            case requestPickImage:
                // Get the Uri of the selected file
                try {
                    InputStream inputStream = getContentResolver()
                            .openInputStream(data.getData());
                    FileOutputStream fileOutStream = null;

                    fileOutStream = new FileOutputStream(tempPhotoFile);
                    copyStream(inputStream, fileOutStream);
                    fileOutStream.close();
                    inputStream.close();
                    openCropper();
                } catch (Exception e) {
                    Log.e(logTag, "Error while creating temp file", e);
                }

                break;
            case requestCaptureImage:
                // The camera has already written to the temp location, so the cropper is opened
                // directly.
                openCropper();
                break;
            case requestCropImage:
                
                // A crop with no "image-path" extra returns early, skipping the ringtone switch
                // and the super call.
                String filePath = data.getStringExtra("image-path");
                
                if (filePath != null) {
                    // The decoded image is taken from tempPhotoFile, not from the returned path,
                    // then rounded and set as the background with the image itself made
                    // transparent.
                    photoBitmap = BitmapFactory.decodeFile(tempPhotoFile
                            .getPath());
                    RoundedBitmapConverter roundedBitmapConverter = new RoundedBitmapConverter();
                    Bitmap roundedBitmap = roundedBitmapConverter
                            .getRoundedBitmap(photoBitmap);

                    contactImage.setImageResource(android.R.color.transparent);
                    Drawable obj = new BitmapDrawable(getResources(),
                            roundedBitmap);
                    contactImage.setBackgroundDrawable(obj);
                } else {
                    return;
                }
                break;
            }

            // Runs after the photo switch for every OK result, but only the ringtone code matches
            // here.
            switch (reqCode) {
            case (requestRingtone):
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        // A failed lookup leaves ringtoneUri unchanged; the display below is a
                        // view tagged "ringtone" inside fieldContainer.
                        ringtoneUri = getPathFromUri(this, uri);
                    } catch (Exception e) {

                    }
                    ringtoneDisplay = (TextView) fieldContainer
                            .findViewWithTag("ringtone");

                    ringtoneDisplay.setText(ringtoneUri);

                }
                break;
            }
            super.onActivityResult(reqCode, resultCode, data);
        }
    }

    // Copies in chunks of 1024 bytes until read returns -1; 2500 bytes are written as 1024, 1024
    // and 452. It neither flushes nor closes, so callers close both streams.
    public static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while (true) {
            read = in.read(buffer);
            if (read == -1) {
                break;
            }
            out.write(buffer, 0, read);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {

        // Position indexes groupIdList directly, relying on the spinner adapter being built from
        // groupNameList in the same order.
        selectedGroupId = groupIdList.get(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // The transition is set after super so it applies to the closing of this screen.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold,
                R.anim.bottom_popup_dialog_exit);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {

        super.onDestroy();

        // All cleanup sits in one try, so the first exception silently skips the remaining steps.
        try {

            contactImage.setImageBitmap(null);
            // The theme cache is reset before the helper reference is dropped, so it is released
            // at most once.
            themeHelper.resetCache();
            themeHelper = null;
            resources = null;
            divider1.setBackground(null);
            divider2.setBackground(null);
            divider3.setBackground(null);
            divider4.setBackground(null);
            divider5.setBackground(null);
            divider6.setBackground(null);
            divider7.setBackground(null);
            divider8.setBackground(null);
            divider9.setBackground(null);
            divider10.setBackground(null);
            divider11.setBackground(null);
            divider12.setBackground(null);
            divider10_1.setBackground(null);
            divider9_1.setBackground(null);
            mainContainer.setBackground(null);
            addNumberImage.setImageBitmap(null);
            addNumberImage2.setImageBitmap(null);
            fieldContainer.removeAllViews();
            photoBitmap = null;
            
            if (groupSpinner != null) {
                groupSpinner.setAdapter(null);
            }

        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // A content URI resolves to the "_data" column of its first row, a file URI to its path, and
    // any other scheme, empty result or query error gives null.
    public String getPathFromUri(Context context, Uri uri) {

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection,
                        null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }



    // Exact title match; when several groups share a title, the id of the first row returned is
    // used. No match returns 999, the same number showGroupPicker uses for its "Create Group"
    // entry.
    public long getGroupIdByTitle(String title) {
        Cursor c = getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[] { ContactsContract.Groups._ID },
                String.format("%s = ?", ContactsContract.Groups.TITLE),
                new String[] {title},
                null);
        try {
            if (!c.moveToFirst()) return 999L;
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
