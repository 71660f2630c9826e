/*
 * Checked exception for a failed reflective telephony call; its message is the name of the method
 * that was tried.
 */
package com.sydetor.contacts.phone.dialer.callerid;

class TelephonyLookupException extends Exception {
	private final long versionStamp = -996812356902545308L;
	final NotificationAccessHelper helper;

	public TelephonyLookupException(NotificationAccessHelper helper,
			String name) {
		super(name);
		this.helper = helper;
	}
}
