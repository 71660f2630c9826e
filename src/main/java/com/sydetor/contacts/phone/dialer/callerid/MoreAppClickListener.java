/*
 * Opens a More Apps entry's link: it looks up the row's map by the position captured at bind time
 * and starts an ACTION_VIEW intent on its link value.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

class MoreAppClickListener implements View.OnClickListener {
    final MoreAppsAdapter adapter;
    final int  position;
	MoreAppClickListener(MoreAppsAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;

	}

	@Override
	public void onClick(View view) {
		adapter.currentItem = (HashMap) adapter.items.get(position);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
				.parse((String)adapter.currentItem.get(adapter.linkKey)));
		adapter.context.startActivity(browserIntent);
		
	}

}
