/*
 * Starts the More Apps fetch for MoreApps: shows a progress dialog, then queues a Volley request
 * whose response and error listeners fill the activity's list. doInBackground only queues the
 * request, so the dialog closes as soon as it is queued, not when the response arrives.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

class LoadMoreAppsTask extends AsyncTask<Void, Void, Void> {
    final MoreApps activity;
	LoadMoreAppsTask(MoreApps activity) {
		super();
		this.activity=activity;
	}

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity,android.R.style.Theme_Material_Light_Dialog_Alert);
        activity.progressDialog.setTitle("Get More Apps");
        activity.progressDialog.setMessage("Loading...");
        activity.progressDialog.setIndeterminate(false);

        activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
    	activity.requestQueue = Volley.newRequestQueue(this.activity
                .getApplicationContext());
    	// method 1 is a POST request
    	JsonObjectRequest request = new JsonObjectRequest(1,activity.url,
                new MoreAppsResponseListener(this), new MoreAppsErrorListener(this));
    	// Volley sends the request on its own threads and delivers the result to the listeners on
    	// the main thread.
    	activity.requestQueue.add(request);
return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        activity.progressDialog.dismiss();
    }
}
