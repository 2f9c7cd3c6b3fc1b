/*
 * Holds contact details: address, name, web site, email and phone number, all Strings, each stored
 * and returned unchanged.
 */
package com.xd.telemedicine.bean;

public class ContactUs {

	private String Address;

	private String Name;

	/**
	 * Plain text; nothing here checks the format of the site, email or phone.
	 */
	private String WebSite;

	private String Email;

	private String PhoneNum;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getWebSite() {
		return WebSite;
	}

	public void setWebSite(String webSite) {
		WebSite = webSite;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getPhoneNum() {
		return PhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		PhoneNum = phoneNum;
	}
}
