/*
 * Holds the views of one group row so that ShortcutGroupAdapter can reuse recycled rows without
 * finding the views again. The constructor looks up the title, icon, add button and divider in the
 * inflated row and applies theme colors and drawables from the adapter's ThemeResourceLoader and
 * resources. Those adapter fields must therefore be set before the first row is built.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GroupRowViewHolder {
	final ShortcutGroupAdapter adapter;
	TextView titleView;
	ImageView iconView;
	Button addButton;
	View dividerView;

	public GroupRowViewHolder(ShortcutGroupAdapter adapter, View v) {
		this.adapter = adapter;
		this.titleView = (TextView) v.findViewById(R.id.textView1);
		this.titleView.setTextColor(this.adapter.themeHelper.getColorValue(
				"common_text_color", adapter.resources));
		this.iconView = (ImageView) v
				.findViewById(R.id.group_shortcut_image);
		this.iconView.setImageDrawable(this.adapter.themeHelper
				.getDrawableValue("group_shortcut", adapter.resources));
		this.addButton = (Button) v.findViewById(R.id.group_shortcut_btn);
		this.addButton.setBackground(this.adapter.themeHelper
				.getDrawableValue("icon_creater_add_button", adapter.resources));
		this.dividerView = v.findViewById(R.id.group_shortcut_divider);
		this.dividerView
				.setBackgroundColor(this.adapter.themeHelper.getColorValue(
						"divider_color", adapter.resources));
	}
}
