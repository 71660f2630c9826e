/*
 * Gathers the fields of AddNewContactActivity into a list of insert operations and applies them in
 * a single applyBatch call on the contacts authority. The raw-contact insert is always operation
 * 0, and every Data row built by row() takes its RAW_CONTACT_ID from that operation by back
 * reference, so the raw-contact insert must stay first. Phone numbers go through addNumber, which
 * turns a label into a Phone type. When the batch succeeds, the activity prepares to close and
 * then finishes; when it fails, the activity stays open with the form as it was.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ContentProviderOperation;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Done: writes the form to the contacts provider in one batch, a raw contact in the chosen account
 * ("Phone" is the device's own, any other the Google account of that name) with a data row for
 * each filled field: the name, every number with its label, the e-mail, the date (a birthday),
 * company and job title, the photo, notes, website, fax, the spinner's group and the group field's
 * group; the ringtone goes on the raw contact. Then the screen closes.
 */
class SaveClickListener implements View.OnClickListener {
    final AddNewContactActivity activity;
    // The label menu's titles (popup_for_add_contact_field) and their Phone types; other labels are custom.
    static final String[] LABELS = {"Mobile", "Home", "Work", "Main", "Work Fax", "Home Fax", "Pager", "Other"};
    /**
     * Must match LABELS index by index, because addNumber uses TYPES[i] for the label found at
     * LABELS[i].
     */
    static final int[] TYPES = {Phone.TYPE_MOBILE, Phone.TYPE_HOME, Phone.TYPE_WORK, Phone.TYPE_MAIN,
            Phone.TYPE_FAX_WORK, Phone.TYPE_FAX_HOME, Phone.TYPE_PAGER, Phone.TYPE_OTHER};

    SaveClickListener(AddNewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        String account = activity.selectAccountView.getText().toString();
        // The comparison is case-sensitive, so only the exact text "Phone" selects the local
        // account.
        boolean phone = account.equals("Phone");
        // A null account type and name put the raw contact in the device's local account rather
        // than under a Google account.
        ContentProviderOperation.Builder raw = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, phone ? null : "com.google")
                .withValue(RawContacts.ACCOUNT_NAME, phone ? null : account);
        if (activity.ringtoneUri != null && !activity.ringtoneUri.equals("")) {
            raw.withValue(RawContacts.CUSTOM_RINGTONE, Uri.fromFile(new File(activity.ringtoneUri)).toString());
        }
        ops.add(raw.build());

