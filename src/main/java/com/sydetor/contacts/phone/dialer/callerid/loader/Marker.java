/*
 * Declares no members, so implementing it only tags a type.
 */
package com.sydetor.contacts.phone.dialer.callerid.loader;

public interface Marker {
}
