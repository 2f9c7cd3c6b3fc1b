/*
 * Holds payment details tied to a patient: patient ID, account number, mobile number, ID-card name
 * and number, and bank address, all Strings with plain accessors.
 */
package com.xd.telemedicine.bean;

public class PhonePayMentInfo {

	private String PatientID;

	private String AccountNo;

	private String MobileNo;

	private String IDCardName;

	/**
	 * A String, so leading zeros survive exactly as given; nothing here checks its format.
	 */
	private String IDCardNo;

	private String BankAddress;

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}

	public String getAccountNo() {
		return AccountNo;
	}

	public void setAccountNo(String accountNo) {
		AccountNo = accountNo;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getIDCardName() {
		return IDCardName;
	}

	public void setIDCardName(String iDCardName) {
		IDCardName = iDCardName;
	}

	public String getIDCardNo() {
		return IDCardNo;
	}

	public void setIDCardNo(String iDCardNo) {
		IDCardNo = iDCardNo;
	}

	public String getBankAddress() {
		return BankAddress;
	}

	public void setBankAddress(String bankAddress) {
		BankAddress = bankAddress;
	}
}
