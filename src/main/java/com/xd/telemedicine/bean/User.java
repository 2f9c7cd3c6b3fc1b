/*
 * Holds the login account's profile: an int ID, then password, photo, name, hospital, position,
 * department, disease, average grade and login notify as Strings. NoticeManager and MyVistManager
 * read getID from AppConfig's login user when they request their lists.
 */
package com.xd.telemedicine.bean;

public class User {

	/**
	 * An int: NoticeManager turns it into a String with String.valueOf, while MyVistManager passes
	 * it on as it is.
	 */
	private int ID;

	private String PassWord;

	private String Photo;

	private String DotorName;

	private String HospitalName;

	private String Position;

	private String DepartmentName;

	private String Disease;

	/**
	 * The average grade is a String, so callers parse it if they need a number.
	 */
	private String AVGGrade;

	private String LoginNotify;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getPassWord() {
		return PassWord;
	}

	public void setPassWord(String passWord) {
		PassWord = passWord;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public String getDotorName() {
		return DotorName;
	}

	public void setDotorName(String dotorName) {
		DotorName = dotorName;
	}

	public String getHospitalName() {
		return HospitalName;
	}

	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public String getDisease() {
		return Disease;
	}

	public void setDisease(String disease) {
		Disease = disease;
	}

	public String getAVGGrade() {
		return AVGGrade;
	}

	public void setAVGGrade(String aVGGrade) {
		AVGGrade = aVGGrade;
	}

	public String getLoginNotify() {
		return LoginNotify;
	}

	public void setLoginNotify(String loginNotify) {
		LoginNotify = loginNotify;
	}
}
