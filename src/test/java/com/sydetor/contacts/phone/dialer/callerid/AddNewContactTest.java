/*
 * Robolectric tests that fill AddNewContactActivity through its views and then read back what
 * reached the contacts provider. setUp registers ContactsStandInProvider under the contacts
 * authority, so the application's resolver, shared by the activity and the assertions, sees the
 * same rows. A test builds the form with start, types into fields, answers popups with pickMenu
 * and dialogs through Robolectric's latest-dialog shadows, and presses buttonInsert. It then
 * checks rows in the "kind|data1|data2" form from dataRows, idling the main looper wherever the
 * form posts work.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.standin.providers.ContactsStandInProvider;
import com.sydetor.contacts.phone.dialer.callerid.cropimage.CropImage;
import com.sydetor.contacts.phone.dialer.callerid.cropimage.InternalStorageContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddNewContactTest {
    ContentResolver resolver;
    /**
     * Set by start; type, text and the assertions read it, so each test calls start before
     * touching views.
     */
    AddNewContactActivity a;

    @Before
    public void setUp() {
        // Registered before any activity is built, so queries the form makes while it sets up
        // already reach it.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    void start(Intent intent) {
        // setup() takes the activity through create, start and resume, so the form is laid out
        // before the test touches it.
        a = Robolectric.buildActivity(AddNewContactActivity.class, intent).setup().get();
    }

    void start() {
        start(new Intent(RuntimeEnvironment.getApplication(), AddNewContactActivity.class));
    }

    @Test
    public void savesTheFilledFormIntoTheChosenAccount() {
        // With one account present, the form's account field must show it by default.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@gmail.com", "com.google"));
        Starting_Activity home = openContacts();
        home.contactsFragment.getView().findViewById(R.id.addcontacts).performClick();
        // The intent the home screen asked to start is replayed into a new form, which also checks
        // the add button's target.
        start(shadowOf(home).getNextStartedActivity());
        assertEquals("me@gmail.com", text(R.id.select_ac));
        type(R.id.name, "Ann");
        type(R.id.last_name, "Baker");
        type(R.id.number, "555 1234");
        a.findViewById(R.id.askfornumber).performClick();
        // Sets the first number's label to Work through the popup that askfornumber opened.
        pickMenu("Work");
        // The added row is found by the tag Mobile1, and its number later saves as TYPE_MOBILE, so
        // new rows default to Mobile.
        a.findViewById(R.id.addnewnumber).performClick();
        ((EditText) a.findViewById(R.id.maincontainer).findViewWithTag("Mobile1")).setText("555 9999");
        type(R.id.email, "ann@example.com");
        a.findViewById(R.id.dob).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 2 is March: the field shows day/month/year
        // 5/3/2020 and the event row holds 2020-03-05.
        date.updateDate(2020, 2, 5);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/3/2020", text(R.id.dob));
        type(R.id.cmpny_nm, "Acme");
        a.findViewById(R.id.buttonInsert).performClick();

        assertTrue(a.isFinishing());
        Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"account_type", "account_name", "display_name"}, null, null, null);
        assertTrue(c.moveToFirst());
        // Joining the columns gives one readable message on mismatch; the display name is first
        // and last name joined by a space.
        assertEquals("com.google|me@gmail.com|Ann Baker", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        assertEquals(1, c.getCount());
        List<String> rows = dataRows();
        // containsAll lets name and other rows exist too. 3 is Email.TYPE_OTHER on the email row
        // and Event.TYPE_BIRTHDAY on the date row, and the organization row has no type.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("phone_v2|555 1234|" + Phone.TYPE_WORK,
                "phone_v2|555 9999|" + Phone.TYPE_MOBILE, "email_v2|ann@example.com|3", "contact_event|2020-03-05|3",
                "organization|Acme|null")));
        // A fresh contacts screen must list exactly the new contact; getItem returns the list's
        // cursor at that row, and column 2 is read as its name.
        ListView list = openContacts().contactsFragment.contactListFragment.getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ann Baker", ((Cursor) list.getAdapter().getItem(0)).getString(2));
    }

    static Starting_Activity openContacts() {
        // Idling runs the work the contacts button posted, so the list is filled before callers
        // read it.
        Starting_Activity home = Robolectric.buildActivity(Starting_Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        home.contactsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void theLocalAccountIsPhone() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@gmail.com", "com.google"));
        start();
        a.findViewById(R.id.select_ac).performClick();
        // Item 1 of the account dialog is the local choice, shown as Phone; saving under it leaves
        // account type and name null.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Phone", text(R.id.select_ac));
        type(R.id.number, "555 1234");
        a.findViewById(R.id.buttonInsert).performClick();
        Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"account_type", "account_name"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertTrue(c.isNull(0) && c.isNull(1));
    }

    @Test
    public void numberRowsAreAddedRemovedAndRelabelled() {
        start();
        type(R.id.number, "111");
        View add = a.findViewById(R.id.addnewnumber);
        add.performClick();
        add.performClick();
        ViewGroup container = (ViewGroup) a.findViewById(R.id.addnewnumber_layout);
        // Two adds give six children, and a removal later leaves four, so each row costs two
        // children. Rows sit at indexes 1 and 3, and the add button stays last.
        assertEquals(6, container.getChildCount());
        ViewGroup first = (ViewGroup) container.getChildAt(1);
        ViewGroup second = (ViewGroup) container.getChildAt(3);
        ((EditText) first.getChildAt(4)).setText("222");
        ((EditText) second.getChildAt(4)).setText("333");
        // Within a row, child 0 removes it, child 1 is the label that opens the type menu, and
        // child 4 is the number input.
        second.getChildAt(1).performClick();
        pickMenu("Home");
        assertEquals("Home", ((TextView) second.getChildAt(1)).getText().toString());
        // Removing the first added row drops its 222, which must not be saved.
        first.getChildAt(0).performClick();
        assertEquals(4, container.getChildCount());
        // The old second row has moved to index 1, so the row added now sits at 3.
        add.performClick();
        ((EditText) ((ViewGroup) container.getChildAt(3)).getChildAt(4)).setText("444");
        assertEquals(R.id.addnewnumber, container.getChildAt(5).getId());
        a.findViewById(R.id.buttonInsert).performClick();

        List<String> rows = dataRows();
        // Numbers with no label chosen, the main field's 111 included, save as 2,
        // Phone.TYPE_MOBILE.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("phone_v2|111|2", "phone_v2|333|" + Phone.TYPE_HOME, "phone_v2|444|2")));
        assertFalse(rows.toString(), rows.contains("phone_v2|222|2"));
    }

    @Test
    public void extraFieldsAreOfferedOnceAndSaved() throws Exception {
        start();
        type(R.id.name, "Ann");
        // Each popup entry can be used once: after its field is added, the entry is disabled.
        for (int id : new int[]{R.id.notes, R.id.website, R.id.job, R.id.fax, R.id.set_ringtone, R.id.groups}) {
            a.findViewById(R.id.add_another_field).performClick();
            assertTrue(a.popupWindow.isShowing());
            a.popupWindow.getContentView().findViewById(id).performClick();
            assertFalse(a.popupWindow.getContentView().findViewById(id).isEnabled());
        }
        ViewGroup fields = (ViewGroup) a.findViewById(R.id.addedView);
        // Six fields fill twelve children of addedView, and with nothing left to offer, the add
        // button hides.
        assertEquals(12, fields.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.add_another_field).getVisibility());
        ((ViewGroup) fields.getChildAt(0)).getChildAt(0).performClick();
        // Removing the first field, notes, enables its popup entry again and brings the add button
        // back.
        assertTrue(a.notesView.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_another_field).getVisibility());
        // Clicking the entry again restores notes, so the count is back to twelve.
        a.notesView.performClick();
        assertEquals(12, fields.getChildCount());
        fieldInput(fields, a.websiteView).setText("example.com");
        fieldInput(fields, a.jobView).setText("Chef");
        fieldInput(fields, a.faxView).setText("555 0000");
        fieldInput(fields, a.notesView).setText("Likes tea");
        // The ringtone field asks for a file with ACTION_GET_CONTENT, and receiveResult answers as
        // the picker would. The field then shows the file's path, while the raw contact stores the
        // full file URI.
        fieldInput(fields, a.ringtoneFieldView).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File tone = new File(a.getFilesDir(), "tone.mp3");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tone)));
        assertEquals(tone.getPath(), fieldInput(fields, a.ringtoneFieldView).getText().toString());
        a.findViewById(R.id.buttonInsert).performClick();

        List<String> rows = dataRows();
        // No company was typed, so the organization row has an empty data1 and the job title lands
        // in data4; website type 1 is Website.TYPE_HOMEPAGE.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("note|Likes tea|null", "website|example.com|1",
                "organization||null", "phone_v2|555 0000|" + Phone.TYPE_OTHER_FAX)));
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"data4"}, "mimetype = ?",
                new String[]{"vnd.android.cursor.item/organization"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Chef", c.getString(0));
        c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"custom_ringtone"}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(Uri.fromFile(tone).toString(), c.getString(0));
    }

    @Test
    public void photoFromTheGalleryIsCroppedShownAndSaved() throws Exception {
        start();
        a.findViewById(R.id.addcontimg).performClick();
        // Item 1 of the photo dialog picks from the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(a.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 300×200 image is written for the pick to return.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // CropImage runs as its own activity with the form's intent; saving from it must return
        // RESULT_OK with an image-path extra.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        cropper.findViewById(R.id.crop_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        String path = shadowOf(cropper).getResultIntent().getStringExtra("image-path");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        // The crop comes out 720×720 from a 300×200 source.
        assertEquals("720x720", size.outWidth + "x" + size.outHeight);
        // Handing the crop result back must set the photo as the image button's background.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(a.findViewById(R.id.addcontimg).getBackground() instanceof BitmapDrawable);

        type(R.id.name, "Ann");
        a.findViewById(R.id.buttonInsert).performClick();
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"data15"}, "mimetype = ?",
                new String[]{ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);
        assertTrue(c.moveToFirst());
        Bitmap saved = BitmapFactory.decodeByteArray(c.getBlob(0), 0, c.getBlob(0).length);
        // The stored blob decodes to the cropped width, so the crop, not the picked file, is
        // saved.
        assertEquals(720, saved.getWidth());
    }

    @Test
    public void aCameraPhotoDiscardedInTheCropperIsNotUsed() throws Exception {
        start();
        a.findViewById(R.id.addcontimg).performClick();
        // Item 0 of the photo dialog takes a camera picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Without external storage the camera writes through InternalStorageContentProvider to the temp file.
        assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
        // The test writes the temp file itself, as the camera would through that URI.
        try (FileOutputStream out = new FileOutputStream(new File(a.getFilesDir(), "temp_photo.jpg"))) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A null result is enough because the camera wrote to EXTRA_OUTPUT; the form must then
        // crop the temp file by its path.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(new File(a.getFilesDir(), "temp_photo.jpg").getPath(), crop.getStringExtra("image-path"));
        assertTrue(new File(crop.getStringExtra("image-path")).length() > 0);
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        cropper.findViewById(R.id.crop_discard).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        // Passing the cancel back to the form must leave no photo chosen.
        shadowOf(a).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertTrue(a.photoBitmap == null);
    }

    @Test
    public void groupsFromTheSpinnerAndTheGroupFieldWithANewGroup() {
        // Both groups exist before start, so the spinner lists them.
        long family = group("Family");
        long friends = group("Friends");
        start();
        Spinner spinner = (Spinner) a.findViewById(R.id.group);
        assertEquals(2, spinner.getCount());
        // Index 1 is Friends, the group expected among the memberships, while Family is not.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.name, "Ann");
        a.findViewById(R.id.add_another_field).performClick();
        a.groupFieldView.performClick();
        TextView groupInput = fieldInput((ViewGroup) a.findViewById(R.id.addedView), a.groupFieldView);
        groupInput.performClick();
        // Item 2 of the group choice opens the name dialog; confirming it empty only shows the
        // Enter Group Name toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter Group Name", ShadowToast.getTextOfLatestToast());
        groupInput.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(name).getView()).setText("Club");
        // A named group is created and shown in the field, and its id must be found by its title.
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Club", groupInput.getText().toString());
        long club = a.getGroupIdByTitle("Club");
        assertTrue(club != 999L);
        a.findViewById(R.id.buttonInsert).performClick();

        List<String> rows = dataRows();
        // Membership rows hold the group's row id in data1.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("group_membership|" + friends + "|null", "group_membership|" + club + "|null")));
        assertFalse(rows.contains("group_membership|" + family + "|null"));
    }

    @Test
    public void extrasFillTheFormAndCancelCloses() {
        // The number, name and name1 extras prefill the number, first name and last name.
        start(new Intent(RuntimeEnvironment.getApplication(), AddNewContactActivity.class)
                .putExtra("number", "555 1234").putExtra("name", "Ann").putExtra("name1", "Baker"));
        assertEquals("555 1234", text(R.id.number));
        assertEquals("Ann", text(R.id.name));
        assertEquals("Baker", text(R.id.last_name));
        a.findViewById(R.id.AddContact_btn_Cancel).performClick();
        assertTrue(a.isFinishing());
        Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, null, null, null);
        // Cancel must finish without inserting any raw contact.
        assertEquals(0, c.getCount());
    }

    long group(String title) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Groups.TITLE, title);
        // Only the title is set; the id is the last segment of the inserted row's URI.
        return Long.parseLong(resolver.insert(ContactsContract.Groups.CONTENT_URI, v).getLastPathSegment());
    }

    /** Each data row as "kind|data1|data2", kind being the mimetype's last part. */
    List<String> dataRows() {
        List<String> rows = new ArrayList<>();
        Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"mimetype", "data1", "data2"}, null, null, null);
        while (c.moveToNext()) {
            // For example, a row of mimetype vnd.android.cursor.item/phone_v2 with 555 1234 and 3
            // becomes phone_v2|555 1234|3; null columns print as null.
            rows.add(c.getString(0).substring(c.getString(0).lastIndexOf('/') + 1) + "|" + c.getString(1) + "|" + c.getString(2));
        }
        return rows;
    }

    /** The input of the added extra field named like the popup entry. */
    static TextView fieldInput(ViewGroup fields, TextView entry) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            View row = fields.getChildAt(i);
            // Rows match on child 1's text, and child 2 is the input; children that are not
            // ViewGroups are skipped.
            if (row instanceof ViewGroup && ((TextView) ((ViewGroup) row).getChildAt(1)).getText().equals(entry.getText())) {
                return (TextView) ((ViewGroup) row).getChildAt(2);
            }
        }
        throw new AssertionError("no field " + entry.getText());
    }

    void pickMenu(String title) {
        // Uses the most recently shown popup and fires its listener for every item with that
        // title; no match does nothing.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
    }

    void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
