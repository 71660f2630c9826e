/*
 * List adapter for the More Apps screen: each row shows an entry's name and subtitle, colored from
 * the theme, and loads its icon through a LoadIconTask. Entries are maps keyed by name, link, icon
 * and subtitle, the same keys MoreAppsResponseListener fills.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreAppsAdapter extends BaseAdapter{

LayoutInflater inflater;
ArrayList items;
/**
 * Shared by getView and MoreAppClickListener; holds whichever entry was bound or clicked last.
 */
HashMap currentItem =new HashMap();
Context context;
/**
 * These view fields point at the most recently built row only; each getView call overwrites them.
 */
ImageView  iconView;
View divider;
TextView subtitleView;
TextView nameView;
ThemeResourceLoader themeHelper;
 
Resources resources;

//these variables store the key from which data is pulled from hashmap

String nameKey = "name";
String linkKey = "link";
String iconKey = "icon";
String subtitleKey = "subtitle";

public MoreAppsAdapter(Context context, ArrayList items) {
    super();
    this.context = context;
    this.items = items;
    this.themeHelper = new ThemeResourceLoader(context);
    this.resources = this.themeHelper.getThemeResources();
}
@Override
public int getCount() {
    return this.items.size();
}
@Override
public Object getItem(int a) {
    return null;
}
@Override
public long getItemId(int a) {
    return 0;
}
@Override
public View getView(final int position, View convertView, ViewGroup parent) {

    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View x;
    // convertView is not reused, so every call inflates a new row and starts a new icon download.
    x=inflater.inflate(R.layout.moreapps_list_item,parent,false);

    currentItem = (HashMap) items.get(position);
    
    nameView = (TextView) x.findViewById(R.id.name);
    // Colors are looked up by name in the theme resources loaded in the constructor.
    nameView.setTextColor(themeHelper.getColorValue("more_app_txt", resources));
    subtitleView = (TextView) x.findViewById(R.id.subtitle);
    subtitleView.setTextColor(themeHelper.getColorValue("more_app_subtext", resources));
    divider=x.findViewById(R.id.blackV);
    divider.setBackgroundColor(themeHelper.getColorValue("divider_color", resources));
    iconView= (ImageView) x.findViewById(R.id.icon);

    nameView.setText((CharSequence)currentItem.get(nameKey));
    subtitleView.setText((CharSequence)currentItem.get(subtitleKey));
    
    new LoadIconTask(this,iconView).execute((String)currentItem.get(iconKey));
    
    x.setOnClickListener(new MoreAppClickListener(this, position));
    return x;
}

/**
 * Drops the context and theme references and clears the icon of the most recently built row only.
 */
public void releaseResources(){
	try{
		context = null;
		themeHelper.resetCache();
		themeHelper = null;
		resources = null;
		iconView.setImageBitmap(null);
	}
	catch(Exception e){
		//dont worry about anything
	}
}



}
