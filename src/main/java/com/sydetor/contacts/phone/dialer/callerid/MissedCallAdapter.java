/*
 * Binds call log cursor rows to list rows for CallLogFragment. newView inflates a row, caches its
 * child views in a MissedCallViewHolder and sets that holder as the view tag. bindView fills the
 * holder from the current cursor row: name, icon, text colour, time or date, and the choice
 * between the delete and about layouts. Theme colours and drawables are read from the fragment on
 * every bind. Each bind also attaches fresh click, long-click and delete listeners. These share
 * the adapter's single cursor and find their row again through the position stored in the
 * aboutLayout tag, so that tag must be set before any listener can fire.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.CallLog;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Cursor adapter for call log rows. Each row shows the delete layout when editMode is false and
 * the about section when it is true.
 */
class MissedCallAdapter extends CursorAdapter{
    /**
     * Owning fragment, which supplies colours, drawables, the name lookup and the call detail
     * screen to this adapter and its listeners.
     */
    final CallLogFragment fragment;

    private LayoutInflater inflater;
    public MissedCallAdapter(CallLogFragment fragment, Context ctxt, boolean editMode, Cursor c, boolean showPhotos) {
        // Flags 0 registers no content observer, so the list never refreshes itself. Callers build
        // a new adapter after changes.
        super(ctxt, c, 0);
        this.fragment = fragment;
        // The inflater is created once so that newView does not look it up for every row.
        inflater = LayoutInflater.from(ctxt);
        this.editMode = editMode;
        // showPhotos is stored as flipRow, which bindView toggles on every bind.
        this.flipRow = showPhotos;
    }

    /**
     * Within this class, editMode is set only in the constructor. The row listeners get the
     * adapter itself, and MissedCallDeleteClickListener clears animateNew through it before
     * deleting, so rows bound afterwards appear without the slide.
     */
    boolean editMode;

    /**
     * While set, rows in delete mode slide in each time they are bound.
     */
    boolean animateNew=true;

    /**
     * Flipped once per bindView call, so its value depends on how many binds have run, not on the
     * row position.
     */
    boolean flipRow;

    /**
     * These hold only the last bound row's values and are overwritten on every bind. Click
     * listeners re-read the cursor instead.
     */
    String callId;
    String type;
    String number;
    String name;

