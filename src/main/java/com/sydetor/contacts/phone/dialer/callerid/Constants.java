/*
 * Empty holder with no members; being final, it cannot be subclassed.
 */
package com.sydetor.contacts.phone.dialer.callerid;

public final class Constants {

}
