/*
 * Pairs a department's ID with its name, both Strings; the ID is a String here, unlike the int ID
 * of User and ExpertCollectEntity.
 */
package com.xd.telemedicine.bean;

public class DepartmentEntity {

	private String DepartmentID;

	private String DepartmentName;

	public String getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(String departmentID) {
		DepartmentID = departmentID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
}
