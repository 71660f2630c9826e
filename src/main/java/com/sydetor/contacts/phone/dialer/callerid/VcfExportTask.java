/*
 * Writes every contact on the device into one timestamped .vcf file under VCFContactFiles in
 * external storage, off the main thread, while a progress dialog is shown. Below API 24 it appends
 * the system's own vCard for each contact. From API 24 it builds a version 3.0 card for each
 * contact from the name, phone rows, first email, first company and first postal address.
 * Afterwards it records the file name, path and contact count through the activity's dbHelper,
 * posts ExportDoneRunnable to the UI thread and closes the activity's database. Exceptions are
 * caught inside doInBackground, so onPostExecute still runs and dismisses the dialog when an
 * export fails.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class VcfExportTask extends AsyncTask
{
    final CreateAllContactVcf activity;
    /**
     * Shown in onPreExecute and dismissed in onPostExecute, both of which run on the UI thread.
     */
    final ProgressDialog progressDialog;

    VcfExportTask(CreateAllContactVcf createAllContactVcf, ProgressDialog progressDialog)
    {
        activity = createAllContactVcf;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] objects)
    {
        // hh is the 12-hour field, so 14:07:09 appears as 02_07_09; the same string names both the
        // file and the stored record.
        String currentDateTimeString = new SimpleDateFormat("dd_MM_yy_hh_mm_ss").format(Calendar.getInstance().getTime());
        try {
            String rootPath = Environment.getExternalStorageDirectory().getPath();
            File vcfFileDir = new File(rootPath, "VCFContactFiles");
            if (!vcfFileDir.exists()) {
                // mkdirs creates the folder along with any missing parent folders.
                vcfFileDir.mkdirs();
            }
            // Both branches write to this one file, named Contacts_ plus the timestamp plus .vcf.
            File contactFile = new File(vcfFileDir, "Contacts_" + currentDateTimeString + ".vcf");

            if (Build.VERSION.SDK_INT < 24) {
                // older systems can hand out each contact as a ready vCard
                Cursor c = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null,
                        null, null);
                c.moveToFirst();
                // The loop runs once per contact, whatever its number of phone rows.
                for (int i = 0; i < c.getCount(); i++) {
                    // The lookup key names this contact under CONTENT_VCARD_URI, which returns its
                    // card as a stream.
                    String lookupKey = c.getString(c
                            .getColumnIndex("lookup"));
                    Uri uri = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
                    // Each contact has its own try block, so a contact that fails to copy is
                    // skipped and the loop moves on.
                    try {
                        AssetFileDescriptor fd = activity.getContentResolver().openAssetFileDescriptor(uri,
                                "r");
                        FileInputStream fis = fd.createInputStream();
                        // The stream is read to its end; the declared length may be unknown.
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        AddNewContactActivity.copyStream(fis, buf);
                        String VCard = buf.toString();
                        String path = File.separator + contactFile;
                        // Append mode is what stacks each contact's card after the previous ones
                        // in the same file.
                        FileOutputStream mFileOutputStream = new FileOutputStream(path,
                                true);
                        mFileOutputStream.write(VCard.toString().getBytes());
                        mFileOutputStream.close();
                        fis.close();
                        fd.close();

                        File vcfFile = new File(path);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // moveToNext sits outside the try, so the cursor advances even when a contact
                    // fails.
                    c.moveToNext();
                }
                // The stored count is c.getCount(), the number of contacts.
                activity.dbHelper.insertVcfFile("Contacts_" + currentDateTimeString, contactFile.getAbsolutePath(), "" + c.getCount());
                c.close();
                activity.runOnUiThread(new ExportDoneRunnable(this));
                activity.database.close();
            } else {
                try {
                    // One appending writer stays open for the whole loop, and every card line ends
                    // in CRLF as the vCard format uses.
                    FileWriter writer = new FileWriter(contactFile, true);
                    ContentResolver contentResolver = activity.getContentResolver();
                    Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                    // i counts the cards started and becomes the stored contact count.
                    int i = 0;
                    // A null cursor skips the loop; cursor.close below then throws and the catch
                    // logs it, so no record is stored and no done message is posted.
                    while (cursor != null && cursor.moveToNext()) {
                        i++;
                        writer.write("BEGIN:VCARD\r\n");
                        writer.write("VERSION:3.0\r\n");
                        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                        String contactPhoto = cursor.getString(cursor.getColumnIndex(
                                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                        // N puts the whole display name in the given-name slot, after an empty
                        // family name.
                        writer.write("N:;" + contactName + "\r\n");
                        writer.write("FN:" + contactName + " \r\n");
                        writer.write("TITLE:\r\n");
                        // HAS_PHONE_NUMBER is read as a string and parsed; phone rows are queried
                        // only when it is above zero.
                        int hasPhone = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts
                                .HAS_PHONE_NUMBER)));
                        if (hasPhone > 0) {
                            // Phones are matched by contact id, and each phone row becomes its own
                            // TEL line.
                            Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString(phones.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                String phoneType = phones.getString(phones.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.TYPE));
                                String phoneLabel = (String) ContactsContract.CommonDataKinds.Phone
                                        .getTypeLabel(activity.getResources(),
                                                Integer.parseInt(phoneType), "");
                                // The type written is the numeric TYPE code, so a type of 2 gives
                                // TEL;TYPE=2,VOICE: followed by the number; the readable label is
                                // only logged.
                                writer.write("TEL;TYPE=" + phoneType + ",VOICE:" + phoneNumber + "\r\n");
                                Log.d("_!TAG", phoneLabel + " phone: " + phoneNumber);
                            }
                            phones.close();
                        }
                        Cursor emails = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
                        // Using if rather than while means only the first email row is written.
                        if (emails.moveToNext()) {
                            String emailId = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            String emailType = emails.getInt(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)) + "";
                            String emailLabel = (String) ContactsContract.CommonDataKinds.Email.getTypeLabel(activity.getResources
                                    (), Integer.parseInt(emailType), "");
                            writer.write("EMAIL;TYPE=PREF,INTERNET:" + emailId + "\r\n");
                        }
                        emails.close();
                        String[] whereParameters = new String[]{contactId,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
                        // The company comes from the Data row of the Organization mime type for
                        // this contact, and only the first such row is read.
                        Cursor organizations = activity.getContentResolver().query(ContactsContract
                                        .Data.CONTENT_URI, null, ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", whereParameters,
                                null);
                        String company = null;
                        if (organizations.moveToNext()) {
                            company = organizations.getString(organizations.getColumnIndex(ContactsContract.CommonDataKinds.Organization
                                    .COMPANY));
                        }
                        organizations.close();
                        // ORG is written only when a company value was found.
                        if (!(company == null)) {
                            writer.write("ORG:" + company + "\r\n");
                        }
                        // The id and lookup key build a lookup URI, which lookupContact resolves
                        // to the contact's current URI; its data directory holds the address rows.
                        Uri lookupUri = ContactsContract.Contacts.getLookupUri(Long.parseLong(contactId), lookupKey);
                        Uri contactUri = ContactsContract.Contacts.lookupContact(activity.getContentResolver(), lookupUri);
                        Uri entityUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
                        String selection = ContactsContract.Data.MIMETYPE + "=" + "'" + ContactsContract.CommonDataKinds
                                .StructuredPostal
                                        .CONTENT_ITEM_TYPE + "'";
                        // Column 1 of PhoneProjection.PROJECTION in the first postal row is read
                        // as the street text.
                        Cursor address = activity.getContentResolver().query(entityUri, PhoneProjection.PROJECTION, selection, null, null);
                        if (address.moveToFirst()) {
                            String street = address.getString(1);
                            // Line breaks become commas to keep the address on one card line, so a
                            // two-line address is written as one line with a comma where the break
                            // was.
                            street = street.replaceAll("\\n", ",");
                            writer.write("ADR;TYPE=WORK:;;" + street + ";;;;\r\n");
                        }
                        address.close();
                        writer.write("END:VCARD\r\n");
                    }
                    cursor.close();
                    // Closing the writer flushes its buffered text, so the file is complete before
                    // its record is inserted.
                    writer.close();
                    // The stored count is i, the number of cards written, passed as text.
                    activity.dbHelper.insertVcfFile("Contacts_" + currentDateTimeString, contactFile.getAbsolutePath(), "" + i);
                    activity.runOnUiThread(new ExportDoneRunnable(this));

                    activity.database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("Exception e", " = " + e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), " = " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o)
    {
        super.onPostExecute(o);
        progressDialog.dismiss();
    }
}
