/*
 * Lists the starred contacts from the contacts provider, themed through a ThemeResourceLoader.
 * onCreate loads theme colors, strings and drawables and finds the edit/done button and
 * add-favorite views in the host activity's layout. onCreateView then queries the starred contacts
 * and installs a FavoritesAdapter. onStart wires the long-click, add and edit listeners, and
 * onResume queries again and swaps the cursor only when the row count has changed. Many fields are
 * package-visible because EditToggleClickListener and other listeners read and write them
 * directly.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.ContactLookupHelper;

public class FavoritesListFragment extends ListFragment {
    FavoritesAdapter adapter;
    LinearLayout deleteLayout;
    TextView editDoneButton;
    PopupWindow popupWindow;
    Cursor contactsCursor;
    LinearLayout addFavoriteLayout;
    /**
     * A boxed Boolean that starts at true, so the first adapter, built in onCreateView, is in edit
     * mode; EditToggleClickListener flips it.
     */
    Boolean editMode = true;
    SharedPreferences settings;
    boolean displayByLastName;
    ImageView addFavoriteImage;
    int deleteColor;
    private String searchQuery = null;
    String defaultNumber = null;
    String lastDialedNumber = null;
    String selectedNumber = null;
    boolean showAddButton = true;
    boolean showEmptyHint = true;
    boolean showSearchBar = false;
    Drawable placeholderIcon = null;
    boolean showHeader = false;
    int rowOffset = 0;
    boolean showDivider = true;
    ThemeResourceLoader themeResolver;
    Resources resources;
    int nameTextColor;
    int dividerColor;
    Drawable contactDetailIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            // The "display_by_lastname" preference defaults to true, which selects DISPLAY_NAME
            // and sort_key; false selects the alternative name and sort_key_alt.
            displayByLastName = settings.getBoolean("display_by_lastname", true);

            if (displayByLastName) {
                String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID};
                String sortKey = ContactLookupHelper.useSortKey() ? "sort_key" : ContactsContract.Contacts.DISPLAY_NAME;
                contactsCursor = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        sortKey);
            } else {
                String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                        ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID};
                String sortKey = ContactLookupHelper.useSortKey() ? "sort_key_alt" : ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE;
                contactsCursor = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        sortKey);
            }
            // themeResolver and resources are set in onCreate, which the fragment lifecycle runs
            // before onCreateView.
            adapter = new FavoritesAdapter(getActivity(), editMode, contactsCursor, showDivider, displayByLastName, themeResolver, resources);

            setListAdapter(adapter);

            settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
        // Returns the default ListFragment view; the adapter set above is attached to its list.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called by EditToggleClickListener after each mode switch; the body is empty here, so the
     * call currently has no effect.
     */
    void onEditModeChanged() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception anywhere in this block stops the remaining lookups, and the empty catch
        // hides it, leaving the later fields null.
        try {
            themeResolver = new ThemeResourceLoader(getActivity());
            this.resources = themeResolver.getThemeResources();

            // These views are found in the activity's layout, not the fragment's, so the host
            // activity must already have a content view with these ids.
            deleteLayout = (LinearLayout) getActivity().findViewById(R.id.fordelete);
            editDoneButton = (TextView) getActivity().findViewById(R.id.btn_edit_or_done);
            editDoneButton.setTextColor(themeResolver.getColorValue("fav_btn_edit_or_done", resources));
            editDoneButton.setText(themeResolver.getStringValue("edit_text", resources));

            addFavoriteLayout = (LinearLayout) getActivity().findViewById(R.id.addFavoriteContact);
            addFavoriteImage = (ImageView) getActivity().findViewById(R.id.addFavoriteContactImageView);
            contactDetailIcon = themeResolver.getDrawableValue("contactdetailicon", resources);
            this.nameTextColor = themeResolver.getColorValue("fav_name_text_color", resources);
            this.dividerColor = themeResolver.getColorValue("divider_color", resources);
            this.deleteColor = themeResolver.getColorValue("delete_btn_color", resources);

            addFavoriteImage.setImageDrawable(themeResolver.getDrawableValue("addcontact", resources));
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps a showing popup from remaining on screen while the fragment is
        // paused.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If adapter is null, because onCreateView failed, the exception skips the theme
            // cleanup below as well, and the catch swallows it.
            adapter.releaseResources();
            setListAdapter(null);

            themeResolver.resetCache();
            themeResolver = null;
            resources = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // adapter is null when onCreateView failed before assigning it; nothing is refreshed in
        // that case.
        if (adapter != null) {
            Cursor cur = null;
            if (displayByLastName) {
                String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID};
                String sortKey = ContactLookupHelper.useSortKey() ? "sort_key" : ContactsContract.Contacts.DISPLAY_NAME;
                cur = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        sortKey);
            } else {
                String[] projection = new String[]{ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
                        ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID};
                String sortKey = ContactLookupHelper.useSortKey() ? "sort_key_alt" : ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE;
                cur = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                        projection, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"},
                        sortKey);
            }

            // Only the row counts are compared. For example, 3 shown rows against 4 queried rows
            // triggers a swap, while a renamed favorite with an unchanged count does not.
            if (cur != null && adapter.getCount() != cur.getCount()) {
                final Cursor newCur = cur;
                // onResume already runs on the UI thread, so runOnUiThread runs the swap task at
                // once, passing it the fragment and the new cursor.
                getActivity().runOnUiThread(new FavoritesCursorSwapTask(this, newCur));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Removes the ListView's built-in divider; the adapter separately receives showDivider.
        getListView().setDivider(null);
        getListView().setDrawSelectorOnTop(true);

        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.recent_popup_apps_second, null);

        // The popup fills the screen and is focusable (the last argument is true). A new popup is
        // created on each onStart and dismissed in onPause.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // ItemLongClickListener forwards long presses on list items to the inner layout of each
        // row.
        getListView().setOnItemLongClickListener(new ItemLongClickListener(this));

        // addFavoriteLayout and deleteLayout are set in onCreate. If that lookup failed they are
        // null, and these calls throw because onStart has no try block.
        addFavoriteLayout.setOnClickListener(new OpenContactsTabListener(this));
        deleteLayout.setOnClickListener(new EditToggleClickListener(this));
    }
}
