/*
 * Shows a list of other apps loaded from an address that can be configured. onCreate reads the
 * address and starts the load. The task, its response listener and the adapter then work through
 * this activity's shared fields: url, requestQueue, progressDialog, listView, apps and
 * packageName.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The more-apps list. LoadMoreAppsTask POSTs to url with Volley; MoreAppsResponseListener fills
 * apps from the answer, leaving out this app's own package, and binds them to listView through
 * MoreAppsAdapter. The address is the "settings" value "more_apps_url", by default the
 * more_apps_url string.
 */
public class MoreApps extends Activity {
    String url;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    ListView listView;
    MoreAppsAdapter adapter;
    ArrayList<HashMap<String, String>> apps = new ArrayList<HashMap<String, String>>();
    String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps);
        packageName = getPackageName();
        // A saved "more_apps_url" value takes priority, and the bundled string is used only when
        // none has been saved.
        url = getSharedPreferences("settings", MODE_PRIVATE).getString("more_apps_url", getString(R.string.more_apps_url));
        findViewById(R.id.moreapps_back).setOnClickListener(new FinishClickListener(this));
        new LoadMoreAppsTask(this).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.myslideoutright);
    }

    @Override
    protected void onDestroy() {
        // The queue and the adapter may still be null if loading never got that far, so each is
        // checked before it is stopped or released.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (adapter != null) {
            adapter.releaseResources();
        }
        super.onDestroy();
    }
}
