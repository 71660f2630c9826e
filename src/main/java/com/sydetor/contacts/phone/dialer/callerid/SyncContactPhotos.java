/*
 * Shows progress while matched photos for the user's contacts are written into the device
 * contacts. onCreate reads a serialized list of matches from the launching intent, keeps the first
 * match of each entry in the parallel photos and names lists, and sizes the progress bar to that
 * count. It then queues a SyncPhotosRunnable on a main-thread Handler while two ring images spin;
 * with no matches it shows a completion dialog at once. The helper methods look up contact ids and
 * numbers, round a bitmap, and write a photo into a contact's data rows. The syncing and finished
 * flags decide what the back key does, and onDestroy releases images and the theme cache.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SyncContactPhotos extends Activity {

    ImageView newContactImage, ringInner, ringOuter, infoImage;
    Resources resources;
    TextView  contactName,contactNumber, syncText,progressIndicator, backText, titleText;
    ThemeResourceLoader themeHelper;
    /**
     * Parallel lists filled together in onCreate: index i of photos holds the image value and
     * index i of names the name value of the same match, so both have the same size.
     */
    ArrayList photos, names;
    HashMap contactMap;
    ProgressBar progressBar;
    /**
     * Position shown on progressBar; reset to 0 in onCreate, where the bar's max becomes
     * names.size().
     */
    int progress = 0;
    /**
     * Dialog currently tracked; each place that shows a dialog first dismisses this one if it is
     * still showing, then stores the new one here.
     */
    AlertDialog dialog;
    /**
     * finished is set once a completion or cancel dialog has been shown, and it makes a later back
     * press leave for Starting_Activity; syncing is set true in onCreate only when at least one
     * match exists.
     */
    boolean finished = false, syncing;
    /**
     * Cleared in onBackPressed just before navigating to Starting_Activity.
     */
    boolean active = true;
    Handler handler;
    Drawable backgroundDrawable;
    /**
     * Theme background color; -999 marks that isDrawableResource gave null, so the bundled color
     * is used instead.
     */
    int backgroundColor;
    LinearLayout mainContainer;
    View dividerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_contact_photo);
        progress = 0;
        themeHelper = new ThemeResourceLoader(this);
        resources = themeHelper.getThemeResources();
        newContactImage = (ImageView)findViewById(R.id.contact_new_img);
        contactName = (TextView)findViewById(R.id.contact_name);
        contactNumber = (TextView)findViewById(R.id.contact_number);
        syncText = (TextView)findViewById(R.id.synctext);
        ringInner = (ImageView)findViewById(R.id.processring_in);
        ringOuter = (ImageView)findViewById(R.id.processring_out);
        infoImage = (ImageView)findViewById(R.id.info_image);
        progressBar = (ProgressBar) findViewById(R.id.processBar);
        progressIndicator = (TextView)findViewById(R.id.process_indicator);
        titleText = (TextView) findViewById(R.id.title_text);
        backText = (TextView) findViewById(R.id.back_text);


        titleText.setTextColor(themeHelper.getColorValue("common_text_title", resources));
        titleText.setText(themeHelper.getStringValue("sync_photo_text", resources));
        backText.setTextColor(themeHelper.getColorValue("common_text_title", resources));
        backText.setText(themeHelper.getStringValue("back_text", resources));
        contactNumber.setTextColor(themeHelper.getColorValue("common_text_color", resources));
        syncText.setTextColor(themeHelper.getColorValue("common_text_color", resources));
        progressIndicator.setTextColor(themeHelper.getColorValue("common_text_color", resources));
        contactName.setTextColor(themeHelper.getColorValue("common_text_title", resources));
        setDividerBackground(dividerView,R.id.view1);

        // theme resources
        mainContainer = (LinearLayout) findViewById(R.id.maincontainer);
        // Three outcomes: null sets the -999 marker, true loads a theme drawable, false loads a
        // theme color.
        Boolean isDrawable = themeHelper.isDrawableResource("appbackground", resources);
        if(isDrawable != null){
            if(isDrawable){
                backgroundDrawable = themeHelper.getDrawableValue("appbackground", resources);
            } else {
                backgroundColor = themeHelper.getColorValue("appbackground", resources);
            }
        } else {
            backgroundColor = -999;
            backgroundDrawable = null;
        }
        // A drawable takes precedence over a color; while the marker is still -999, the color path
        // falls back to the bundled R.color.appbackground.
        if(backgroundDrawable != null){
            mainContainer.setBackground(backgroundDrawable);
        } else {
            if(backgroundColor != -999) mainContainer.setBackgroundColor(backgroundColor);
            else mainContainer.setBackgroundColor(getResources().getColor(R.color.appbackground));
        }
        backText.setOnClickListener(new SyncPhotosBackListener(this));
        infoImage.setImageDrawable(themeHelper.getDrawableValue("contactdetailicon", resources));
        infoImage.setOnClickListener(new SyncInfoDialogListener(this));
        // MULTIPLY tints the indeterminate spinner drawable with the theme title color.
        progressBar.getIndeterminateDrawable().setColorFilter(themeHelper.getColorValue("common_text_title", resources), PorterDuff.Mode.MULTIPLY);
        photos = new ArrayList();
        names = new ArrayList();
        contactMap = new HashMap();

        // Each element of this extra is one contact's list of match maps, and each map is read by
        // the keys image and name.
        ArrayList<ArrayList> contacts = (ArrayList<ArrayList>)getIntent().getSerializableExtra("data");

        for(int i=0; i < contacts.size(); i++){
            ArrayList contact = contacts.get(i);
            // Entries with at least one match are queued. The first map's image and name go into
            // photos and names at the same index, so the two lists stay aligned.
            if(contact.size() >= 1){
                HashMap personData = (HashMap)contact.get(0);
                photos.add(personData.get("image"));
                names.add(personData.get("name"));
            }
        }
        // Example: three entries with at least one match give a max of 3, so progress values 0 to
        // 3 span the whole bar.
        progressBar.setMax(names.size());
        progressBar.setProgress(progress);
        progressIndicator.setText("0%");

        // Only a non-empty queue starts the sync; an empty one goes straight to the completion
        // dialog below.
        if(names.size()>=1) {
            syncing = true;

            try {
                // The Handler is created on the main thread, so the runnable runs on the UI
                // thread; the 0 delay still defers it until after onCreate returns.
                handler = new Handler();
                Runnable progressRunnable = new SyncPhotosRunnable(this);
                handler.postDelayed(
                        progressRunnable,
                        0);

                // The outer ring uses rotate and the inner ring uses rev_rotate; setFillAfter
                // keeps each ring at its last frame when the animation ends.
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
                anim.setFillAfter(true);
                ringOuter.startAnimation(anim);

                Animation animRev = AnimationUtils.loadAnimation(this, R.anim.rev_rotate);
                animRev.setFillAfter(true);
                ringInner.startAnimation(animRev);
            } catch (Exception e) {
            }
        } else {
            // With no matches the progress views are hidden and finished is set, so the next back
            // press goes home without another dialog.
            syncText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressIndicator.setVisibility(View.GONE);
            contactNumber.setVisibility(View.GONE);
            contactName.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    SyncContactPhotos.this,
                    android.R.style.Theme_Material_Dialog_Alert);
            builder.setTitle("Sync Completed");
            builder.setMessage("We have not found any match for your contacts.");
            builder.setPositiveButton("Ok", new SyncDoneReturnListener(this));
            try {
                // Closing a still-showing dialog first keeps dialogs from stacking on top of each
                // other.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = builder.show();
                dialog.show();
                finished = true;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size; the input is not changed. An anti-aliased
     * circle of radius width/2 is drawn at the centre, then SRC_IN paints the source only where
     * the circle left alpha, so everything outside the circle is transparent. Example: for a
     * 100x100 input the circle is centred at (50,50) with radius 50, so the four corners come out
     * transparent.
     */
    public Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap dstBitmap = Bitmap.createBitmap(bitmap.getWidth(),     // Width
                bitmap.getHeight(),    // Height
                Bitmap.Config.ARGB_8888 // Config
        );
        Canvas canvas = new Canvas(dstBitmap);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return dstBitmap;
    }

    /**
     * Finds the view by id and colors it with the theme divider_color; the passed view is replaced
     * by that lookup.
     */
    public void setDividerBackground(View view,int id){
        view = findViewById(id);
        view.setBackgroundColor(themeHelper.getColorValue("divider_color", resources));
    }


    /**
     * Queries PhoneLookup's filter URI, which matches stored numbers against the encoded address.
     * Each row overwrites ContactId, so with several matches the _ID of the last row in
     * display-name order is returned, and with none the result is the empty string.
     */
    public String findContactIdByNumber(Context c, String address) {

        Uri phoneUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(address));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone._ID};

        String order = "display_name COLLATE LOCALIZED ASC";
        Cursor cursor = c.getContentResolver().query(phoneUri, projection,
                null, null, order);

        String ContactId = "";
        while (cursor.moveToNext()) {
            ContactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
        }

        cursor.close();

        return ContactId;

    }

    /**
     * Scans every phone row in provider order and stops at the first whose display name equals
     * name, ignoring case. That number is returned with hyphens removed, e.g. 555-123-4567 becomes
     * 5551234567. The empty string means no row matched, and of two contacts with the same name
     * the first one returned wins.
     */
    public String findNumberByName(String name,Context context){
        Uri phoneUri;
        String [] projection;
        Cursor people;
        String number = "";
        phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        people =context.getContentResolver().query(phoneUri, projection, null, null, null);

        int indexName = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int indexNumber = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        while (people.moveToNext()){
            String contactName = people.getString(indexName);
            String contactNumber = people.getString(indexNumber);
            if(name.equalsIgnoreCase(contactName)){
                number = contactNumber.replace("-","");
                break;
            }
        }
        if(!"".equalsIgnoreCase(number)){
            number = number.replace("-","");
        }
        return number;
    }

    /**
     * Goes from the contact id to its first raw contact, then to that raw contact's data row of
     * the photo MIME type. That row is updated with the bytes and marked super-primary. When no
     * photo row exists, photoRow stays -1 and nothing is written. Any exception is swallowed, so
     * the call returns quietly; for example, a contact with no raw contacts makes getLong throw.
     */
    public void savePhoto(byte[] photo, long id)
    {
        try
        {

            ContentValues values = new ContentValues();
            Cursor c = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, null,
                    ContactsContract.RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(id) }, null);
            c.moveToFirst();
            long rawId = c.getLong(c.getColumnIndex(ContactsContract.RawContacts._ID));
            c.close();
            String where = ContactsContract.Data.RAW_CONTACT_ID + " = " + rawId + " AND " + ContactsContract.Data.MIMETYPE + "=='"
                    + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";
            c = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, where, null, null);
            int idIdx = c.getColumnIndexOrThrow(ContactsContract.Data._ID);
            int photoRow = -1;
            if (c.moveToFirst())
            {
                photoRow = c.getInt(idIdx);
            }
            c.close();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            values.put(ContactsContract.Data.IS_SUPER_PRIMARY, 1);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            if (photoRow >= 0)
            {
                getContentResolver().update(ContactsContract.Data.CONTENT_URI, values, ContactsContract.Data._ID + " = " + photoRow, null);
            }
        } catch (Exception e) {}
    }

    /**
     * On Ice Cream Sandwich and later, reads DISPLAY_MAX_DIM from the single row the contacts
     * provider returns; older releases get a fixed 96. The finally block closes the cursor even
     * when reading it throws.
     */
    public int getMaxPhotoDimension(Context c)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            Uri maxDisplayPhotoSizeUri = ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI;
            String[] projection = new String[] { ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM };
            Cursor maxThumbSize = c.getContentResolver().query(maxDisplayPhotoSizeUri, projection, null, null, null);
            try
            {
                maxThumbSize.moveToFirst();
                return maxThumbSize.getInt(0);
            } finally
            {
                maxThumbSize.close();
            }
        }
        return 96;
    }

    /**
     * The default handler is never called, so back does not simply finish this activity. While
     * syncing, back asks to confirm cancelling. Otherwise the first press shows the completion
     * dialog and sets finished, and a later press opens Starting_Activity with CLEAR_TOP, which
     * closes activities stacked above an existing instance of it.
     */
    @Override
    public void onBackPressed() {
        if(syncing){
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    SyncContactPhotos.this,
                    android.R.style.Theme_Material_Dialog_Alert);
            builder.setTitle("Cancel Sync");
            builder.setMessage("Are you sure do you really want to stop syncing process?");
            builder.setPositiveButton("yes", new SyncDoneRestartListener(this))
                    .setNegativeButton("No", new SyncDialogDismissListener(this));
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = builder.show();
                dialog.show();
                finished = true;
            } catch (Exception e) {
            }
        } else if(!syncing){
            if(finished) {
                Intent i = new Intent(getApplicationContext(), Starting_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                active = false;
                startActivity(i);
                overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SyncContactPhotos.this,
                        android.R.style.Theme_Material_Dialog_Alert);
                builder.setTitle("Sync Completed");
                builder.setMessage("We have successfully synced facebook profile pics.");
                builder.setPositiveButton("Ok", new SyncDoneHomeListener(this));
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = builder.show();
                    dialog.show();
                    finished = true;
                } catch (Exception e) {
                }
            }
        } else{
            Intent i = new Intent(getApplicationContext(), Starting_Activity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            active = false;
            startActivity(i);
            overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
        }
    }

    /**
     * After platform teardown, drops image references and the theme cache; an exception stops the
     * remaining clearing but does not escape.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            newContactImage.setImageBitmap(null);
            ringInner.setImageBitmap(null);
            ringOuter.setImageBitmap(null);
            infoImage.setImageBitmap(null);
            themeHelper.resetCache();
            themeHelper = null;
            resources = null;
        } catch (Exception e) {
        }
    }
}
