/*
 * Contract for any object that offers a single refresh() call taking no arguments and returning
 * nothing.
 */
package com.sydetor.contacts.phone.dialer.callerid;

public interface Refreshable {
	public void refresh();
}
