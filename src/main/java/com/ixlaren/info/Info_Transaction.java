/*
 * Holds one transaction row entirely as strings: login id, reload number, operator and its logo,
 * amount, deliverable amount, status, and inserted and updated times. Every field starts empty
 * rather than null, and each setter named after a field overwrites only that field.
 */
package com.ixlaren.info;

public class Info_Transaction {

	public String LOGINID = "";
	public String RELOADNO = "";
	public String OPERATOR = "";
	public String AMOUNT = "";
	public String USERDELIVERABLEAMOUNT = "";
	public String OPERATORLOGO = "";
	public String STATUS = "";
	/**
	 * Times are plain text, so their format is whatever the setter was given; nothing here parses
	 * or orders them.
	 */
	public String UPDATEDTIME = "";
	public String INSERTEDTIME = "";

	public void LOGINID(String LOGINID) {
		this.LOGINID = LOGINID;
	}

	public void RELOADNO(String RELOADNO) {
		this.RELOADNO = RELOADNO;
	}

	public void OPERATOR(String OPERATOR) {
		this.OPERATOR = OPERATOR;
	}

	public void AMOUNT(String AMOUNT) {
		this.AMOUNT = AMOUNT;
	}

	public void USERDELIVERABLEAMOUNT(String USERDELIVERABLEAMOUNT) {
		this.USERDELIVERABLEAMOUNT = USERDELIVERABLEAMOUNT;
	}

	public void OPERATORLOGO(String OPERATORLOGO) {
		this.OPERATORLOGO = OPERATORLOGO;
	}

	public void STATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public void UPDATEDTIME(String UPDATEDTIME) {
		this.UPDATEDTIME = UPDATEDTIME;
	}
	
	public void INSERTEDTIME(String INSERTEDTIME) {
		this.INSERTEDTIME = INSERTEDTIME;
	}

}
