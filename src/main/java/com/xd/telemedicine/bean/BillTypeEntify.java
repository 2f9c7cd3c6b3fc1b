/*
 * Pairs a bill type's ID with its name, both Strings, with a getter and a setter each.
 */
package com.xd.telemedicine.bean;

public class BillTypeEntify {

	private String ID;

	private String BillTypeName;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getBillTypeName() {
		return BillTypeName;
	}

	public void setBillTypeName(String billTypeName) {
		BillTypeName = billTypeName;
	}
}
