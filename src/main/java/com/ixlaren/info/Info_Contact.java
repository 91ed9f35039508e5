/*
 * Holds one contact's name and number as strings, both empty until their same-named setters
 * overwrite them.
 */
package com.ixlaren.info;

public class Info_Contact {
	
	public String contactname="";
	public String contactno="";
	
	public void contactname(String contactname)
	{
		this.contactname=contactname;
	}
	
	public void contactno(String contactno)
	{
		this.contactno=contactno;
	}

}
