/*
 * Shares the shown contact as a vCard file through a SEND intent and picks its method by API
 * level. Below 24 it copies the contacts provider's vCard for the contact's lookup key to external
 * storage. From 24 on it writes a version 3.0 card into the app's external files directory from
 * the title, company, first number, address and email text. Failures in either branch are only
 * logged, so nothing is shared and the user sees no message.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;

class ExportVcardClickListener implements View.OnClickListener {
    final ContactDetailFragment fragment;

    ExportVcardClickListener(ContactDetailFragment contactDetailFragment) {
        this.fragment = contactDetailFragment;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT < 24) {
            // Older versions: export the provider's own vCard for the contact
            String fileName = this.fragment.collapsingToolbar.getTitle() + ".vcf";
            // The contact URI's row gives the lookup key, which is appended to the vCard URI so
            // that it addresses this one contact.
            Cursor query = this.fragment.getActivity().getContentResolver().query(this.fragment.contactUri, null, null, null, null);
            query.moveToFirst();
            Uri withAppendedPath = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, query.getString(query.getColumnIndex("lookup")));
            try {
                AssetFileDescriptor openAssetFileDescriptor = this.fragment.getActivity().getContentResolver().openAssetFileDescriptor(withAppendedPath, "r");
                FileInputStream createInputStream = openAssetFileDescriptor.createInputStream();
                // The stream is read to its end; the declared length may be unknown.
                ByteArrayOutputStream bArr = new ByteArrayOutputStream();
                AddNewContactActivity.copyStream(createInputStream, bArr);
                String vcard = bArr.toString();
                // The file goes at the root of external storage, named by the title plus .vcf; an
                // existing file is overwritten because append is false.
                String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + fileName;
                new FileOutputStream(filePath, false).write(vcard.getBytes());
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/x-vcard");
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + new File(filePath).getAbsolutePath()));
                this.fragment.getActivity().startActivity(intent);
            } catch (Exception e) {
                Log.d("Exception e", " = " + e);
            }
        } else {
            // Newer versions: build the vCard by hand from the shown details
            try {
                // Null company and address become empty, since string concatenation would
                // otherwise write the text "null" into the ORG and ADR lines.
                if (this.fragment.companyName == null) {
                    this.fragment.companyName = "";
                }
                if (this.fragment.addressText == null) {
                    this.fragment.addressText = "";
                }
                // Either placeholder, "Not set" or "NOT SET", in the email view means there is no
                // email, so an empty EMAIL value is written.
                String email = this.fragment.emailText.getText().toString().equals("Not set") || this.fragment.emailText.getText().toString().equals("NOT SET") ? "" : this.fragment.emailText.getText().toString();
                File file = new File(this.fragment.getActivity().getExternalFilesDir(null), this.fragment.collapsingToolbar.getTitle() + ".vcf");
                FileWriter fileWriter = new FileWriter(file);
                // Each line ends with CRLF as vCard requires; the FN line keeps a space before its
                // CRLF.
                fileWriter.write("BEGIN:VCARD\r\n");
                fileWriter.write("VERSION:3.0\r\n");
                fileWriter.write("N:;" + this.fragment.collapsingToolbar.getTitle() + "\r\n");
                fileWriter.write("FN:" + this.fragment.collapsingToolbar.getTitle() + " \r\n");
                fileWriter.write("ORG:" + this.fragment.companyName + "\r\n");
                fileWriter.write("TITLE:\r\n");
                // Both TEL lines carry the same first number; an empty phoneNumbers list makes get
                // throw, and the export is then only logged.
                fileWriter.write("TEL;TYPE=WORK,VOICE:" + this.fragment.phoneNumbers.get(0) + "\r\n");
                fileWriter.write("TEL;TYPE=HOME,VOICE:" + this.fragment.phoneNumbers.get(0) + "\r\n");
                // The address fills the third, street, slot of the seven ADR parts, and the others
                // stay empty.
                fileWriter.write("ADR;TYPE=WORK:;;" + this.fragment.addressText + ";;;;\r\n");
                fileWriter.write("EMAIL;TYPE=PREF,INTERNET:" + email + "\r\n");
                fileWriter.write("END:VCARD\r\n");
                // The writer is closed before sending so that the file is complete when the
                // receiving app opens it.
                fileWriter.close();
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/x-vcard");
                intent2.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + file));
                this.fragment.getActivity().startActivity(intent2);
            } catch (Exception e2) {
                Log.d("Exception e", " = " + e2);
            }
        }
    }
}