        String first = text(activity.nameEdit);
        String last = text(activity.lastNameEdit);
        // Both parts are trimmed first. A name row is written when either part is non-empty, and
        // the other part is stored as an empty string.
        if (!first.equals("") || !last.equals("")) {
            ops.add(row(StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.GIVEN_NAME, first)
                    .withValue(StructuredName.FAMILY_NAME, last).build());
        }
        // The main number takes its label from the label view next to it.
        addNumber(ops, text(activity.numberInputEdit), activity.takeNumberView.getText().toString());
        // The added number rows: each field's tag is its label and a counter, e.g. "Home2".
        for (int i = 0; i < activity.addNumberContainer.getChildCount(); i++) {
            View child = activity.addNumberContainer.getChildAt(i);
            if (!(child instanceof ViewGroup)) continue;
            ViewGroup numberRow = (ViewGroup) child;
            for (int j = 0; j < numberRow.getChildCount(); j++) {
                View field = numberRow.getChildAt(j);
                // The main input is skipped in case it sits inside the container, so it is not
                // written twice. Fields without a tag are also skipped.
                if (field instanceof EditText && field != activity.numberInputEdit && field.getTag() != null) {
                    // The regex strips trailing digits from the tag: "Home2" becomes "Home", which
                    // maps to TYPE_HOME.
                    addNumber(ops, text((EditText) field), field.getTag().toString().replaceAll("\\d+$", ""));
                }
            }
        }
        String email = text(activity.emailEdit);
        if (!email.equals("")) {
            // The e-mail address is always typed as TYPE_OTHER; the form offers no label for it.
            ops.add(row(Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, email)
                    .withValue(Email.TYPE, Email.TYPE_OTHER).build());
        }
        try {
            // Reparses the shown date with the activity's own format and rewrites it as
            // yyyy-MM-dd. Locale.US keeps the digits ASCII. Empty or unparsable text throws, and
            // then no birthday row is written.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    .format(activity.dateFormat.parse(activity.dobView.getText().toString()));
            ops.add(row(Event.CONTENT_ITEM_TYPE).withValue(Event.START_DATE, date)
                    .withValue(Event.TYPE, Event.TYPE_BIRTHDAY).build());
        } catch (Exception e) {
            // no date chosen
        }
        if (activity.photoBitmap != null) {
            ByteArrayOutputStream photo = new ByteArrayOutputStream();
            // The photo is stored as JPEG bytes at quality 90 in the PHOTO column.
            activity.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 90, photo);
            ops.add(row(Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, photo.toByteArray()).build());
        }

        // The extra fields: a row is [delete icon, name, input]; its name tells which field it is.
        String jobTitle = "";
        String groupTitle = "";
        for (int i = 0; i < activity.fieldContainer.getChildCount(); i++) {
            View child = activity.fieldContainer.getChildAt(i);
            if (!(child instanceof ViewGroup) || ((ViewGroup) child).getChildCount() < 3) continue;
            // A field is identified by comparing its name text with the activity's label views, so
            // the two texts must match exactly.
            String name = ((TextView) ((ViewGroup) child).getChildAt(1)).getText().toString();
            String value = ((TextView) ((ViewGroup) child).getChildAt(2)).getText().toString().trim();
            if (value.equals("")) continue;
            if (name.equals(activity.notesView.getText().toString())) {
                ops.add(row(Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, value).build());
            } else if (name.equals(activity.websiteView.getText().toString())) {
                ops.add(row(Website.CONTENT_ITEM_TYPE).withValue(Website.URL, value)
                        .withValue(Website.TYPE, Website.TYPE_HOMEPAGE).build());
            } else if (name.equals(activity.faxView.getText().toString())) {
                ops.add(row(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, value)
                        .withValue(Phone.TYPE, Phone.TYPE_OTHER_FAX).build());
            } else if (name.equals(activity.jobView.getText().toString())) {
                // The job title is held until after the loop so it can share a single Organization
                // row with the company name.
                jobTitle = value;
            } else if (name.equals(activity.groupFieldView.getText().toString())) {
                groupTitle = value;
            }
        }
        String company = text(activity.companyNameEdit);
        // One Organization row is written if either the company or the job title is filled; the
        // other one is stored as an empty string.
        if (!company.equals("") || !jobTitle.equals("")) {
            ops.add(row(Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, company)
                    .withValue(Organization.TITLE, jobTitle).build());
        }
        if (activity.selectedGroupId != null) {
            ops.add(row(GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(GroupMembership.GROUP_ROW_ID, Long.parseLong(activity.selectedGroupId)).build());
        }
        if (!groupTitle.equals("")) {
            long groupId = activity.getGroupIdByTitle(groupTitle);
            // Adds nothing when the lookup returns 999 or the same id the spinner already added.
            // For example, spinner id "5" and a title that resolves to 5 give only one membership
            // row.
            if (groupId != 999L && !String.valueOf(groupId).equals(activity.selectedGroupId)) {
                ops.add(row(GroupMembership.CONTENT_ITEM_TYPE).withValue(GroupMembership.GROUP_ROW_ID, groupId).build());
            }
        }

        try {
            activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            // Returns without closing, so the form stays filled in and Done can be tapped again.
            Toast.makeText(activity, R.string.addcontact_not_saved, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, R.string.addcontact_saved, Toast.LENGTH_SHORT).show();
        // prepareToClose runs before finish, while the activity's state is still in place.
        activity.prepareToClose();
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.bottom_popup_dialog_exit);
    }

    /**
     * Trimmed, so a field holding only spaces counts as empty.
     */
    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    /** A data row of the given kind for the raw contact inserted first in the batch. */
    private static ContentProviderOperation.Builder row(String mimeType) {
        // Back-reference index 0 is the raw-contact insert, so its new id fills RAW_CONTACT_ID
        // when the batch runs.
        return ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimeType);
    }

    private static void addNumber(ArrayList<ContentProviderOperation> ops, String number, String label) {
        // An empty number writes no row, whatever its label.
        if (number.equals("")) return;
        ContentProviderOperation.Builder b = row(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, number);
        for (int i = 0; i < LABELS.length; i++) {
            // The match ignores case, so "mobile" also maps to TYPE_MOBILE.
            if (LABELS[i].equalsIgnoreCase(label)) {
                ops.add(b.withValue(Phone.TYPE, TYPES[i]).build());
                return;
            }
        }
        // Any other label, including an empty one, is kept as a custom label with its own text.
        ops.add(b.withValue(Phone.TYPE, Phone.TYPE_CUSTOM).withValue(Phone.LABEL, label).build());
    }
}
