/*
 * Sorts SearchItems in ascending order of position; 3 comes before 5 because 3 - 5 is -2.
 * Arguments that are not SearchItems fail the cast.
 */
package com.sydetor.contacts.phone.dialer.callerid.search;

import java.util.Comparator;

// Orders search items by their original position
final class PositionComparator implements Comparator
{
	public int compare (Object item1, Object item2) 
	{
		return comparePosition((SearchItem)item1, (SearchItem)item2);
	}
	
	public int comparePosition( SearchItem it1, SearchItem it2 )
	{
		return it1.position - it2.position;
	}
}
