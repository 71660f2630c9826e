/*
 * Builds and shows a full-screen contact popup when a call log row is long-pressed. It moves the
 * cursor to the row position stored in the holder's aboutLayout tag and reads the number and
 * cached name. It then fills in the name, number and a photo or letter avatar, applies theme
 * resources, and fills six app shortcut slots from settings or fixed defaults. The popup window
 * and icon views are stored on the fragment, where the slot click listeners read them back at tap
 * time, so each new long press replaces them. Any exception ends the attempt quietly and still
 * reports the long click as consumed.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.CallLog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Keeps the adapter to reach its fragment, plus the cursor and view holder of one row; the
 * cursor's position is changed on every long press.
 */
class LongPressPopupListener implements View.OnLongClickListener {
    final MissedCallAdapter adapter;

    final Cursor cursor;
    final MissedCallViewHolder holder;

    LongPressPopupListener(MissedCallAdapter adapter, Cursor cursor, MissedCallViewHolder holder) {
        this.adapter = adapter;
        this.cursor=cursor;
        this.holder=holder;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            // The tag must be an Integer row position; a missing tag or one of another type
            // throws, and the outer catch returns true without showing a popup.
            cursor.moveToPosition((Integer) holder.aboutLayout.getTag());
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));

            LayoutInflater layoutInflater = (LayoutInflater) adapter.fragment.getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = layoutInflater.inflate(R.layout.recent_popup_apps_second, null);

            // With no cached name in the call log, the fragment's lookupContactName is tried with
            // the number; if that also gives null, "Unknown" is shown.
            if (name == null)
                name = adapter.fragment.lookupContactName(adapter.fragment.getActivity().getApplicationContext(), cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
            if (name == null) {
                name = "Unknown";
            }

            // Width and height of FILL_PARENT make the popup cover the screen, and the last
            // argument makes it focusable from the start.
            adapter.fragment.popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
            adapter.fragment.popupWindow.setTouchable(true);
            adapter.fragment.popupWindow.setFocusable(true);
            adapter.fragment.popupWindow.setOutsideTouchable(true);

            // Outside touches and focus are enabled, and a background drawable is set, so a touch
            // outside the content or the back key can close the window.
            adapter.fragment.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            adapter.fragment.popupWindow.setAnimationStyle(R.style.PopupWindow_fade_in_out);

            final ImageView conactImage = (ImageView) popUpView.findViewById(R.id.calllogcontactimg);
            TextView nameText = (TextView) popUpView.findViewById(R.id.nametext);
            nameText.setText(name);
            nameText.setTextColor(adapter.fragment.themeResources.getColorValue("name_number_popup_color", adapter.fragment.resources));
            TextView numberText = (TextView) popUpView.findViewById(R.id.numbertext);
            numberText.setText(number);
            numberText.setTextColor(adapter.fragment.themeResources.getColorValue("name_number_popup_color", adapter.fragment.resources));
            adapter.fragment.appIcon1 = (ImageView) popUpView.findViewById(R.id.app1);
            adapter.fragment.appIcon2 = (ImageView) popUpView.findViewById(R.id.app2);
            adapter.fragment.appIcon3 = (ImageView) popUpView.findViewById(R.id.app3);
            adapter.fragment.appIcon4 = (ImageView) popUpView.findViewById(R.id.app4);
            adapter.fragment.appIcon5 = (ImageView) popUpView.findViewById(R.id.app5);
            adapter.fragment.appIcon6 = (ImageView) popUpView.findViewById(R.id.app6);

            adapter.fragment.callIcon = (ImageView) popUpView.findViewById(R.id.calltolog);
            adapter.fragment.optionLayout = (LinearLayout) popUpView.findViewById(R.id.calllogoption);

            adapter.fragment.callIcon.setImageDrawable(adapter.fragment.themeResources.getDrawableValue("d_call", adapter.fragment.resources));
            // The Boolean has three outcomes: true takes the theme's drawable, false takes the
            // theme's colour, and null resets both fields on the fragment to their empty values.
            Boolean shortcutBgType = adapter.fragment.themeResources.isDrawableResource("app_shortcut_background", adapter.fragment.resources);
            if (shortcutBgType != null) {
                if (shortcutBgType)
                    adapter.fragment.shortcutBackgroundDrawable = adapter.fragment.themeResources.getDrawableValue("app_shortcut_background", adapter.fragment.resources);
                else
                    adapter.fragment.shortcutBackgroundColor = adapter.fragment.themeResources.getColorValue("app_shortcut_background", adapter.fragment.resources);
            }

            else {
                adapter.fragment.shortcutBackgroundColor = -999;
                adapter.fragment.shortcutBackgroundDrawable = null;
            }


            // -999 means the theme gives no shortcut background colour
            final int SHORTCUT_NO_COLOR = -999;

            // Precedence is theme drawable, then theme colour, then the app's own
            // app_shortcut_background colour; for example, a theme that gives only a colour leaves
            // the drawable null and takes the middle branch.
            if (adapter.fragment.shortcutBackgroundDrawable != null)
                adapter.fragment.optionLayout.setBackground(adapter.fragment.shortcutBackgroundDrawable);
            else if (adapter.fragment.shortcutBackgroundColor != SHORTCUT_NO_COLOR)
                adapter.fragment.optionLayout.setBackgroundColor(adapter.fragment.shortcutBackgroundColor);
            else
                adapter.fragment.optionLayout.setBackgroundColor(adapter.fragment.getResources().getColor(R.color.app_shortcut_background));

            // An absent "app_pos" key reads as the string "null" and selects six fixed default
            // shortcuts; any stored value switches to the per-slot keys app_pos0 to app_pos5.
            if (adapter.fragment.settings.getString("app_pos", "null").equals("null")) {

                adapter.fragment.appIcon1.setImageDrawable(adapter.fragment.themeResources.getDrawableValue("whatsapp_speeddial", adapter.fragment.resources));
                adapter.fragment.appIcon2.setImageDrawable(adapter.fragment.themeResources.getDrawableValue("hike_speeddial", adapter.fragment.resources));
                adapter.fragment.appIcon3.setImageDrawable(adapter.fragment.themeResources.getDrawableValue("viber_icon_png", adapter.fragment.resources));
                adapter.fragment.appIcon4.setImageDrawable(adapter.fragment.themeResources.getDrawableValue("skype_icon_png", adapter.fragment.resources));
                adapter.fragment.appIcon5.setImageDrawable(adapter.fragment.themeResources.getDrawableValue("whatsapp_call_icon", adapter.fragment.resources));
                adapter.fragment.appIcon6.setImageDrawable(adapter.fragment.themeResources.getDrawableValue("msg_speeddial", adapter.fragment.resources));

                // These tags are what the slot listeners later pass verbatim to launchApp, so each
                // icon and its tag are set together.
                adapter.fragment.appIcon1.setTag("Whatsapp");
                adapter.fragment.appIcon2.setTag("Hike");
                adapter.fragment.appIcon3.setTag("Viber");
                adapter.fragment.appIcon4.setTag("Skype");
                adapter.fragment.appIcon5.setTag("Whatsapp Call");
                adapter.fragment.appIcon6.setTag("SMS");
            } else {
                // Each saved slot value is used both as the tag and to choose the icon through
                // setAppIcon; an unset slot gets the literal string "null" for both.
                adapter.fragment.appIcon1.setTag(adapter.fragment.settings.getString("app_pos0", "null"));
                adapter.fragment.setAppIcon(adapter.fragment.settings.getString("app_pos0", "null"), adapter.fragment.appIcon1);
                adapter.fragment.appIcon2.setTag(adapter.fragment.settings.getString("app_pos1", "null"));
                adapter.fragment.setAppIcon(adapter.fragment.settings.getString("app_pos1", "null"), adapter.fragment.appIcon2);
                adapter.fragment.appIcon3.setTag(adapter.fragment.settings.getString("app_pos2", "null"));
                adapter.fragment.setAppIcon(adapter.fragment.settings.getString("app_pos2", "null"), adapter.fragment.appIcon3);
                adapter.fragment.appIcon4.setTag(adapter.fragment.settings.getString("app_pos3", "null"));
                adapter.fragment.setAppIcon(adapter.fragment.settings.getString("app_pos3", "null"), adapter.fragment.appIcon4);
                adapter.fragment.appIcon5.setTag(adapter.fragment.settings.getString("app_pos4", "null"));
                adapter.fragment.setAppIcon(adapter.fragment.settings.getString("app_pos4", "null"), adapter.fragment.appIcon5);
                adapter.fragment.appIcon6.setTag(adapter.fragment.settings.getString("app_pos5", "null"));
                adapter.fragment.setAppIcon(adapter.fragment.settings.getString("app_pos5", "null"), adapter.fragment.appIcon6);
            }

            final String ABSENT_NAME = "X";

            try {
                final Bitmap mContactPhoto;
                // lookupContactId returns a string that must parse as a long; a null or
                // non-numeric result throws NumberFormatException, which, like any failure while
                // loading or rounding the photo, falls through to the letter avatar.
                mContactPhoto = adapter.fragment.loadContactPhoto(Long.parseLong(adapter.fragment.lookupContactId(number)));
                RoundedBitmapConverter converter = new RoundedBitmapConverter();
                Bitmap roundedPhoto = converter.getRoundedBitmap(mContactPhoto);

                conactImage.setImageBitmap(roundedPhoto);

            } catch (Exception e1) {

                // no contact photo: show the first letter of the name instead
                String contactName = ABSENT_NAME;

                // The avatar uses the first character of the shown name, upper-cased by the
                // builder; a row with no name gets "Unknown", so the avatar shows "U".
                if (name != null)
                    contactName = name.substring(0, 1);

                // A round text drawable is built with the theme's text colour and background
                // colour for letter avatars.
                TextDrawable textDrawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(adapter.fragment.themeResources.getColorValue("text_drawable_text", adapter.fragment.resources))
                        .toUpperCase()
                        .endConfig()
                        .buildRound(contactName, adapter.fragment.themeResources.getColorValue("text_drawable_background", adapter.fragment.resources));

                conactImage.setImageDrawable(textDrawable);

            }

            // Listeners are attached after showing, but still within this UI-thread call, so no
            // tap can be handled before they are in place.
            adapter.fragment.popupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

            // Each slot listener captures this listener and the number; on a tap it dismisses the
            // fragment's popupWindow and reads the tag from the fragment's appIcon field.
            adapter.fragment.appIcon1.setOnClickListener(new AppSlot1ClickListener(this, number));

            adapter.fragment.appIcon2.setOnClickListener(new AppSlot2ClickListener(this, number));

            adapter.fragment.appIcon3.setOnClickListener(new AppSlot3ClickListener(this, number));

            adapter.fragment.appIcon4.setOnClickListener(new AppSlot4ClickListener(this, number));

            adapter.fragment.appIcon5.setOnClickListener(new AppSlot5ClickListener(this, number));

            adapter.fragment.appIcon6.setOnClickListener(new AppSlot6ClickListener(this, number));

            // The call icon and the option strip get listeners that receive this listener, and the
            // call listener also receives the number.
            adapter.fragment.callIcon.setOnClickListener(new DialClickListener2(this, number));

            adapter.fragment.optionLayout.setOnClickListener(new DismissClickListener(this));
            // Returning true consumes the long press, so the view does not also deliver a normal
            // click.
            return true;
        } catch (Exception e) {
            // Failures also return true, so a broken row shows nothing and still suppresses the
            // follow-up click.
            return true;
        }
    }
}
