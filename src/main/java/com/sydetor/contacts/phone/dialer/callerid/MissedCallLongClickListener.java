/*
 * Long-press handler for the call log list that builds a caller popup from the fragment's shared
 * views and state. It re-queries the call log, reads the pressed row's number and name, and styles
 * the popup from the fragment's theme resources. It then fills the six shortcut icons from the
 * saved order or the defaults, loads a contact photo or a letter badge, shows the popup, and
 * finally attaches the shortcut and call listeners that carry the number. Much of its work is
 * written to fragment fields such as callLogCursor, lastDialedNumber, the shortcut background and
 * the icon and layout references, so those fields hold the state of the last long-pressed row.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Handles a long-press on a call row. It fills the shared popup with the caller's name, number,
 * photo, call button and six app shortcuts, then shows it.
 */
class MissedCallLongClickListener implements
        AdapterView.OnItemLongClickListener {

    /**
     * Fragment whose popup, theme helpers, settings and query selection are read here and whose
     * fields this listener overwrites.
     */
    final CallLogFragment fragment;
    /**
     * View in which the popup's child views are looked up; it also anchors showAtLocation.
     */
    final View rootView;

    MissedCallLongClickListener(CallLogFragment fragment, View layout) {
        this.fragment = fragment;
        this.rootView = layout;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapter, View v, int position,

                                   long id) {

        try {

            // Re-queries with the fragment's selection and date DESC, the same order as the list,
            // so position picks the pressed row. The new cursor replaces the fragment's field.
            final Uri CALLER_ID_CONTENT_URI = Uri.parse("content://call_log/calls");
            // lastDialedNumber holds the sort order text here, and that same field is passed as
            // the query's sort order.
            fragment.lastDialedNumber = "date DESC";
            fragment.callLogCursor = fragment.getActivity().getContentResolver()
                    .query(CALLER_ID_CONTENT_URI, null,
                            fragment.callSelection, null, fragment.lastDialedNumber);
            fragment.callLogCursor.moveToPosition(position);
            String number = fragment.callLogCursor

                    .getString(fragment.callLogCursor
                            .getColumnIndex(CallLog.Calls.NUMBER));

            String contactName = fragment.callLogCursor
                    .getString(fragment.callLogCursor
                            .getColumnIndex(CallLog.Calls.CACHED_NAME));
            // Falls back from the cached name to a contacts lookup, then to "Unknown", so
            // contactName is never null below.
            if (contactName == null) {
                contactName = fragment.lookupContactName(fragment.getActivity()
                        .getApplicationContext(),
                        fragment.callLogCursor.getString(fragment.callLogCursor
                                .getColumnIndex(CallLog.Calls.NUMBER)));
            }
            if (contactName == null) {
                contactName = "Unknown";

            }

            // Touch, focus and outside-touch settings are applied on every long press before
            // showing, because the popup object belongs to the fragment and is reused.
            fragment.popupWindow.setTouchable(true);
            fragment.popupWindow.setFocusable(true);
            fragment.popupWindow.setOutsideTouchable(true);
            // A background drawable must be set for outside touches to dismiss the popup.
            fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            fragment.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);

            ImageView recentContactImg = (ImageView) rootView.findViewById(R.id.calllogcontactimg);

            TextView nTxt = (TextView) rootView.findViewById(R.id.nametext);
            nTxt.setText(contactName);
            // Name and number both take their colour from the same theme key.
            nTxt.setTextColor(fragment.themeResources.getColorValue(
                    "name_number_popup_color", fragment.resources));
            TextView nmbrTxt = (TextView) rootView

                    .findViewById(R.id.numbertext);
            nmbrTxt.setText(number);
            nmbrTxt.setTextColor(fragment.themeResources.getColorValue(
                    "name_number_popup_color", fragment.resources));
            // Icon and layout references are looked up again on each press and stored on the
            // fragment.
            fragment.appIcon1 = (ImageView) rootView.findViewById(R.id.app1);
            fragment.appIcon2 = (ImageView) rootView.findViewById(R.id.app2);
            fragment.appIcon3 = (ImageView) rootView.findViewById(R.id.app3);
            fragment.appIcon4 = (ImageView) rootView.findViewById(R.id.app4);
            fragment.appIcon5 = (ImageView) rootView.findViewById(R.id.app5);
            fragment.appIcon6 = (ImageView) rootView.findViewById(R.id.app6);
            fragment.callIcon = (ImageView) rootView.findViewById(R.id.calltolog);
            fragment.optionLayout = (LinearLayout) rootView

                    .findViewById(R.id.calllogoption);

            fragment.callIcon.setImageDrawable(fragment.themeResources
                    .getDrawableValue("d_call", fragment.resources));

            // The theme may supply a drawable, a color, or nothing (null). -999 marks nothing, in
            // which case the app's own color resource is used.
            Boolean drawableResource = fragment.themeResources.
                    isDrawableResource("app_shortcut_background", fragment.resources);

            if (drawableResource != null) {

                // true takes the theme drawable and false the theme colour. Each branch writes
                // only its own field.
                if (drawableResource) {
                    fragment.shortcutBackgroundDrawable = fragment.themeResources
                            .getDrawableValue(
                                    "app_shortcut_background",
                                    fragment.resources);
                } else {
                    fragment.shortcutBackgroundColor = fragment.themeResources
                            .getColorValue(
                                    "app_shortcut_background",
                                    fragment.resources);
                }

            } else {

                // -999 together with a null drawable routes the background to the app colour
                // branch below.
                fragment.shortcutBackgroundColor = -999;
                fragment.shortcutBackgroundDrawable = null;
            }

            // A non-null drawable takes precedence over any colour.
            if (fragment.shortcutBackgroundDrawable != null) {
                fragment.optionLayout
                        .setBackground(fragment.shortcutBackgroundDrawable);
            } else if (fragment.shortcutBackgroundColor != -999) {
                fragment.optionLayout
                        .setBackgroundColor(fragment.shortcutBackgroundColor);
            } else {
                fragment.optionLayout.setBackgroundColor(fragment
                        .getResources().getColor(
                                R.color.app_shortcut_background));
            }

            // "null" means no saved order, so the default six apps are shown; otherwise slots
            // app_pos0 to app_pos5 are read. Each icon's tag holds the app name its click listener
            // passes to launchApp.
            if (fragment.settings.getString("app_pos", "null").equals("null")) {

                // Default icons are taken by theme drawable name, and the tags set below name the
                // app for the matching slot.
                fragment.appIcon1.setImageDrawable(fragment.themeResources
                        .getDrawableValue("whatsapp_speeddial",
                                fragment.resources));
                fragment.appIcon2.setImageDrawable(fragment.themeResources
                        .getDrawableValue("hike_speeddial", fragment.resources));
                fragment.appIcon3.setImageDrawable(fragment.themeResources
                        .getDrawableValue("viber_icon_png", fragment.resources));
                fragment.appIcon4.setImageDrawable(fragment.themeResources
                        .getDrawableValue("skype_icon_png", fragment.resources));
                fragment.appIcon5
                        .setImageDrawable(fragment.themeResources
                                .getDrawableValue("whatsapp_call_icon",
                                        fragment.resources));
                fragment.appIcon6.setImageDrawable(fragment.themeResources
                        .getDrawableValue("msg_speeddial", fragment.resources));
                fragment.appIcon1.setTag("Whatsapp");
                fragment.appIcon2.setTag("Hike");
                fragment.appIcon3.setTag("Viber");
                fragment.appIcon4.setTag("Skype");
                fragment.appIcon5.setTag("Whatsapp Call");
                fragment.appIcon6.setTag("SMS");
            } else {
                // Each slot's stored name becomes both the icon tag and the argument to
                // setAppIcon, so the icon and the launched app stay matched. A missing slot key
                // gives the text "null" for both.
                fragment.appIcon1.setTag(fragment.settings.getString("app_pos0", "null"));
                fragment.setAppIcon(fragment.settings.getString("app_pos0",
                        "null"), fragment.appIcon1);
                fragment.appIcon2.setTag(fragment.settings.getString("app_pos1",
                        "null"));
                fragment.setAppIcon(fragment.settings.getString("app_pos1",
                        "null"), fragment.appIcon2);
                fragment.appIcon3.setTag(fragment.settings.getString("app_pos2",
                        "null"));
                fragment.setAppIcon(fragment.settings.getString("app_pos2",
                        "null"), fragment.appIcon3);
                fragment.appIcon4.setTag(fragment.settings.getString("app_pos3",
                        "null"));
                fragment.setAppIcon(fragment.settings.getString("app_pos3",
                        "null"), fragment.appIcon4);
                fragment.appIcon5.setTag(fragment.settings.getString("app_pos4",
                        "null"));
                fragment.setAppIcon(fragment.settings.getString("app_pos4",
                        "null"), fragment.appIcon5);
                fragment.appIcon6.setTag(fragment.settings.getString("app_pos5",
                        "null"));
                fragment.setAppIcon(fragment.settings.getString("app_pos5",
                        "null"), fragment.appIcon6);
            }
            // If the id does not parse or no photo loads, a round badge with the name's first
            // letter is drawn instead, e.g. "U" for Unknown.
            try {
                // Any exception from the id lookup, loadContactPhoto or the rounding lands in the
                // catch, so a photo is shown only when all three steps succeed.
                Bitmap photo = fragment.loadContactPhoto(Long.parseLong(fragment.lookupContactId(number)));
                Bitmap roundedPhoto = new RoundedBitmapConverter().getRoundedBitmap(photo);
                recentContactImg.setImageBitmap(roundedPhoto);

            } catch (Exception e) {
                String firstLetter = "X";
                if (contactName != null) {
                    firstLetter = contactName.substring(0, 1);
                }
                // The builder upper-cases the letter and draws it in the theme's text colour on
                // the theme's background colour, so a name starting with a lower-case a shows an A
                // badge.
                recentContactImg.setImageDrawable(TextDrawable
                        .builder()
                        .beginConfig()
                        .textColor(
                                fragment.themeResources.getColorValue(
                                        "text_drawable_text",
                                        fragment.resources)).toUpperCase()
                        .endConfig()
                        .buildRound(
                                firstLetter,
                                fragment.themeResources.getColorValue(
                                        "text_drawable_background",
                                        fragment.resources)));

            }

            // Listeners are bound after showing and capture this row's number.
            fragment.popupWindow.showAtLocation(rootView,

                    Gravity.CENTER, 0, 0);

            // Each shortcut slot has its own listener class, and all of them receive this listener
            // and the number read above. A later long press replaces them with listeners carrying
            // the new row's number.
            fragment.appIcon1.setOnClickListener(
                    new ShortcutOneClickListener(this,number)
            );
            fragment.appIcon2.setOnClickListener(
                    new ShortcutTwoClickListener(this,number)
            );
            fragment.appIcon3.setOnClickListener(
                    new ShortcutThreeClickListener(this,number)
            );
            fragment.appIcon4.setOnClickListener(
                    new ShortcutFourClickListener(this,number)
            );
            fragment.appIcon5.setOnClickListener(
                    new ShortcutFiveClickListener(this,number)
            );
            fragment.appIcon6.setOnClickListener(
                    new ShortcutSixClickListener(this,number)
            );
            // The call icon dials through DialClickListener with the same number.
            fragment.callIcon.setOnClickListener(
                    new DialClickListener(this,number)
            );
            // OptionClickListener receives only this listener, not the number.
            fragment.optionLayout.setOnClickListener(
                new OptionClickListener(this)
            );

            // Returning true consumes the press, so no item click follows. Failures are swallowed
            // and also return true; a failure before showAtLocation leaves the popup unshown.
            return true;

        } catch (Exception e ) {
            // Any failure ends here without logging, including one from the query or the cursor
            // reads.
            return true;
        }

    }
}
