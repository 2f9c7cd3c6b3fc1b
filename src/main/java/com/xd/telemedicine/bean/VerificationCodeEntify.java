/*
 * Pairs a phone number with a code, both Strings, each with a plain getter and setter.
 */
package com.xd.telemedicine.bean;

public class VerificationCodeEntify {

	private String PhoneNum;

	private String Code;

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}
}
