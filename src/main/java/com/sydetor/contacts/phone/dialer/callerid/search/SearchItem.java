/*
 * Extends a name-and-number entry with search state. That state is a PinyinSearchUnit built from
 * the name, a match type, a reusable text buffer and a position. The constructor starts every item
 * as SearchByNull, with an empty buffer, position -1 and mode 0.
 */
package com.sydetor.contacts.phone.dialer.callerid.search;

import com.t9search.model.PinyinSearchUnit;

import java.util.Comparator;

public class SearchItem extends SearchEntry 
{
	private PinyinSearchUnit pinyinUnit;
	
	private SearchType searchType;
	
	// 匹配关键字
	private StringBuffer searchText;	
	
	// 匹配的结果原始位置
	int position; 
    private int mode;
    
    /**
     * PositionComparator reads the package-visible position field directly.
     */
    public static Comparator positionComparator = new PositionComparator();

    
    public PinyinSearchUnit getPinyinUnit() {
		return pinyinUnit;
	}

	public void setPinyinUnit(PinyinSearchUnit pinyinUnit) {
		this.pinyinUnit = pinyinUnit;
	}


	public void setSearchType(SearchType type) 
	{
		searchType = type;
	}

	public StringBuffer getSearchText() {
		return searchText;
	}
	
	/**
	 * Replaces the buffer's contents in place, keeping the same StringBuffer object that
	 * getSearchText returns. Null text appends the four characters null.
	 */
	public void setSearchText(String text) {
		searchText.delete(0, searchText.length());
		searchText.append(text);
	}
	
	public void clearSearchText( ) {
		searchText.delete(0, searchText.length());
	}



	public void setPosition(int pos) {
		position = pos;
	}

	
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The name to show for a match: the contact's name, or its number when it has none.
	 */
	public String getDisplayName() {
		String name = getName();
		return (name == null || name.length() == 0) ? getPhoneNumber() : name;
	}

	
	public SearchItem(String name, String phoneNumber) {
		super();

		setName(name);
        setPhoneNumber(phoneNumber);
        
		setPinyinUnit(new PinyinSearchUnit(name));
		
		setSearchType(SearchType.SearchByNull);
		searchText = new StringBuffer();
		searchText.delete(0, searchText.length());
		setPosition(-1);		
		setMode(0);
	}
 
}
