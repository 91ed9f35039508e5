/*
 * Holds one operator's summary row as strings: operator, pending, failed and successful amounts,
 * profit and a logo value. All start empty rather than null, and because the amounts are text, any
 * arithmetic needs them parsed first. Each same-named setter only overwrites its own field.
 */
package com.ixlaren.info;

public class Info_Summary {
	public String OPERATOR="";
	public String Pending_AMOUNT="";
	public String Fail_AMOUNT="";
	public String Success_AMOUNT="";
	public String PROFIT="";
	public String LOGO="";
	
	public void OPERATOR(String OPERATOR)
	{
		this.OPERATOR=OPERATOR;
	}
	
	public void Pending_AMOUNT(String Pending_AMOUNT)
	{
		this.Pending_AMOUNT=Pending_AMOUNT;
	}
	
	public void Fail_AMOUNT(String Fail_AMOUNT)
	{
		this.Fail_AMOUNT=Fail_AMOUNT;
	}
	
	public void Success_AMOUNT(String Success_AMOUNT)
	{
		this.Success_AMOUNT=Success_AMOUNT;
	}
	
	public void PROFIT(String PROFIT)
	{
		this.PROFIT=PROFIT;
	}
	
	public void LOGO(String LOGO)
	{
		this.LOGO=LOGO;
	}
	

}
