/*
 * List adapter for contact groups, each of which can be pinned to the home screen. names and
 * groupIds are parallel lists indexed by row position. getView binds a row through
 * GroupRowViewHolder and attaches a GroupShortcutClickListener that calls back into
 * installShortcut. The theme loader and resources set in the constructor are read by every new
 * holder. release clears them along with both lists, after which getCount reports zero.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShortcutGroupAdapter extends BaseAdapter {
	ArrayList groupIds;
	ArrayList names;
	Context context;
	Resources resources;
	ThemeResourceLoader themeHelper;
	LayoutInflater inflater;

	public ShortcutGroupAdapter(ArrayList names, ArrayList ids, Context context) {
		this.names = names;
		this.groupIds = ids;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.themeHelper = new ThemeResourceLoader(context);
		this.resources = this.themeHelper.getThemeResources();
	}

	@Override
	public int getCount() {
		return this.names.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupRowViewHolder holder;
		// A recycled row already carries its holder as its tag, so only new rows are inflated and
		// themed; the listener is replaced on every bind because a reused row can show a different
		// position.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.icon_creater_grouplist_each_view, parent, false);
			holder = new GroupRowViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupRowViewHolder) convertView.getTag();
		}
		holder.titleView.setText((CharSequence) this.names.get(position));
		holder.addButton.setOnClickListener(new GroupShortcutClickListener(
				this, position));
		return convertView;
	}

	/**
	 * Builds the launcher install-shortcut broadcast: the inner intent reopens Starting_Activity
	 * with GoTo and the group index as extras, and the outer intent carries it together with the
	 * name and the icon.
	 */
	final void installShortcut(String name, int flag_icon, int index,
			Bitmap icon) {
		Intent intent = new Intent(this.context.getApplicationContext(),
				Starting_Activity.class);
		intent.putExtra("GoTo", "GoToContacts");
		intent.putExtra("ShortcutGroup", index);
		intent.setAction("android.intent.action.MAIN");
		Intent add = new Intent();
		add.putExtra("android.intent.extra.shortcut.INTENT", intent);
		add.putExtra("android.intent.extra.shortcut.NAME", name);
		if (icon != null) {
			// An icon no larger than 256 by 256 is sent as the resource flag_icon rather than as
			// the bitmap itself; a larger one, say 512 by 384, is scaled to exactly 256 by 256 and
			// sent as a bitmap extra. A null icon adds no icon extra.
			if (icon.getWidth() <= 256 && icon.getHeight() <= 256) {
				add.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
						Intent.ShortcutIconResource.fromContext(
								this.context.getApplicationContext(), flag_icon));
			} else {
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				Bitmap out = Bitmap.createScaledBitmap(icon, 256, 256, true);
				out.compress(Bitmap.CompressFormat.JPEG, 100, bs);
				add.putExtra("android.intent.extra.shortcut.ICON", out);
			}
		}
		add.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		this.context.getApplicationContext().sendBroadcast(add);
		Toast.makeText(this.context,
				"\"" + name + "\" Shortcut is added to home screen.", 0)
				.show();
	}

	public void release() {
		try {
			this.context = null;
			this.themeHelper.resetCache();
			this.themeHelper = null;
			this.resources = null;
			this.groupIds.clear();
			this.names.clear();
		} catch (Exception e) {
		}
	}
}
