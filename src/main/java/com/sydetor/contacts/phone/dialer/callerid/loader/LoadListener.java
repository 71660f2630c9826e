/*
 * Callbacks for the start and the end of a load.
 */
package com.sydetor.contacts.phone.dialer.callerid.loader;

public interface LoadListener {
	
	public void onLoadStart();
	
    
	public void onLoadFinish();
	
	
	
}
