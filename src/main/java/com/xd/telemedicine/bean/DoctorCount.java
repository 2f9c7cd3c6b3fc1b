/*
 * Holds two counts, Case and DiagnoseNum, as Strings; setCase takes caseNum because case is a Java
 * keyword.
 */
package com.xd.telemedicine.bean;

public class DoctorCount {

	private String Case;

	private String DiagnoseNum;

	public String getCase() {
		return Case;
	}

	public void setCase(String caseNum) {
		Case = caseNum;
	}

	public String getDiagnoseNum() {
		return DiagnoseNum;
	}

	public void setDiagnoseNum(String diagnoseNum) {
		DiagnoseNum = diagnoseNum;
	}
}
