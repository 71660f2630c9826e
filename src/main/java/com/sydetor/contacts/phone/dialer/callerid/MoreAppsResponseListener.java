package com.sydetor.contacts.phone.dialer.callerid;

import android.widget.ListView;

import com.android.volley.Response;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success callback: fills activity.apps from the "Application" array, then binds the list view.
 */
class MoreAppsResponseListener implements Response.Listener {
    final LoadMoreAppsTask task;
	MoreAppsResponseListener(LoadMoreAppsTask task) {
		this.task=task;
	}

	@Override
	public void onResponse(Object response) {
		parseApps((JSONObject) response);
	}
	
	//called while volley request is successful
		public void parseApps(JSONObject response){
			try {
				// A missing "Application" key or field throws JSONException and ends the loop.
				// Entries already added stay in apps, but the list is never bound.
				JSONArray jsonArray = response.getJSONArray("Application");
				for(int i = 0; i < jsonArray.length(); i++){
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					
					HashMap<String,String> maps=new HashMap<String,String>();  //create a new object for each iteration throuh loop
					
					// Comparison ignores case.
					if(!task.activity.packageName.equalsIgnoreCase(jsonObject.getString("package"))){
			
					maps.put("name",jsonObject.getString("name"));
					maps.put("link",jsonObject.getString("link"));
					maps.put("icon", jsonObject.getString("icon"));
					maps.put("subtitle", jsonObject.getString("subtitle"));
					
					//add the current app to the list, skipping this app itself
					task.activity.apps.add(maps);
					}
			
				}//End of for loop

				// apps is appended to, never cleared, so a second response adds its entries again.
				task.activity.listView = (ListView) task.activity.findViewById(R.id.listview);
				task.activity.adapter  = new MoreAppsAdapter(task.activity, task.activity.apps);

				task.activity.listView.setAdapter(task.activity.adapter);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	
}
