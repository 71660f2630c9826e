/*
 * Lists every group from GroupDatabase through an AllGroupsAdapter and offers a floating button
 * that opens a create-group dialog. onCreateView sets up the helper, list, button and adapter and
 * records the screen width in dialogWidth. AddGroupClickListener then calls buildRenameView for
 * the dialog body and stores the shown dialog in the dialog field. The list is hidden when there
 * are no groups, and refreshList and onResume requery to pick up changes.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydetor.contacts.phone.dialer.callerid.R;

public class GroupListFragment extends Fragment
{
    GroupDatabase dbHelper;
    Cursor cursor;
    ListView listView;
    FloatingActionButton addButton;
    AllGroupsAdapter adapter;
    /**
     * Set by AddGroupClickListener to the create dialog once it is shown.
     */
    AlertDialog dialog;
    /**
     * Starts at 300 and is replaced with the screen width in pixels in onCreateView. The dialog
     * sizes are fractions of it.
     */
    int dialogWidth = 300;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate the fragment layout
        View view = inflater.inflate(R.layout.group_list_activity,null);

        // Initializing the database , cursor , list view , fab and adapter
        dbHelper = new GroupDatabase(getActivity());
        listView = (ListView) view.findViewById(R.id.all_group);
        addButton = (FloatingActionButton) view.findViewById(R.id.addGroup);
        cursor = dbHelper.queryAllGroups();
        // No groups hides the list view.
        if( cursor.getCount() == 0 )
        {
            listView.setVisibility( View.GONE );
        }
        // Getting the device screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        dialogWidth = displayMetrics.widthPixels;
        // Declaring the adapter and setting it to the listview
        adapter = new AllGroupsAdapter(getActivity(), cursor, 0);
        listView.setAdapter(adapter);
        // The listener keeps this fragment so that, on click, it can read dialogWidth and set the
        // dialog field.
        addButton.setOnClickListener(new AddGroupClickListener(this));
        return view;
    }

    /**
     * Builds the body of the create dialog and sets its custom title on the given builder, so pass
     * the builder that will show this view. Call it only while the fragment is attached, since it
     * uses getActivity and getResources.
     */
    public View buildRenameView(AlertDialog.Builder builder)
    {
        // Both values are dp converted to pixels: 10 and 5 dp at density 2.0 give 20 and 10
        // pixels.
        final int margin1DP = dpToPx(10);
        final int margin5DP = dpToPx(5);

        LinearLayout dialogLayout = new LinearLayout( getActivity().getBaseContext() );
        dialogLayout.setPadding(margin1DP , margin1DP , margin1DP , margin1DP);
        dialogLayout.setOrientation( LinearLayout.VERTICAL );
        dialogLayout.setGravity(Gravity.CENTER);
        // The body is two thirds of dialogWidth, for example 720 pixels for a 1080-pixel screen.
        ViewGroup.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams((int) (dialogWidth / 1.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) dialogLayoutParams).gravity = Gravity.CENTER;
        dialogLayout.setLayoutParams( dialogLayoutParams );

        //Dialog title
        TextView dialogTitle = new TextView(getActivity().getBaseContext());
        dialogTitle.setText("Group Name");
        dialogTitle.setTextSize( dpToPx(10) );
        dialogTitle.setTypeface( null , Typeface.BOLD );
        dialogTitle.setGravity(Gravity.CENTER );
        // This single params object is later given to the field and the button as well, so all
        // three share its weight and size.
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , 0);
        titleParam.weight = 1;
        dialogTitle.setLayoutParams( titleParam );
        dialogTitle.setTextColor( getResources().getColor( android.R.color.black ) );
        builder.setCustomTitle( dialogTitle );

        //Edit text for group name
        final EditText groupName = new EditText(getActivity().getBaseContext());
        groupName.setHint("Enter group name");
        groupName.setHintTextColor( getResources().getColor(android.R.color.darker_gray) );
        groupName.setGravity( Gravity.CENTER );

        // Because the params object is shared, these margins also apply to the title that already
        // uses it.
        titleParam.setMargins(margin5DP,margin5DP,margin5DP,margin5DP);
        groupName.setFocusableInTouchMode( true );
        groupName.setFocusable( true );
        // The field takes focus so the keyboard opened by AddGroupClickListener types into it.
        groupName.requestFocus();
        groupName.setLayoutParams( titleParam );
        groupName.setTextColor( getResources().getColor(android.R.color.black) );
        dialogLayout.addView( groupName );

        //Create group button
        final Button doneButton = new Button(getActivity().getBaseContext());
        doneButton.setLayoutParams( titleParam );
        doneButton.setText("Create Group");
        doneButton.setBackgroundColor( getResources().getColor(R.color.blue_i) );
        doneButton.setTextColor( getResources().getColor(android.R.color.white) );
        doneButton.setTextSize( dpToPx(8) );
        doneButton.setGravity( Gravity.CENTER );

        // CreateGroupClickListener receives the field to read the name from. The keyboard action
        // set below clicks this same button.
        doneButton.setOnClickListener(new CreateGroupClickListener(this,groupName));
        dialogLayout.addView( doneButton );

        //Configuring the click listener for the keyboard done button
        groupName.setOnEditorActionListener(new EditorActionListener(this,doneButton));

        return dialogLayout;
    }

    /**
     * Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, truncated to
     * 14.
     */
    public int dpToPx( int dp )
    {
        float density = getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Requeries all groups, swaps the cursor in and shows the list only if rows came back.
     * onCreateView must have run first.
     */
    public void refreshList()
    {
        Cursor cursor = dbHelper.queryAllGroups();
        adapter.swapCursor( cursor );

        if ( cursor.getCount() != 0) { listView.setVisibility( View.VISIBLE ); }
        else { listView.setVisibility( View.GONE ); }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Cursor cursor = dbHelper.queryAllGroups();
        // The comparison is always against the cursor from onCreateView, since this.cursor is
        // never reassigned. Only a different row count leads to a swap.
        if ( this.cursor.getCount() != cursor.getCount() )
        {
            adapter.swapCursor( cursor );
            // This branch only makes the list visible; it never hides it.
            if ( cursor.getCount() != 0) { listView.setVisibility( View.VISIBLE ); }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Clears the references and removes this fragment from its manager. Any failure, such as a
        // null activity, is swallowed.
        try
        {
            dbHelper = null;
            listView.setAdapter(null);
            listView = null;
            adapter.releaseReferences();
            adapter = null;
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        catch (Exception e)
        {
        }
    }
}
