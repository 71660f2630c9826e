/*
 * Builds and shows a full-screen quick-action popup for a long-pressed call log row. It moves the
 * adapter's cursor to the row's tagged position and reads the number and name. The popup is styled
 * from the adapter's theme helper. Six shortcut icons and a call icon are stored on the adapter,
 * tagged from saved preferences or defaults, and given listeners that carry this row's number.
 * Those listeners read their tags back from the adapter fields, so the latest popup built decides
 * what they launch. Any exception is logged and the press still counts as handled.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Handles long click on call log items
 * Shows quick action popup with app shortcuts
 */
class CallLogLongClickListener implements View.OnLongClickListener {

    final CallLogAdapter adapter;
    final Cursor cursor;
    final CallLogViewHolder holder;

    CallLogLongClickListener(CallLogAdapter adapter, Cursor cursor, CallLogViewHolder holder) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Everything runs in one try block, so a failure before showAtLocation leaves the popup
        // unshown.
        try {
            // Inflate popup layout
            View inflaterSecond = adapter.layoutInflater
                    .inflate(R.layout.recent_popup_apps_second, null);

            v.setFocusable(false);
            v.setFocusableInTouchMode(false);

            // Get contact details
            // This repositions the adapter's shared cursor, so later readers see this row. A
            // missing or non-Integer tag throws here and aborts the popup.
            cursor.moveToPosition((Integer) holder.rowLayout.getTag());
            String dialedNumber = cursor.getString(cursor.getColumnIndex("number"));
            String dialedName = cursor.getString(cursor.getColumnIndex("name"));

            // When the log row has no cached name, the name is looked up by number; if that still
            // gives null, "Unknown" is used below.
            if (dialedName == null) {
                dialedName = adapter.lookupNameByNumber(
                        adapter.activity.getApplicationContext(),
                        cursor.getString(cursor.getColumnIndex("number"))
                );
            }

            if (dialedName == null) {
                dialedName = "Unknown";
            }

            // Create popup window
            adapter.popupWindow = new PopupWindow(inflaterSecond, -1, -1, true);
            // The -1 sizes above are MATCH_PARENT, so the popup fills the screen. Outside touch
            // plus a non-null background drawable let a touch outside the content or the back key
            // dismiss it.
            adapter.popupWindow.setTouchable(true);
            adapter.popupWindow.setFocusable(true);
            adapter.popupWindow.setOutsideTouchable(true);
            adapter.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            adapter.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);

            // Setup contact details
            ImageView contactImage = (ImageView) inflaterSecond.findViewById(R.id.calllogcontactimg);
            TextView nameText = (TextView) inflaterSecond.findViewById(R.id.nametext);
            nameText.setText(dialedName);
            nameText.setTextColor(adapter.themeHelper.getColorValue("name_number_popup_color", adapter.resources));

            TextView numberText = (TextView) inflaterSecond.findViewById(R.id.numbertext);
            numberText.setText(dialedNumber);
            numberText.setTextColor(adapter.themeHelper.getColorValue("name_number_popup_color", adapter.resources));

            // Setup app shortcuts
            adapter.firstAppIcon = (ImageView) inflaterSecond.findViewById(R.id.app1);
            // The icon views live on the adapter so the per-icon click listeners can read their
            // tags at click time.
            adapter.secondAppIcon = (ImageView) inflaterSecond.findViewById(R.id.app2);
            adapter.thirdAppIcon = (ImageView) inflaterSecond.findViewById(R.id.app3);
            adapter.fourthAppIcon = (ImageView) inflaterSecond.findViewById(R.id.app4);
            adapter.fifthAppIcon = (ImageView) inflaterSecond.findViewById(R.id.app5);
            adapter.sixthAppIcon = (ImageView) inflaterSecond.findViewById(R.id.app6);

            adapter.callToLogIcon = (ImageView) inflaterSecond.findViewById(R.id.calltolog);
            adapter.callLogOptionLayout = (LinearLayout) inflaterSecond.findViewById(R.id.calllogoption);

            // Set icons from theme
            adapter.callToLogIcon.setImageDrawable(
                    adapter.themeHelper.getDrawableValue("d_call", adapter.resources)
            );

            // isDrawableResource gives three outcomes. True loads the key as a drawable, false
            // loads it as a color, and null falls back below to the app's own color resource.
            Boolean shouldUseBackground = adapter.themeHelper.isDrawableResource(
                    "app_shortcut_background",
                    adapter.resources
            );

            if (shouldUseBackground != null) {
                if (shouldUseBackground)
                    adapter.backgroundDrawable = adapter.themeHelper.getDrawableValue(
                            "app_shortcut_background",
                            adapter.resources
                    );
                else
                    adapter.backgroundColor = adapter.themeHelper.getColorValue(
                            "app_shortcut_background",
                            adapter.resources
                    );
            } else {
                // -999 marks "no theme color" so the check below can tell it apart from a real
                // color.
                adapter.backgroundColor = -999;
                adapter.backgroundDrawable = null;
            }

            // A drawable takes precedence over a color, and the -999 marker selects the app's own
            // app_shortcut_background color.
            if (adapter.backgroundDrawable != null)
                adapter.callLogOptionLayout.setBackground(adapter.backgroundDrawable);
            else if (adapter.backgroundColor != -999)
                adapter.callLogOptionLayout.setBackgroundColor(adapter.backgroundColor);
            else {
                adapter.callLogOptionLayout.setBackgroundColor(
                        adapter.activity.getResources().getColor(R.color.app_shortcut_background)
                );
            }

