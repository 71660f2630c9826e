/*
 * Keeps a private SQLite table of numbers and names and shows it through FlaggedNumbersAdapter, or
 * shows the host's intro view when the table is empty. onCreateView opens the database, reads
 * every row into flaggedCursor, records the column indexes and loads theme colours and drawables
 * before the adapter is made. onStart then configures the list and attaches listener objects that
 * receive this fragment. setAppIcon and launchApp share one set of app-name strings. callNumber
 * stores the last dialed number and picks a SIM slot from the "settings" preferences before
 * placing the call.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.sydetor.contacts.phone.dialer.callerid.AppLauncher;

import java.io.IOException;
import java.util.Random;

/**
 * List of rows from the local flag_numbers table. Tapping a row calls its number, and a long press
 * opens a popup of app shortcuts for it.
 */
public class FlaggedNumbersFragment extends ListFragment{
	/**
	 * Every row of tableName, queried in onCreateView and kept open for the fragment's life. It
	 * backs the adapter and is closed only in onDestroy, after the adapter has been removed.
	 */
	Cursor flaggedCursor;
	public int idColumn;
	public int numberColumn;
	public int nameColumn;
	FlaggedNumbersAdapter adapter;

	/**
	 * The theme values below are filled in onCreateView, before the adapter is made, and stay at 0
	 * or null until then.
	 */
	int missCallTextId;
	int inOutTextId;
	int dateTimeTextId; //for date time text color
	int dividerColorId;
	int deleteBtnColorId;
	Drawable contactDetailIcon;
	Drawable unknownNumberIcon;
	Drawable callIncomingIcon;
	Drawable callIcon;

	/**
	 * Resolves colours and drawables by name against resources. onDestroy nulls both, so
	 * setAppIcon and showWhatsappConditionDialog must run before the fragment is destroyed.
	 */
	ThemeResourceLoader themeHelper;
	Resources resources;
	/**
	 * The host activity's edit-done view, looked up in onCreate and given its click listener in
	 * onStart.
	 */
	private LinearLayout editDoneLayout;

	int callOptionBackgroundColor;
	
	/*for long click popup*/
	ImageView appIcon1;
	ImageView appIcon2;
	ImageView appIcon3;
	ImageView appIcon4;
	ImageView appIcon5;
	ImageView appIcon6;
	
	ImageView callToLogView;
	LinearLayout callOptionLayout;
	Drawable callOptionBackground=null; //custom call option background if there is any
	PopupWindow optionsPopup; //popup window that contains options to other apps and call
	SharedPreferences prefs; //shared preference for getting custom app layout pos from settings
	/**
	 * These names are joined into the create and select statements and used for the column-index
	 * lookups, so they must match the table stored on the device.
	 */
	public String databaseName ="flag_contacts";
	public String tableName ="flag_numbers";
	public String idColumnName ="_id";
	public String numberColumnName ="numbers";
	public String nameColumnName = "name";

	/**
	 * Opened in onCreateView. flaggedCursor reads from it, so it must stay open while the cursor
	 * is in use.
	 */
	SQLiteDatabase database;

	boolean selectionEnabled=true;

	/* SIM operations */
	boolean dualSimEnabled=true;
	/**
	 * These SIM flags, together with dualSimEnabled above, are overwritten from "settings" inside
	 * callNumber before they are tested, and a missing key reads as false. The initial values here
	 * never decide a call.
	 */
	boolean alwaysAskSim=true;
	boolean sim1Enabled=false;
	boolean sim2Enabled=false;

	/*/SIM operations */
	
