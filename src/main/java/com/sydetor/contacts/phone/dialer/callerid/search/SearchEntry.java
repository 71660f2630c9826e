/*
 * Plain holder for a name and a phone number; both stay null until their setters run.
 */
package com.sydetor.contacts.phone.dialer.callerid.search;

public class SearchEntry 
{

    private String	name;
    private String phoneNumber;
	

    
    public String getName() {
		return name;
	}
    

   
	public void setName(String name) {
		
		this.name = name;
	}
	

	
	public SearchEntry() {
	}
	
    
	public String getPhoneNumber() {
		return phoneNumber;
	}


	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
}
