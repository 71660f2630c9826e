/*
 * Builds a per-row action popup on long press. It moves the fragment's shared cursor to the
 * pressed row, reads the name and number, and configures the fragment's options popup. It then
 * fills the reused popup view's name, number, call icon and background from the theme helper, and
 * gives the six app slots either default apps or the ones saved in preferences. A contact photo or
 * a letter icon is set, the popup is shown, and slot listeners that capture the row's number are
 * bound. The slot views and background values are written onto the fragment, where the slot click
 * listeners read them back.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;

/**
 * Fills and shows the shared popup for the long-pressed row. Because the view is reused, every
 * field is set again on each press.
 */
class FlaggedNumberLongClickListener implements AdapterView.OnItemLongClickListener
{

	final FlaggedNumbersFragment fragment;
	/**
	 * The one view whose children are found and refilled on every long press; showAtLocation also
	 * takes it to supply the window token.
	 */
	final View popupView;

    FlaggedNumberLongClickListener(FlaggedNumbersFragment fragment, View view)
    {
        this.fragment = fragment;
        popupView = view;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view,
			int index, long l)
    {
		String numberString;
		String nameString;
		Cursor cursor;
		ImageView contactImg;
		Bitmap contactPhoto;

        cursor = fragment.flaggedCursor;
        // moveToPosition is needed because the cursor is shared with the adapter and the click
        // listeners, and sits wherever the last of them left it.
        cursor.moveToPosition(index);

            // The number read here is what every slot listener and the call icon listener receive
            // for this row.
            numberString = cursor.getString(fragment.numberColumn); //number needed to make popup

            nameString = cursor.getString(fragment.nameColumn); //name for popup
            // A null name becomes "Unknown", so the letter icon later shows "U".
            if(nameString==null)
            {nameString="Unknown";}
            /* popup layout starts here*/
		     
		        fragment.optionsPopup.setTouchable(true);
		        // A focusable popup takes key input, so the Back key closes it rather than
		        // reaching the screen beneath.
		        fragment.optionsPopup.setFocusable(true);
		        // Together with the background set below, outside touches dismiss the popup.
		        fragment.optionsPopup.setOutsideTouchable(true);
		
		        // Clear the default translucent background
		        fragment.optionsPopup.setBackgroundDrawable(new BitmapDrawable());
		        //animation style
		        fragment.optionsPopup.setAnimationStyle(R.style.PopupWindow_fade_in_out);
		     
		        // The contact image view is found now but filled only after the app slots are set,
		        // by the photo or letter fallback further down.
		        contactImg = (ImageView) popupView.findViewById(R.id.calllogcontactimg);
		        
                TextView nameText = (TextView) popupView.findViewById(R.id.nametext);
                nameText.setText(nameString);
                // Name and number share the theme color key name_number_popup_color, so a theme
                // changes both together.
                nameText.setTextColor(fragment.themeHelper.getColorValue("name_number_popup_color", fragment.resources));
                
                TextView numberText = (TextView) popupView.findViewById(R.id.numbertext);
                numberText.setText(numberString);
                numberText.setTextColor(fragment.themeHelper.getColorValue("name_number_popup_color", fragment.resources));
                
                // Slot views are stored on the fragment so the app click listeners can read their
                // tags at click time.
                fragment.appIcon1=(ImageView) popupView.findViewById(R.id.app1);
                fragment.appIcon2=(ImageView) popupView.findViewById(R.id.app2);
                fragment.appIcon3=(ImageView) popupView.findViewById(R.id.app3);
                fragment.appIcon4=(ImageView) popupView.findViewById(R.id.app4);
                fragment.appIcon5=(ImageView) popupView.findViewById(R.id.app5);
                // All of these views are looked up again on every press, so the fragment's fields
                // always point into the current popupView.
                fragment.appIcon6=(ImageView) popupView.findViewById(R.id.app6);
                // Stored on the fragment like the slots, then given their own click listeners at
                // the end of this method.
                fragment.callToLogView=(ImageView) popupView.findViewById(R.id.calltolog);
                fragment.callOptionLayout = (LinearLayout) popupView.findViewById(R.id.calllogoption);

                //set call background
                fragment.callToLogView.setImageDrawable(fragment.themeHelper.getDrawableValue("d_call", fragment.resources));
                
                
                //checking if different or default color will be used
                
                Boolean isDrawable = fragment.themeHelper.isDrawableResource("app_shortcut_background", fragment.resources); //true=drawable , false=color , null=not
                // Tri-state: true means a drawable, false means a color, and null means the theme
                // has no such resource.
                if(isDrawable!=null)
                {
                    
                    // These background values live in fields of the fragment, so whatever one long
                    // press sets is still there on the next.
                    if(isDrawable==true)
                    {
                        //use custom drawable 
                        fragment.callOptionBackground = fragment.themeHelper.getDrawableValue("app_shortcut_background", fragment.resources);
                    }
                    if(isDrawable==false)
                    {
                        //use custom color 
                    	fragment.callOptionBackgroundColor = fragment.themeHelper.getColorValue("app_shortcut_background", fragment.resources);
                    }
                }
                else
                {
                	//-999 marks that the default color from resources is used
                	fragment.callOptionBackgroundColor=-999;
                	// -999 marks "no custom color", so a theme color equal to -999 would be
                	// treated as the default.
                	fragment.callOptionBackground=null;
                }
             
                //set the background of instant call
                if(fragment.callOptionBackground!=null)
                {
                	// Precedence: custom drawable first, then custom color, then the app's own
                	// app_shortcut_background color.
                	fragment.callOptionLayout.setBackground(fragment.callOptionBackground);
                }
                else if(fragment.callOptionBackgroundColor!=-999)
                {
                	fragment.callOptionLayout.setBackgroundColor(fragment.callOptionBackgroundColor);
                }
                else // clear the default translucent background , using solid color
                {
                	// This fallback reads the app's own color resource through the fragment, not
                	// through the theme helper.
                	fragment.callOptionLayout.setBackgroundColor(fragment.getResources().getColor(R.color.app_shortcut_background));
                }

                 //------ setting already stored data app positions

				if((fragment.prefs.getString("app_pos", "null")).equals("null"))
				{
					//LAYING DOWN DEFAULTS//
					//setting up helper app views
					fragment.appIcon1.setImageDrawable(fragment.themeHelper.getDrawableValue("whatsapp_speeddial", fragment.resources));
					fragment.appIcon2.setImageDrawable(fragment.themeHelper.getDrawableValue("hike_speeddial", fragment.resources));
					fragment.appIcon3.setImageDrawable(fragment.themeHelper.getDrawableValue("viber_icon_png", fragment.resources));
					fragment.appIcon4.setImageDrawable(fragment.themeHelper.getDrawableValue("skype_icon_png", fragment.resources));
					fragment.appIcon5.setImageDrawable(fragment.themeHelper.getDrawableValue("whatsapp_call_icon", fragment.resources));
					fragment.appIcon6.setImageDrawable(fragment.themeHelper.getDrawableValue("msg_speeddial", fragment.resources));
					
					// Tags hold the app names that launchApp switches on and must match its case
					// labels exactly.
					fragment.appIcon1.setTag("Whatsapp");
					fragment.appIcon2.setTag("Hike");
					fragment.appIcon3.setTag("Viber");
					fragment.appIcon4.setTag("Skype");
					fragment.appIcon5.setTag("Whatsapp Call");
					fragment.appIcon6.setTag("SMS");
					
				}
				else
				{
					//getting data from memory
					fragment.appIcon1.setTag(fragment.prefs.getString("app_pos0", "null"));
					// Slots come from app_pos0 to app_pos5. A missing key yields "null", which
					// keeps the slot's previous image and makes a tap do nothing.
					fragment.setAppIcon(fragment.prefs.getString("app_pos0", "null"), fragment.appIcon1); //just for setting the appIcons
					// This branch runs once app_pos holds anything other than "null". Its value is
					// used only for that check; the slots come from the six numbered keys.
					fragment.appIcon2.setTag(fragment.prefs.getString("app_pos1", "null"));
					// setAppIcon is given the same stored name as the tag, so the image and the
					// app a tap opens come from one key.
					fragment.setAppIcon(fragment.prefs.getString("app_pos1", "null"), fragment.appIcon2);
					fragment.appIcon3.setTag(fragment.prefs.getString("app_pos2", "null"));
					fragment.setAppIcon(fragment.prefs.getString("app_pos2", "null"), fragment.appIcon3);
					fragment.appIcon4.setTag(fragment.prefs.getString("app_pos3", "null"));
					fragment.setAppIcon(fragment.prefs.getString("app_pos3", "null"), fragment.appIcon4);
					fragment.appIcon5.setTag(fragment.prefs.getString("app_pos4", "null"));
					fragment.setAppIcon(fragment.prefs.getString("app_pos4", "null"), fragment.appIcon5);
					fragment.appIcon6.setTag(fragment.prefs.getString("app_pos5", "null"));
					fragment.setAppIcon(fragment.prefs.getString("app_pos5", "null"), fragment.appIcon6);
					
				}
                
                //fall back to a text drawable if there is no picture or the picture fails to load
                try
				{
                	// Any failure along contact ID, parse, photo or circle falls back to the
                	// letter drawable.
                	contactPhoto=fragment.loadContactPhoto(Long.parseLong(fragment.getContactId(numberString)));
                	// Long.parseLong throws on a null or non-numeric ID string from getContactId,
                	// which is one way into the letter fallback.
                	Bitmap bmp= contactPhoto;
			        RoundedBitmapConverter cBitmapHelper = new RoundedBitmapConverter();
			        Bitmap circleBitmap=cBitmapHelper.getRoundedBitmap(bmp); //using custom helper class
			        // The image view shows the rounded copy, not the raw photo.
			        contactImg.setImageBitmap(circleBitmap);
			        
				}
				catch(Exception ex)
				{
					//setting textdrawable
					String firstCharacter = null;

					// nameString cannot be null here after the earlier substitution, so only an
					// empty name falls to "X".
					if(nameString!=null && !nameString.isEmpty()){
					firstCharacter=nameString.substring(0, 1);}
					else
					{firstCharacter="X";}
					// The first letter is upper-cased, so "alice" gives "A", on a themed round
					// background.
					TextDrawable drawable = TextDrawable.builder()
							.beginConfig()
							.textColor(fragment.themeHelper.getColorValue("text_drawable_text", fragment.resources))
							.toUpperCase()
							.endConfig()
							.buildRound(firstCharacter, fragment.themeHelper.getColorValue("text_drawable_background", fragment.resources));
					contactImg.setImageDrawable(drawable); //set text drawable in circular imageview
				}
				
				// The popup is centered with no offset. The slot listeners are attached after it
				// is shown, within this same call, before any tap can be handled.
				fragment.optionsPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
				
				// Listeners are rebound on each press so they capture this row's number.
				fragment.appIcon1.setOnClickListener(new FlaggedNumberFirstAppClickListener(this, numberString));
				// Each slot gets its own listener class, which reads only its own slot view's tag.
				fragment.appIcon2.setOnClickListener(new FlaggedNumberSecondAppClickListener(this, numberString));
				fragment.appIcon3.setOnClickListener(new FlaggedNumberThirdAppClickListener(this, numberString));
				fragment.appIcon4.setOnClickListener(new FlaggedNumberFourthAppClickListener(this, numberString));
				fragment.appIcon5.setOnClickListener(new FlaggedNumberFifthAppClickListener(this, numberString));
				fragment.appIcon6.setOnClickListener(new FlaggedNumberSixthAppClickListener(this, numberString));
				// The call icon dismisses the popup and calls this number.
				fragment.callToLogView.setOnClickListener(new DialogHostDismissAndRunListener(this, numberString));
				// Tapping the background area only dismisses the popup.
				fragment.callOptionLayout.setOnClickListener(new DialogHostDismissListener(this)); //call option layout to dismiss transparent view

        // Returning true consumes the long press, so the item click, which places a call, does not
        // also fire.
        return true;
    }
}
