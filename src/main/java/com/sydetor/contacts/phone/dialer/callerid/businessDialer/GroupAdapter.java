/*
 * Binds group rows from a GroupDatabase cursor to list items and hosts the actions reached from
 * them. Each bound row gets a click listener that opens the members screen. It also gets a
 * long-click listener whose menu leads back here to removeFromFavorite, showRenameDialog or
 * confirmDelete. Those actions write through the adapter's own dbHelper and then swap in a fresh
 * favorite-groups query so the list shows the change. The context must be a
 * BusinessDialerMainActivity, because the constructor and the dialogs cast it.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydetor.contacts.phone.dialer.callerid.R;

public class GroupAdapter extends CursorAdapter
{
    LayoutInflater inflater;
    Context context;
    GroupDatabase dbHelper;
    /**
     * Screen width in pixels, read once in the constructor. The rename dialog's layout width and
     * window width are fractions of it.
     */
    private final int screenWidth;

    public GroupAdapter(Context context, Cursor c, int flags)
    {
        super(context, c, flags);
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The adapter builds its own helper on the application context, separate from the one its
        // fragment creates.
        dbHelper = new GroupDatabase(context.getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BusinessDialerMainActivity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup)
    {
        View view = inflater.inflate(R.layout.single_group_layout,viewGroup,false);
        // Each inflated row gets a holder that caches its three child views in the row's tag, so
        // bindView can skip findViewById on recycled rows.
        GroupViewHolder holder = new GroupViewHolder(this);

        holder.icon = (ImageView) view.findViewById(R.id.groupIcon);
        holder.nameView = (TextView) view.findViewById(R.id.groupName);
        holder.layout = (LinearLayout) view.findViewById(R.id.singleGroup);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        GroupViewHolder holder = (GroupViewHolder) view.getTag();

        holder.icon.setImageResource(R.drawable.group_shortcut);

        // The column index is looked up by name on every bind.
        int colIndex = cursor.getColumnIndex(dbHelper.groupNameColumn);
        holder.nameView.setText(cursor.getString(colIndex));

        // The row layout's tag stores the cursor position. The click listeners read it back to
        // move the cursor to this row and fetch its _id, and recycled views get it overwritten
        // here.
        holder.layout.setTag(cursor.getPosition());
        // New listeners are made on every bind and hold the adapter's current cursor.
        holder.layout.setOnClickListener(new GroupClickListener(this, cursor, context));
        holder.layout.setOnLongClickListener(new GroupLongClickListener(this, cursor, context));
    }

    public void removeFromFavorite(int groupId)
    {
        // Setting the flag to 0 drops the group from queryFavoriteGroups, which selects only rows
        // with 1. The group itself stays in the table.
        dbHelper.setGroupFavorite( groupId , 0);
        Toast.makeText(context.getApplicationContext(), "Group removed from favorite" , Toast.LENGTH_SHORT).show();
        //Update the adapter
        swapCursor(dbHelper.queryFavoriteGroups());
    }

    public void confirmDelete(int groupId, Context context)
    {
        //Asking the user anther time if he really want to delete the group
        AlertDialog.Builder builder = new AlertDialog.Builder( (BusinessDialerMainActivity) context);
        builder.setTitle("Do you want to delete this group?");

        // Only Yes carries a listener, which holds the group id. No passes null, so the dialog
        // just closes.
        builder.setPositiveButton("Yes", new DeleteConfirmListener(this, groupId));
        builder.setNegativeButton("No", null);

        builder.show().show();
    }

    /**
     * Drops the context, helper and inflater when the owning fragment is destroyed. Methods that
     * use them need them set, so the adapter is not used after this.
     */
    public void releaseReferences()
    {
        context = null;
        dbHelper = null;
        inflater = null;
    }

    public void showRenameDialog(int id , Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder((BusinessDialerMainActivity) context, android.R.style.Theme_Material_Light_Dialog);
        // Both values are dp converted to pixels: 10 and 5 dp at density 2.0 give 20 and 10
        // pixels.
        final int margin1DP = dpToPx(10);
        final int margin5DP = dpToPx(5);

        LinearLayout dialogLayout = new LinearLayout( context.getApplicationContext() );
        dialogLayout.setPadding(margin1DP , margin1DP , margin1DP , margin1DP);
        dialogLayout.setOrientation( LinearLayout.VERTICAL );
        dialogLayout.setGravity(Gravity.CENTER);
        // The body is two thirds of the screen width, for example 720 pixels on a 1080-pixel
        // screen.
        ViewGroup.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams((int) (screenWidth / 1.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) dialogLayoutParams).gravity = Gravity.CENTER;
        dialogLayout.setLayoutParams( dialogLayoutParams );

        //Dialog title
        TextView dialogTitle = new TextView( context.getApplicationContext() );
        dialogTitle.setText("Group Name");
        // The pixel value from dpToPx is passed as the text size, so 10 at density 3.0 gives a
        // size of 30.
        dialogTitle.setTextSize( dpToPx(10) );
        dialogTitle.setTypeface( null , Typeface.BOLD );
        dialogTitle.setGravity(Gravity.CENTER );
        // One LayoutParams object with weight 1 and zero height is shared by the title, the field
        // and the button. The margins set on it below therefore apply to all three.
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , 0);
        titleParam.weight = 1;
        dialogTitle.setLayoutParams( titleParam );
        dialogTitle.setTextColor( context.getResources().getColor( android.R.color.black ) );
        builder.setCustomTitle( dialogTitle );

        //EditText for group name
        final EditText groupName = new EditText( context.getApplicationContext() );
        groupName.setHint("Enter group name");
        groupName.setHintTextColor( context.getResources().getColor(android.R.color.darker_gray) );
        groupName.setGravity( Gravity.CENTER );
        groupName.setFocusableInTouchMode( true );
        groupName.setFocusable( true );

        titleParam.setMargins(margin5DP,margin5DP,margin5DP,margin5DP);
        // Focus goes to the name field so the keyboard opened at the end of this method types into
        // it.
        groupName.requestFocus();
        groupName.setLayoutParams( titleParam );
        groupName.setTextColor( context.getResources().getColor( android.R.color.black ) );
        dialogLayout.addView( groupName );

        // OK button
        final Button doneButton = new Button( context.getApplicationContext() );
        doneButton.setLayoutParams( titleParam );
        doneButton.setText("OK");
        doneButton.setBackgroundColor( context.getResources().getColor(R.color.blue_i) );
        doneButton.setTextColor( context.getResources().getColor(android.R.color.white) );
        doneButton.setTextSize( dpToPx(8) );
        doneButton.setGravity( Gravity.CENTER );
        dialogLayout.addView( doneButton );

        //Configuring the click listener for the keyboard Done button
        groupName.setOnEditorActionListener(new DoneActionListener(this, doneButton));

        builder.setView( dialogLayout );
        // The dialog must exist before the OK listener is made, because RenameClickListener
        // dismisses it on success.
        final AlertDialog dialog = builder.show();

        // The keyboard action was already wired above to click doneButton, so both paths reach
        // this listener's empty-name check.
        doneButton.setOnClickListener(new RenameClickListener(this, groupName, dialog, context, id));

        //Settings the width and position of the dialog on the screen
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        // The window is five sixths of the screen width, for example 900 pixels on a 1080-pixel
        // screen, and its height wraps the content.
        layoutParams.width = (int) (screenWidth / 1.2f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes((WindowManager.LayoutParams) layoutParams);
        dialog.show();

        // Keeps the keyboard open for the focused name field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Converts dp to pixels, rounding to nearest. For example, 10 dp at density 1.5 gives 15.0 +
     * 0.5 = 15.5, truncated to 15, and 5 dp gives 7.5 + 0.5 = 8.
     */
    public int dpToPx(int dp)
    {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }
}
