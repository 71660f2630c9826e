/*
 * Error callback for the More Apps request; its handler is empty, so a failed request leaves the
 * list without an adapter.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MoreAppsErrorListener implements Response.ErrorListener{
    final LoadMoreAppsTask task;
	MoreAppsErrorListener(LoadMoreAppsTask task) {
		this.task=task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
			
	}

}
