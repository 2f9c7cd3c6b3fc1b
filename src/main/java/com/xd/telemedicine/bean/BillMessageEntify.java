/*
 * Plain holder for a bill request: ID, user name, phone number, bill type, address and bill title,
 * all Strings, with one getter and one setter per field and no checks.
 */
package com.xd.telemedicine.bean;

public class BillMessageEntify {

	private String ID;

	private String UserName;

	private String PhoneNum;

	/**
	 * A String here; nothing in this class ties it to the ID or name held by BillTypeEntify.
	 */
	private String BillType;

	private String Address;

	private String BillTitle;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public String getBillType() {
		return BillType;
	}

	public void setBillType(String billType) {
		BillType = billType;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getBillTitle() {
		return BillTitle;
	}

	public void setBillTitle(String billTitle) {
		BillTitle = billTitle;
	}
}
