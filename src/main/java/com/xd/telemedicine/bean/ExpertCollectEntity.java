/*
 * Holds one expert entry: an int ID plus the expert's name, photo, hospital, department, position
 * and introduction as Strings. Getters return the fields and setters store their arguments with no
 * checks.
 */
package com.xd.telemedicine.bean;

public class ExpertCollectEntity {

	/**
	 * An int, so it is 0 until set, unlike the String IDs of most other beans here, which start as
	 * null.
	 */
	private int ID;

	private String ExpertName;

	private String Photo;

	private String HospitalName;

	private String DepartmentName;

	private String Position;

	private String Introduction;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getExpertName() {
		return ExpertName;
	}

	public void setExpertName(String expertName) {
		ExpertName = expertName;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public String getHospitalName() {
		return HospitalName;
	}

	public void setHospitalName(String hospitalName) {
		HospitalName = hospitalName;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}
}
