/*
 * Holds the views of one call log row so they are looked up once per row view. rowLayout's tag
 * carries the row's cursor position, which the click listeners read back as an Integer.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder for call log list items
 */
class CallLogViewHolder {
    LinearLayout rowLayout;
    LinearLayout swipeLayout;
    LinearLayout optionLayout;
    LinearLayout titleLayout;
    View dividerLine;
    ImageView contactPhoto;
    LinearLayout detailLayout;
    ImageView callTypeIcon;
    TextView nameText;
    TextView numberText;
    TextView dateText;
}
