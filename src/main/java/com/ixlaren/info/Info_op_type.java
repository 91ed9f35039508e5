/*
 * Holds an operator type as an int id (zero by default) plus value and name strings; op_name has
 * no setter.
 */
package com.ixlaren.info;

public class Info_op_type {

	public int op_id;
	public String op_val="";
	public String op_name = "";

	public void op_id(int op_id) {
		this.op_id = op_id;
	}

	public void op_val(String op_val) {
		this.op_val = op_val;
	}

}
