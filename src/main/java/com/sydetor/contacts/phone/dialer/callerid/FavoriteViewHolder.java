/*
 * Holds the views of one favorite row. FavoriteDeleteClickListener reads the tags on nameView and
 * positionTagView and animates rowLayout through this holder.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FavoriteViewHolder {

    View root;
    TextView nameView;
    TextView numberView;
    ImageView photoView;
    ImageView iconView;
    LinearLayout positionTagView;
    LinearLayout rowLayout;
    LinearLayout deleteLayout;
    LinearLayout extraLayout;
    LinearLayout actionLayout;
}