    @Override
    public int getCount() {
        // A null cursor gives an empty list.
        return (getCursor() == null) ? 0 : super.getCount();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view attaches the row itself.
        View view = inflater.inflate(R.layout.recent_fragment, parent, false);
        MissedCallViewHolder holder = new MissedCallViewHolder(fragment);

        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.numberView = (TextView) view.findViewById(R.id.number);

        holder.dateView = (TextView) view.findViewById(R.id.date);
        holder.callTypeIcon = (ImageView) view.findViewById(R.id.calltype);
        holder.aboutLayout = (LinearLayout) view.findViewById(R.id.about);

        holder.deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        holder.aboutContainer = (LinearLayout) view.findViewById(R.id.about_layout);
        holder.deleteImageLayout = (LinearLayout) view.findViewById(R.id.del_img_lay);
        holder.infoImage = (ImageView) view.findViewById(R.id.info_image);
        holder.logLayout = (LinearLayout) view.findViewById(R.id.logview);
        holder.callLogView = view.findViewById(R.id.call_log_view);

        // bindView casts this tag back, so every row view must come from newView.
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        MissedCallViewHolder holder = (MissedCallViewHolder) view.getTag();


        // Columns are looked up by name on each bind, so the cursor must include NUMBER,
        // CACHED_NAME, TYPE, _ID and DATE.
        number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));

        type = cursor.getString(cursor.getColumnIndex(CallLog.Calls.TYPE));
        callId = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));


        // Theme colours are reapplied on each bind, so recycled rows pick up the fragment's
        // current values.
        holder.dateView.setTextColor(fragment.dateTimeTextColor);
        holder.callLogView.setBackgroundColor(fragment.dividerColor);


        holder.numberView.setText(number);

        holder.infoImage.setBackground(fragment.contactIcon);

        // Name fallback order is cached name, then a contact lookup by number, then "Unknown" when
        // both are null.
        if (name != null)
            holder.nameView.setText(name);
        else {
            // The lookup result is also stored in the name field, so the Unknown check below tests
            // what the lookup returned.
            name = fragment.lookupContactName(context, cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
            holder.nameView.setText(name);
        }
        if(name==null)
            holder.nameView.setText("Unknown");

        // Reset on every bind so a recycled row cannot keep the missed-call tag. The tag is
        // therefore never null below, and other rows always get black text.
        holder.callTypeIcon.setTag("null");
        // Type codes follow CallLog.Calls: 1 incoming, 2 outgoing, 3 missed. Any other type gets
        // the missed icon but normal text colour.
        if (type.equals("1"))
            holder.callTypeIcon.setImageResource(R.drawable.callincomingicon);
        else if (type.equals("2"))
            holder.callTypeIcon.setImageResource(R.drawable.callicon);
        else if (type.equals("3")) {
            holder.callTypeIcon.setImageDrawable(fragment.endCallDrawable);
            // tag marks a missed call for the text colouring below
            holder.callTypeIcon.setTag("2130837645");
        }
        else
            holder.callTypeIcon.setImageDrawable(fragment.endCallDrawable);

        if (holder.callTypeIcon.getTag() != null) {
            if (holder.callTypeIcon.getTag().toString().equals("2130837645")) {
                holder.numberView.setTextColor(fragment.missedCallTextColor);
                holder.nameView.setTextColor(fragment.missedCallTextColor);
            }
            else{
                holder.numberView.setTextColor(Color.BLACK);
                holder.nameView.setTextColor(Color.BLACK);
            }
        }

        // Days are compared as formatted strings in the default locale. A call on the current day
        // shows e.g. "09:15 AM"; older calls show the "dd-MMM-yyyy" text.
        Calendar calendar = Calendar.getInstance();

        final String DATE_FORMAT = "dd-MMM-yyyy";
        final SimpleDateFormat currentDate = new SimpleDateFormat(DATE_FORMAT);

        // today is formatted in the same pattern as the call day so the two strings can be
        // compared. Matching strings mean the same calendar day, not within 24 hours, so a call
        // made just before midnight shows its date as soon as midnight passes.
        String today = currentDate.format(calendar.getTime());

        // DATE holds epoch milliseconds as text. A null or non-numeric value makes parseLong
        // throw.
        String callDate = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
        String callDataD = new SimpleDateFormat(DATE_FORMAT).format(new Date(Long.parseLong(callDate)));
        // hh is the 12-hour clock, so midday reads 12:00 PM and midnight 12:00 AM.
        String callTimeT = new SimpleDateFormat("hh:mm a")
                .format(new Date(Long.parseLong(callDate)));


        // calls from today show the time, older ones the date
        if (today.equalsIgnoreCase(callDataD))
            holder.dateView.setText(callTimeT);
        else
            holder.dateView.setText(callDataD);


        if (flipRow) flipRow = false;
        else flipRow = true;

        // The row position is stored here because the shared cursor has moved on by click time.
        // Every listener moves back to it before reading.
        holder.aboutLayout.setTag(cursor.getPosition());


        // The delete colour is applied in both modes, so a recycled row already has it if the
        // delete layout is shown.
        holder.deleteLayout.setBackgroundColor(fragment.deleteButtonColor);

        // The visibility is reset before the mode decides it, so recycled rows start from the same
        // state.
        holder.deleteLayout.setVisibility(View.GONE);
        holder.aboutContainer.setVisibility(View.VISIBLE);

        // Delete mode shows the delete layout, sliding it in from the right while animateNew is
        // set.
        if (!editMode) {
            // While animateNew is set, the animation restarts on every bind, including when a row
            // scrolled back into view is rebound.
            if (animateNew) {
                Animation animation = AnimationUtils
                        .loadAnimation(context, R.anim.pull_in_from_right);
                animation.setRepeatCount(0);
                holder.deleteLayout.startAnimation(animation);
            }
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.aboutContainer.setVisibility(View.GONE);
        } else {
            holder.deleteLayout.setVisibility(View.GONE);
            holder.aboutContainer.setVisibility(View.VISIBLE);
        }

        // New listeners are made on every bind. Each captures the shared cursor and this row's
        // holder.
        holder.aboutLayout.setOnClickListener(new MissedCallItemClickListener(this, cursor, holder));
        // A tap and a long press on logLayout go to separate listeners, while a tap on aboutLayout
        // opens the call detail.
        holder.logLayout.setOnClickListener(new MissedCallNumberClickListener(this, cursor, holder));

        holder.logLayout.setOnLongClickListener(new LongPressPopupListener(this, cursor, holder));

        // The context passed here is the one bindView received, and the delete listener uses it to
        // load its slide-out animation.
        holder.deleteLayout.setOnClickListener(new MissedCallDeleteClickListener(this, cursor, holder, context));
    }
}
