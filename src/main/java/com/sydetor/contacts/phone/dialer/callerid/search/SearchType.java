/*
 * Match kinds for a SearchItem; new items start as SearchByNull.
 */
package com.sydetor.contacts.phone.dialer.callerid.search;

public enum SearchType
{
	SearchByNull,
	SearchByName,
	SearchByPhoneNumber;
}