	Boolean sweepEnabled=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity's layout must already contain R.id.button_edit_done, because onStart
		// attaches a listener to this view without a null check.
		editDoneLayout = (LinearLayout) getActivity().findViewById(R.id.button_edit_done);

	}


	
	/**
	 * Runs each time the fragment's view is made, so database, flaggedCursor, themeHelper and
	 * adapter are replaced with fresh ones and the list shows the table as it is at that moment.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {		//creating a database
		// Opened on every onCreateView. "if not exists" means a table that already exists keeps
		// its old columns.
		database = getActivity().openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
		database.execSQL("Create table if not exists "
				+ tableName +" ("+idColumnName+" integer primary key autoincrement, "+numberColumnName+" varchar, "+nameColumnName+" varchar); ");
		
		
		// SELECT * has no ORDER BY, so rows come in SQLite's own order, and the indexes below come
		// from the table's real columns. With no rows, getCount is 0 and no adapter is made.
		flaggedCursor=(database.rawQuery("SELECT * FROM "+tableName, null));
		// getColumnIndex returns -1 for a missing column. The click listeners read numberColumn
		// and nameColumn from this same cursor.
		idColumn = flaggedCursor.getColumnIndex(idColumnName);
		numberColumn = flaggedCursor.getColumnIndex(numberColumnName);
		nameColumn = flaggedCursor.getColumnIndex(nameColumnName);
			

		/* assigning variables */
		themeHelper = new ThemeResourceLoader(getActivity());
		// The theme's Resources object. Each name lookup below passes it back to themeHelper.
		resources = themeHelper.getThemeResources();
		dateTimeTextId = themeHelper.getColorValue("date_time_text", resources);
		dividerColorId = themeHelper.getColorValue("divider_color", resources);
		unknownNumberIcon = themeHelper.getDrawableValue("unknownnumber", resources);
		callIncomingIcon = themeHelper.getDrawableValue("callincomingicon", resources);
		callIcon = themeHelper.getDrawableValue("callicon", resources);
		contactDetailIcon = themeHelper.getDrawableValue("contactdetailicon", resources);
		missCallTextId = themeHelper.getColorValue("miss_call_text_list", resources);
		inOutTextId = themeHelper.getColorValue("in_out_text_list", resources);
		deleteBtnColorId = themeHelper.getColorValue("delete_btn_color", resources);

		/* /assigning variables */
		
		prefs=getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

		// An adapter is only set when the table has rows. When it is empty, the intro view is
		// shown instead, and a host without R.id.flag_intro is ignored.
		if(flaggedCursor.getCount()>0)
		{

		adapter = new FlaggedNumbersAdapter(this, getActivity(), flaggedCursor);
		//adapter creation here after theme supports are loaded
		setListAdapter(adapter);

		}
		else
		{
			try{
			getActivity().findViewById(R.id.flag_intro).setVisibility(View.VISIBLE);
			}	
			catch(Exception ex)
			{
				//do nothing
			}
		}


		// Returns the stock list layout, which the adapter above fills.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Runs after onCreateView, so getListView() is available. Each start attaches new listeners
	 * and builds a new popup, replacing optionsPopup.
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		// Shows the list container at once, with no progress view and no fade. With no adapter, as
		// for an empty table, the list simply has no rows.
		setListShownNoAnimation(true);
		getListView().setDrawSelectorOnTop(true);
		getListView().setDivider(null);
		// Child views inside rows do not take focus, so a tap selects the row and reaches the item
		// click listener.
		getListView().setItemsCanFocus(false);
		
		
		//on click listner for edit done layout
		editDoneLayout.setOnClickListener(new EditDoneClickListener(this));
		
		getListView().setOnItemClickListener(new FlaggedNumberItemClickListener(this));
		
		/*for popup window*/
		LayoutInflater layoutInflater
		= (LayoutInflater)getActivity().getBaseContext()
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// Inflated once per onStart and shared with the long-click listener, which refills the
		// same view on every long press.
		View popupView = layoutInflater.inflate(R.layout.recent_popup_apps_second, null);  
		
		 // Focusable, so the popup takes key and touch input while it is shown.
		 optionsPopup = new PopupWindow(
				popupView, 
				ViewGroup.LayoutParams.MATCH_PARENT,  
				ViewGroup.LayoutParams.MATCH_PARENT,
				true);  
		getListView().setOnItemLongClickListener(new FlaggedNumberLongClickListener(this, popupView));

	}

	@Override
	public void onDestroy(){

		super.onDestroy();
		// Runs after super.onDestroy. Any exception during cleanup, such as a null themeHelper, is
		// ignored.
		try
		{

		// resetCache runs while themeHelper is still set. After that the theme objects and
		// drawables are dropped, so the destroyed fragment no longer holds them.
		themeHelper.resetCache();
		themeHelper=null;
		resources=null;
		callIncomingIcon=null;
		callIcon=null;
		contactDetailIcon=null;
		unknownNumberIcon=null;

		// The adapter is detached before its cursor is closed, so the list never draws from a
		// closed cursor.
		setListAdapter(null);
		flaggedCursor.close();
		}
		catch(Exception ex)
		{
			//do nothing
		}
		}

		/**
		 * Maps a stored app name to its themed icon. "null" and unknown names leave the current
		 * image in place. The names must match launchApp's cases.
		 */
		void setAppIcon(String appName , ImageView appIcon)
		{
			// A null appName makes the switch throw NullPointerException, so an empty slot must
			// arrive as the string "null". Example: "Viber" loads the drawable named
			// "viber_icon_png" from the theme.
			switch (appName) {
			case "Whatsapp":
				appIcon.setImageDrawable(themeHelper.getDrawableValue("whatsapp_speeddial", resources));
				break;
			case "SMS":
				appIcon.setImageDrawable(themeHelper.getDrawableValue("msg_speeddial", resources));
				break;
			case "Hike":
				appIcon.setImageDrawable(themeHelper.getDrawableValue("hike_speeddial", resources));
				break;
			case "Viber":
				appIcon.setImageDrawable(themeHelper.getDrawableValue("viber_icon_png", resources));
				break;
			case "Skype":
				appIcon.setImageDrawable(themeHelper.getDrawableValue("skype_icon_png", resources));
				break;
			case "Whatsapp Call":
				appIcon.setImageDrawable(themeHelper.getDrawableValue("whatsapp_call_icon", resources));
				break;
			case "null":
				break;
			default:
				break;
			}
		}

		/**
		 * Runs the action for a slot's app name. Both WhatsApp options need the number saved in
		 * contacts, and otherwise the add-contact dialog is shown. "null" or unknown names do
		 * nothing.
		 */
		void launchApp(String appName ,String number) {
			// As in setAppIcon, a null appName throws from the switch. Example: "Whatsapp" for a
			// number that contactExists cannot find shows the add-contact dialog instead of
			// opening the chat. "SMS", "Hike", "Viber" and "Skype" start their app with no contact
			// check.
			switch (appName) {
			case "Whatsapp":
				if(contactExists(number))
				{
					// Each branch builds a new AppLauncher on getActivity(), so launchApp must run
					// while the fragment is attached.
					new AppLauncher(getActivity()).openWhatsappChat(number);
				}
				else
				{
					
					showWhatsappConditionDialog(number);
					
				}
				break;
			case "SMS":

				new AppLauncher(getActivity()).openSms(number);
				break;
			case "Hike":
				new AppLauncher(getActivity()).openHike(number);
				break;
			case "Viber":
				new AppLauncher(getActivity()).openViber(number);
				break;
			case "Skype":
				new AppLauncher(getActivity()).openSkype(number);
				break;
			case "Whatsapp Call":
				if(contactExists(number)){
					new AppLauncher(getActivity()).openWhatsappCall(number);
				}
				else
				{
					showWhatsappConditionDialog(number);
				}
				break;
			case "null":
				break;
			default:
				break;
			}

		}
		
		
		/*
		 * show dialog telling that for whatsapp number must be in phone book
		 */
		public void showWhatsappConditionDialog(final String number)
		{

			// Offers to add the number to contacts. The negative button closes the dialog through
			// the fragment.
			AlertDialog.Builder callDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
			callDialog.setMessage(getResources().getString(R.string.whatsapp_condition));
			callDialog.setPositiveButton("Add", new NumberAddContactClickListener(this, number));
			callDialog.setNegativeButton("Cancel", new FragmentDialogDismissListener(this)
			);
			// The themed "contactdetailicon" is looked up again here, so themeHelper must not yet
			// have been cleared by onDestroy.
			callDialog.setIcon(themeHelper.getDrawableValue("contactdetailicon", resources));
			AlertDialog alert= callDialog.show();
			alert.show();
			
		}
		

		/*
		 * checking if the phone number is in contacts or not
		 */
		
		public  boolean contactExists(String number) {
			/// number is the phone number
			if(number!=null)
			{
				// PhoneLookup matches on the phone number, so formatting differences such as
				// spaces can still find the contact.
				Uri lookupUri = Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(number));
				// Only whether a row exists matters. None of these columns is read.
				String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
				Cursor cur = getActivity().getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
				try {
					// The first matching row is enough. The cursor is closed on both the true and
					// fall-through paths.
					if (cur.moveToFirst()) {
						return true; //true defines that the number is already saved in contact list
					}
				} finally {
					if (cur != null)
						cur.close();
				}

			}
			else
			{
				// A null number never queries the provider.
				return false;
			}
			// Reached when the lookup returns no row, after the finally block has closed the
			// cursor.
			return false;
		}
		
		/*
		 * function to return id of a number, or a random value if it is not in contacts
		 */
		String getContactId(final String phoneNumber) {
			String uri = Uri.encode(phoneNumber);
			Random rand = new Random();
			// idContact starts as a random int, which may be negative. It is what gets returned
			// when the lookup has no rows.
			int idContact = rand.nextInt();
			Cursor c = getActivity().getContentResolver().query(Uri.withAppendedPath(
					ContactsContract.PhoneLookup.CONTENT_FILTER_URI, uri),
					new String[] { ContactsContract.Contacts.DISPLAY_NAME,ContactsContract.Contacts._ID }, null,
					null, null);
			// With several matching contacts, the loop keeps the last row's id, not the first.
			while (c.moveToNext()) {
				idContact = c.getInt(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
			}
			c.close();
			return idContact + "";
		}
		
		/*
		 * load photo of person with return type bitmap
		 */
		Bitmap loadContactPhoto(Long id) throws IOException {
			/*returns an object of type bitmap*/
			Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id); 
			// Requests the full-size display photo. getBitmap throws when the contact has no
			// photo, and the long-press handler catches that and draws a letter instead.
			Uri photoUri = Uri.withAppendedPath(contactUri,ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
			Bitmap photo =  MediaStore.Images.Media.getBitmap( 
			      getActivity().getContentResolver(), photoUri);

			return photo;
		}


	/*
	 * function to call a number
	 */

	final void callNumber(String number)
	{
		// number must be non-null. An empty number only shows a toast.
		if(!number.equals(""))
		{
		// The last dialed number is committed synchronously before the call intent is built.
		prefs=getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("lastdialednumber", number);
		editor.commit();
		
		// The number is percent-encoded for the tel: URI. For example, "*123#" becomes "*123%23",
		// so '#' is not read as the start of a URI fragment.
		Intent intent = new Intent(Intent.ACTION_CALL);
		
		// ACTION_CALL dials directly and needs the CALL_PHONE permission.
		intent.setData(Uri.parse("tel:" + Uri.encode(number)));
		
		//sim operations
				dualSimEnabled = prefs.getBoolean("offondualsimservice", false);
				// SIM settings are reread on every call, so changes in settings apply without
				// recreating the fragment.
				alwaysAskSim = prefs.getBoolean("offonalwaysask", false);
				sim1Enabled = prefs.getBoolean("offonsim1", false);
				sim2Enabled = prefs.getBoolean("offonsim2", false);
				// With dual SIM on: ask mode shows a chooser. Otherwise slot 0 is used when sim1
				// is enabled, and slot 1 in every other case, even when sim2 is off.
				if(dualSimEnabled)
				{
						/*
						 * ask for sim always
						 */
						if(alwaysAskSim)
		               {
						// setup the alert builder
					    final CharSequence[] items={"SIM 1","SIM 2"} ;
						AlertDialog.Builder builder= new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));
						builder.setTitle("Select SIM");
						// In ask mode the listener receives the intent and starts the call after a
						// slot is picked.
						builder.setItems(items, new SimSlotChooserClickListener(this, intent));
						builder.show();
		               }
						else
						{
						
							
						//else use predefined sim which is stored at settings.xml
						if(sim1Enabled)
						{
						
							//**start***************************for android lolipop sim chooser phone account handle
				    		(new NotificationAccessHelper()).putPhoneAccountHandle(intent,0); //i put sim 0
				    		//**end***************************for android lolipop sim chooser phone account handle
							
					    		intent.putExtra("com.android.phone.extra.slot", 0);
					    		// The slot index is written under two extra keys as well as the
					    		// phone account handle.
					    		intent.putExtra("simSlot", 0);
						                    
						    
						    startActivity(intent);
						}
						else
						{
							//**start***************************for android lolipop sim chooser phone account handled
				    		(new NotificationAccessHelper()).putPhoneAccountHandle(intent,1);
				    		//**end***************************for android lolipop sim chooser phone account handle
					    		intent.putExtra("com.android.phone.extra.slot", 1);
					    		intent.putExtra("simSlot", 1);
						                    
						    startActivity(intent);
						}
						}
				}
				else
				{
					//---default call launch code 
					intent.putExtra("com.android.phone.extra.slot", 0);
					// Without dual SIM, no phone account handle is added. Only the two slot extras
					// name slot 0.
					intent.putExtra("simSlot", 0);
						                    
					startActivity(intent);
				}
				// Runs in every branch, including ask mode, where the call has not started yet.
				getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
				/*
				 * /sim operations
				 */
		
		}
		else
		{
			Toast.makeText(getActivity(), "Number is not available !", Toast.LENGTH_SHORT).show();
		}
	}

}
