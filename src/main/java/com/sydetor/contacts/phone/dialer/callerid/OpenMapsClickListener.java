/*
 * Shows the given query in Google Maps. If no installed app handles the request, it shows a toast
 * instead.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class OpenMapsClickListener implements View.OnClickListener
{
	private final ContactDetailFragment fragment;
	private final String query;

	OpenMapsClickListener(ContactDetailFragment cDetailFragment, String query)
	{
		this.fragment = cDetailFragment;
		this.query =query;
	}

	public void onClick(View v)
	{
		// The query is URL-encoded into a geo URI, so "1 Main St" becomes q=1%20Main%20St.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q="+Uri.encode(query)));
		i.setPackage("com.google.android.apps.maps");
		// Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
		// throws when no app can handle the intent.
		if (i.resolveActivity(fragment.getActivity().getPackageManager()) != null)
		{fragment.getActivity().startActivity(i);}
		else
		{Toast.makeText(fragment.getActivity(), "No Application Available on device to perform this Action", Toast.LENGTH_SHORT).show();}
	}
}