            // Setup default apps if none configured
            if (adapter.preferences.getString("app_pos", "null").equals("null")) {
                // When "app_pos" is absent or holds the text "null", six themed default icons and
                // fixed tag names are used.
                adapter.firstAppIcon.setImageDrawable(
                        adapter.themeHelper.getDrawableValue("whatsapp_speeddial", adapter.resources)
                );
                adapter.secondAppIcon.setImageDrawable(
                        adapter.themeHelper.getDrawableValue("hike_speeddial", adapter.resources)
                );
                adapter.thirdAppIcon.setImageDrawable(
                        adapter.themeHelper.getDrawableValue("viber_icon_png", adapter.resources)
                );
                adapter.fourthAppIcon.setImageDrawable(
                        adapter.themeHelper.getDrawableValue("skype_icon_png", adapter.resources)
                );
                adapter.fifthAppIcon.setImageDrawable(
                        adapter.themeHelper.getDrawableValue("whatsapp_call_icon", adapter.resources)
                );
                adapter.sixthAppIcon.setImageDrawable(
                        adapter.themeHelper.getDrawableValue("msg_speeddial", adapter.resources)
                );

                // Set tags
                adapter.firstAppIcon.setTag("Whatsapp");
                // These tag strings are what launchAppWithNumber receives through the per-icon
                // listeners.
                adapter.secondAppIcon.setTag("Hike");
                adapter.thirdAppIcon.setTag("Viber");
                adapter.fourthAppIcon.setTag("Skype");
                adapter.fifthAppIcon.setTag("Whatsapp Call");
                adapter.sixthAppIcon.setTag("SMS");
            } else {
                // Load configured apps
                adapter.firstAppIcon.setTag(
                        adapter.preferences.getString("app_pos0", "null")
                );
                // Slots read app_pos0 through app_pos5 in order. The same string becomes the tag
                // sent to launchAppWithNumber and the key applyAppIcon uses for the icon, so a
                // missing slot is tagged "null".
                adapter.applyAppIcon(
                        adapter.preferences.getString("app_pos0", "null"),
                        adapter.firstAppIcon
                );

                adapter.secondAppIcon.setTag(
                        adapter.preferences.getString("app_pos1", "null")
                );
                adapter.applyAppIcon(
                        adapter.preferences.getString("app_pos1", "null"),
                        adapter.secondAppIcon
                );

                adapter.thirdAppIcon.setTag(
                        adapter.preferences.getString("app_pos2", "null")
                );
                adapter.applyAppIcon(
                        adapter.preferences.getString("app_pos2", "null"),
                        adapter.thirdAppIcon
                );

                adapter.fourthAppIcon.setTag(
                        adapter.preferences.getString("app_pos3", "null")
                );
                adapter.applyAppIcon(
                        adapter.preferences.getString("app_pos3", "null"),
                        adapter.fourthAppIcon
                );

                adapter.fifthAppIcon.setTag(
                        adapter.preferences.getString("app_pos4", "null")
                );
                adapter.applyAppIcon(
                        adapter.preferences.getString("app_pos4", "null"),
                        adapter.fifthAppIcon
                );

                adapter.sixthAppIcon.setTag(
                        adapter.preferences.getString("app_pos5", "null")
                );
                adapter.applyAppIcon(
                        adapter.preferences.getString("app_pos5", "null"),
                        adapter.sixthAppIcon
                );
            }

            // Load contact photo
            try {
                // The contact id string is parsed as a long. A null or non-numeric id throws, and
                // so does any failure loading or rounding the photo; both fall through to the
                // letter avatar below.
                long contactId = Long.parseLong(adapter.getContactId(dialedNumber));
                Bitmap contactPhoto = adapter.loadContactPhoto(contactId);

                RoundedBitmapConverter converter = new RoundedBitmapConverter();
                contactImage.setImageBitmap(converter.getRoundedBitmap(contactPhoto));
            } catch (Exception e) {
                // dialedName is never null here, so "X" is reached only by an empty name.
                String firstLetter = dialedName != null && !dialedName.isEmpty() ? dialedName.substring(0, 1) : "X";
                // Builds a round letter avatar from the theme's text and background colors and
                // upper-cases the first character, so the name "Unknown" shows "U".
                contactImage.setImageDrawable(
                        TextDrawable.builder()
                                .beginConfig()
                                .textColor(
                                        adapter.themeHelper.getColorValue("text_drawable_text", adapter.resources)
                                )
                                .toUpperCase()
                                .endConfig()
                                .buildRound(
                                        firstLetter,
                                        adapter.themeHelper.getColorValue("text_drawable_background", adapter.resources)
                                )
                );
            }

            // Each listener below captures dialedNumber, so it keeps this row's number even if the
            // shared cursor moves later.
            adapter.popupWindow.showAtLocation(inflaterSecond, Gravity.CENTER, 0, 0);

            // Set click listeners for app icons
            adapter.firstAppIcon.setOnClickListener(new FirstAppClickListener(this, dialedNumber));
            adapter.secondAppIcon.setOnClickListener(new SecondAppClickListener(this, dialedNumber));
            adapter.thirdAppIcon.setOnClickListener(new ThirdAppClickListener(this, dialedNumber));
            adapter.fourthAppIcon.setOnClickListener(new FourthAppClickListener(this, dialedNumber));
            adapter.fifthAppIcon.setOnClickListener(new FifthAppClickListener(this, dialedNumber));
            adapter.sixthAppIcon.setOnClickListener(new SixthAppClickListener(this, dialedNumber));
            adapter.callToLogIcon.setOnClickListener(new CallToLogClickListener(this, dialedNumber));
            // Tapping the option strip outside the icons resets the adapter's selection and
            // dismisses the popup.
            adapter.callLogOptionLayout.setOnClickListener(new CallLogOptionClickListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true consumes the long press, so no ordinary click follows, even when setup
        // failed and was only logged.
        return true;
    }
}
