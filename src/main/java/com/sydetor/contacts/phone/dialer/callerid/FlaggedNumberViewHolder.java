/*
 * Caches one flagged-number row's child views plus the owning fragment, so binds skip repeated
 * view lookups. The adapter fills it in newView, and the delete and add-contact listeners read the
 * row position from infoImage's tag.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View cache built in newView and stored as the row's tag; bindView only reads from it.
 */
class FlaggedNumberViewHolder {
	final FlaggedNumbersFragment fragment;
	TextView nameView;
	TextView numberView;
	TextView dateView;
	ImageView callTypeImage;
	LinearLayout aboutLayout;
	LinearLayout deleteLayout;
	LinearLayout aboutInnerLayout;
	LinearLayout deleteImageLayout;
	ImageView infoImage;
	LinearLayout logViewLayout;
	View callLogView;

	FlaggedNumberViewHolder(FlaggedNumbersFragment fragment) {
		this.fragment = fragment;
	}
}
