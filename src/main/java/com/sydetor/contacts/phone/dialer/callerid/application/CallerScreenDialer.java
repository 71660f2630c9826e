/*
 * Application subclass whose startup does nothing beyond the base class setup.
 */
package com.sydetor.contacts.phone.dialer.callerid.application;

import android.app.Application;

public class CallerScreenDialer extends Application {


	@Override
	public void onCreate() {
		super.onCreate();

	}
	


}
