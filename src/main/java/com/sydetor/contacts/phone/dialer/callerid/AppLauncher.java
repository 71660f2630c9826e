package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

/**
 * Opens a chat or calling app for a phone number: one method per action. An app that is not
 * installed gets a toast and its store page instead.
 */
public class AppLauncher {
    static final String WHATSAPP = "com.whatsapp";
    static final String SKYPE = "com.skype.raider";
    static final String VIBER = "com.viber.voip";
    static final String HIKE = "com.bsb.hike";
    // Data rows WhatsApp adds to a saved contact; a WhatsApp call opens this row.
    static final String WHATSAPP_CALL_MIME = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";

    private final Context context;

    public AppLauncher(Context context) {
        this.context = context;
    }

    /** Opens a WhatsApp chat with the number. */
    public void openWhatsappChat(String number) {
        if (isInstalled(WHATSAPP, "WhatsApp")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
            intent.setPackage(WHATSAPP);
            context.startActivity(intent);
        }
    }

    /**
     * Starts a WhatsApp voice call through the call row WhatsApp keeps on the saved contact that
     * has this number; without such a row the user is told so.
     */
    public void openWhatsappCall(String number) {
        if (!isInstalled(WHATSAPP, "WhatsApp")) {
            return;
        }
        long dataId = -1;
        Cursor contact = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        if (contact != null) {
            if (contact.moveToFirst()) {
                Cursor data = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        new String[]{ContactsContract.Data._ID},
                        ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                        new String[]{contact.getString(0), WHATSAPP_CALL_MIME}, null);
                if (data != null) {
                    if (data.moveToFirst()) {
                        dataId = data.getLong(0);
                    }
                    data.close();
                }
            }
            contact.close();
        }
        if (dataId == -1) {
            Toast.makeText(context, "No WhatsApp call for this number", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(dataId)), WHATSAPP_CALL_MIME);
        intent.setPackage(WHATSAPP);
        context.startActivity(intent);
    }

    /** Starts a Skype call to the number. */
    public void openSkype(String number) {
        if (isInstalled(SKYPE, "Skype")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + Uri.encode(number) + "?call"));
            intent.setPackage(SKYPE);
            context.startActivity(intent);
        }
    }

    /** Opens a Viber chat with the number. */
    public void openViber(String number) {
        if (isInstalled(VIBER, "Viber")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("viber://chat?number=" + Uri.encode(number)));
            intent.setPackage(VIBER);
            context.startActivity(intent);
        }
    }

    /** Opens a Hike chat with the number. */
    public void openHike(String number) {
        if (isInstalled(HIKE, "Hike")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
            intent.setPackage(HIKE);
            context.startActivity(intent);
        }
    }

    /** Opens the default SMS app addressed to the number. */
    public void openSms(String number) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)));
    }

    private boolean isInstalled(String packageName, String appName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, appName + " not Installed", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return false;
        }
    }
}
