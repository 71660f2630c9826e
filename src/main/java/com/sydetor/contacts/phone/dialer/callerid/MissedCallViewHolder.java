/*
 * Holds the views of one call-log row, together with the fragment, so the row's binding code and
 * its click listeners can reach them through one object.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Per-row view cache. It is built in newView and kept as the row's tag, so bindView avoids
 * repeated findViewById calls.
 */
class MissedCallViewHolder {
    final CallLogFragment fragment;

    MissedCallViewHolder(CallLogFragment fragment)
    {
        this.fragment = fragment;
    }

    TextView nameView;

    TextView numberView;

    TextView dateView;

    ImageView callTypeIcon;

    ImageView infoImage;

    /**
     * The tag of this view carries the row's cursor position, and MissedCallNumberClickListener
     * reads it to find the number.
     */
    LinearLayout aboutLayout;

    LinearLayout deleteLayout;

    LinearLayout aboutContainer;

    LinearLayout deleteImageLayout;

    LinearLayout logLayout;

    View callLogView;
}
