/*
 * Hosts the contacts tab. A themed header holds the title, search box, add button and group menu,
 * and below it a child list shows either all contacts or the members of one group. The saved
 * "group_by" setting (999 means all contacts) picks the child fragment first; a "ShortcutGroup"
 * extra in the launching intent can then override it. Search, add and menu behaviour live in
 * separate listener classes that hold this fragment and read its fields. onResume rebuilds the
 * group menu with member counts. onStop hides the keyboard and, when this fragment is being
 * removed, removes its children and then itself.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class ContactsFragment extends Fragment{
    EditText searchBox;
    ImageButton addButton;
    LinearLayout contactLayout;
    LinearLayout listContainer;
    LinearLayout backToSearchLayout;
    InputMethodManager inputMethodManager;
    String searchText="";
    /**
     * onPause keeps the search text only when this flag and openingDetail are both true.
     */
    Boolean expanded=false;
    Boolean collapsed=true;
    int searchBoxWidth,backButtonWidth,contactLayoutHeight;
    GroupMembersFragment groupFragment;
    ContactListFragment contactListFragment;
    FragmentTransaction transaction;
    FragmentManager fragmentManager;
    Drawable background=null;
    View divider;
    TextView titleView,cancelText;
    long lastTapTime=0;
    PopupMenu groupMenu;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageView groupOptionButton;
    Intent intent;
    ThemeResourceLoader resourceHelper;
    Resources resources;

    /**
     * Static, so it is shared by every instance. ContactItemClickListener sets it just before
     * opening a detail screen, and onPause clears it, so a search survives one visit to a
     * contact's details.
     */
    static Boolean openingDetail=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactcontaner,null);
        fragmentManager=getActivity().getSupportFragmentManager();
        contactListFragment = new ContactListFragment();
        resourceHelper = new ThemeResourceLoader(getActivity());
        resources=resourceHelper.getThemeResources();
        titleView=(TextView) view.findViewById(R.id.allcontactstext);
        // All header colours, texts and drawables come from the theme loader's resources, not from
        // the app's own resources.
        titleView.setTextColor(resourceHelper.getColorValue("allcontactstext", resources));
        titleView.setText(resourceHelper.getStringValue("all_contacts_text", resources));
        prefs = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        int favgrp;
        // 999 means "all contacts"; any other stored value is a group row id whose members are
        // shown. Example: with group_by = 5, GroupMembersFragment receives group_id 5 and the
        // header takes group 5's title.
        if (prefs.getInt("group_by", 999) == 999) {
            groupFragment = null;
            contactListFragment = new ContactListFragment();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.listcontact, contactListFragment);
            transaction.commitAllowingStateLoss();
        } else {
            // The key must exist here, because the default of 999 was not returned above, so the
            // default of 1 is never used.
            favgrp = prefs.getInt("group_by", 1);
            contactListFragment =null ;
            groupFragment = new GroupMembersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("group_id",favgrp);
            groupFragment.setArguments(bundle);
            // Looks up the group's title to replace the all-contacts title; if no row matches, the
            // themed title stays.
            Cursor cursor = getActivity().getContentResolver().query(
                                ContactsContract.Groups.CONTENT_URI,
                                new String[]{ContactsContract.Groups._ID,
                                ContactsContract.Groups.TITLE},
                                ContactsContract.Groups._ID+" = "+favgrp,
                                 null,
                                  null);
            if (cursor!=null){
                if(cursor.moveToFirst()){
                    titleView.setText(cursor.getString(1));
                }
            }
            // If committing the group fragment throws, the full contact list is shown instead.
            try {
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.listcontact, groupFragment);
                transaction.commitAllowingStateLoss();
            }catch (Exception e){
                groupFragment = null;
                contactListFragment = new ContactListFragment();
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.listcontact, contactListFragment);
                transaction.commitAllowingStateLoss();
            }
        }
        // Runs after the choice based on the setting, so a shortcut group in the launching intent
        // overrides it.
        openShortcutGroup();
        prefsEditor = prefs.edit();
        contactLayout=(LinearLayout)view.findViewById(R.id.contactlayout);
        addButton=(ImageButton)view.findViewById(R.id.addcontacts);
        addButton.setBackground(resourceHelper.getDrawableValue("addcontact", resources));
        cancelText=(TextView)view.findViewById(R.id.backtosearch_text);
        cancelText.setTextColor(resourceHelper.getColorValue("backtosearch_text", resources));
        cancelText.setBackgroundColor(resourceHelper.getColorValue("backtosearch_background", resources));
        cancelText.setText(resourceHelper.getStringValue("cancel_text", resources));
        backToSearchLayout=(LinearLayout)view.findViewById(R.id.backtosearch);
        searchBox=(EditText) view.findViewById(R.id.touchforsearch);
        listContainer=(LinearLayout)view.findViewById(R.id.listcontact);
        searchBox.setBackground(resourceHelper.getDrawableValue("search_box", resources));
        searchBox.setHint(resourceHelper.getStringValue("hint_search_text", resources));
        searchBox.setHintTextColor(resourceHelper.getColorValue("hint_search_text_color", resources));
        divider=view.findViewById(R.id.view1);
        divider.setBackgroundColor(resourceHelper.getColorValue("divider_color", resources));
        groupOptionButton=(ImageView) view.findViewById(R.id.groupoption);
        // The menu is anchored to the option button and left empty here; onResume fills in its
        // items.
        groupMenu = new PopupMenu(getActivity(), groupOptionButton);
        // Each new view starts collapsed, with an empty search box and the themed hint.
        collapsed=true;
        searchBox.setText("");
        searchBox.setHint(resourceHelper.getStringValue("hint_search_text", resources));
        expanded =false;
        // Each listener receives this fragment and works through its fields, such as searchBox,
        // expanded and groupMenu.
        addButton.setOnClickListener(new AddContactClickListener(this));
        searchBox.setOnClickListener(new SearchExpandClickListener(this));
        backToSearchLayout.setOnClickListener(new SearchCollapseClickListener(this));
        searchBox.addTextChangedListener(new SearchTextWatcher(this));
        groupOptionButton.setOnClickListener(new GroupMenuClickListener(this));
        return view;
    }
    /**
     * Saves no state, so each time the view is created, the child list and search are rebuilt from
     * the settings and the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
    /**
     * Converts dp to pixels using the screen density and rounds to the nearest pixel. At density
     * 1.5, 15 dp gives 22.5 + 0.5 = 23.0, which truncates to 23.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5);
    }
    @Override
    public void onPause() {
        super.onPause();
        // When a detail screen is opening while search is expanded, the flag is used up and the
        // search is kept; every other pause clears the box and restores the hint.
        if(openingDetail && expanded){
            openingDetail = false;
            collapsed=false;
            expanded =true;
        }else {
            searchBox.setText("");
            searchBox.setHint(resourceHelper.getStringValue("hint_search_text", resources));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu on each resume, so group titles and counts reflect changes made
        // outside the app.
        Cursor cursor = getActivity().getContentResolver().query(
                ContactsContract.Groups.CONTENT_URI,
                new String[]{
                        ContactsContract.Groups._ID,
                        ContactsContract.Groups.TITLE
                },
                null,
                null,
                null
        );
        groupMenu.getMenu().clear();
        // The All Contacts count uses ContactsQuery, so it counts only contacts with a phone
        // number in a visible group.
        Cursor cur = getActivity().getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                ContactsQuery.projection,
                ContactsQuery.selection,
                null,
                ContactsQuery.sortOrder);
        // Item id 999 matches the "group_by" value that means all contacts.
        groupMenu.getMenu().add(0, 999, 0, "All Contacts" + " (" + cur.getCount() + ")");
        while (cursor.moveToNext()) {
            String[] projection = new String[]{
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Data.CONTACT_ID
            };
            // Matches data rows of the group-membership kind that point at this group's row id, so
            // cursor1's count is the number of membership rows for the group. The id is bound as a
            // selection argument.
            String selectionGroupMemeber = "" + ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "= ? AND " +
                    ContactsContract.CommonDataKinds.GroupMembership.MIMETYPE + "='" +
                    ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";

            String[] selectionArgsGroupMember = new String[]{String.valueOf(cursor.getString(0))
            };
            Cursor cursor1 = getActivity().getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    projection,
                    selectionGroupMemeber,
                    selectionArgsGroupMember,
                    null
            );
            // The group's row id becomes the menu item id, which lets a selected item be mapped
            // back to its group.
            int groupID=Integer.valueOf(cursor.getString(0));
            // Groups with an empty or no title are left out of the menu.
            if (!TextUtils.isEmpty(cursor.getString(1))) {
                groupMenu.getMenu().add(0, groupID ,0,cursor.getString(1) + " (" + cursor1.getCount() + ")");
            }
            // Each per-group cursor is closed inside the loop, so only the group and contact
            // cursors stay open until the loop ends.
            cursor1.close();
        }
        cursor.close();
        cur.close();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            groupMenu=null;
            inputMethodManager=null;
            addButton.setImageBitmap(null);
            addButton=null;
            searchBox.addTextChangedListener(null);
            groupOptionButton.setImageBitmap(null);
            groupOptionButton=null;
            searchBox=null;
        }catch (Exception e){
            Log.d("_!Error contact_list"," = "+e.getMessage());
            e.printStackTrace();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard if it is currently accepting text on this fragment's window.
        inputMethodManager=(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager.isAcceptingText()){
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(),0);
        }
        // Leaving the tab cancels any pending favorite pick, so a later row tap in the contact
        // list opens details instead.
        DialpadState.pickingFavorite=false;
        // Runs only when this fragment itself is being removed. Its children are removed in one
        // transaction and the fragment in another; state loss is allowed because this can run
        // after state has been saved.
        if (this.isRemoving()) {
            Log.e("_!onStop contact"," = "+inputMethodManager);
            try {
                transaction = fragmentManager.beginTransaction();
                // The manager field is cleared only after the transaction has been started from
                // it.
                fragmentManager = null;
                if(groupFragment!=null){
                    transaction.remove(groupFragment);
                }
                if(contactListFragment!=null){
                    transaction.remove(contactListFragment);
                }
                contactListFragment=null;
                groupFragment = null;
                transaction.commitAllowingStateLoss();
                transaction = null;
                getActivity().getSupportFragmentManager()
                        .beginTransaction().
                        remove(this)
                        .commitAllowingStateLoss();
                // The last step, so an exception thrown earlier leaves the menu's listener
                // attached.
                groupMenu.setOnMenuItemClickListener(null);
            }catch (Exception e){
                Log.e("_!onDestroyView contact"," = "+e.getMessage());
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
     /**
      * Marks the contacts tab as shown, stops and hides the swipe tutorial image, and gives each
      * bottom tab button its themed background, with only the contacts button in its selected
      * form. Any failure is ignored, including a host activity that is not a Starting_Activity.
      */
     void updateTabIcons(){
        try{
            final Starting_Activity activity=(Starting_Activity)getActivity();
            activity.swipeTutorialImage.setAnimation(null);
            activity.swipeTutorialImage.setVisibility(View.GONE);
            DialpadState.contactsTabShown = true;
            activity.dialButton
                    .setBackground(resourceHelper.getDrawableValue("keypad", resources));
            activity.recentButton
                    .setBackground(resourceHelper.getDrawableValue("recentcalls", resources));
            activity.favButton
                    .setBackground(resourceHelper.getDrawableValue("favorites", resources));
            activity.contactsButton
                    .setBackground(resourceHelper.getDrawableValue("contacts_s", resources));
            activity.settingButton
                    .setBackground(resourceHelper.getDrawableValue("voicemailsettings", resources));
        }catch (Exception e){}
    }
    /**
     * If the launching intent carries a group shortcut, shows that group's members instead, with
     * the same fallback to the full list as onCreateView. The header title is left unchanged.
     */
    void openShortcutGroup() {
        intent = getActivity().getIntent();
        if (intent != null) {
            FragmentTransaction transaction1;
            FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
            // A missing extra reads as 999 and leaves the current child in place; an extra of 7
            // shows group 7's members.
            if(intent.getIntExtra("ShortcutGroup",999)!=999){
                int gID=intent.getIntExtra("ShortcutGroup",999);
                contactListFragment=null;
                groupFragment = new GroupMembersFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("group_id", gID);
                groupFragment.setArguments(bundle);
                try {
                    transaction1 = fragmentManager1.beginTransaction();
                    transaction1.replace(R.id.listcontact, groupFragment);
                    transaction1.commitAllowingStateLoss();
                }catch (Exception e){
                    groupFragment = null;
                    contactListFragment = new ContactListFragment();
                    transaction1 = fragmentManager1.beginTransaction();
                    transaction1.replace(R.id.listcontact, contactListFragment);
                    transaction1.commitAllowingStateLoss();
                }
            }
        }
    }
}
