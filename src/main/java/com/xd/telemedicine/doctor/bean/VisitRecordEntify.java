/*
 * One visit record, the element type that DoctorService.getVisitRecord parses its reply into. All
 * four fields are Strings, so DiagnoseOrderID is text here while MedicalRecordEntify holds it as
 * an int.
 */
package com.xd.telemedicine.doctor.bean;

/**
 * 访视记录实体类
 * 
 */
public class VisitRecordEntify {

	private String ID;

	private String DiagnoseOrderID;

	private String VisitResult;

	private String VisitTime;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getDiagnoseOrderID() {
		return DiagnoseOrderID;
	}

	

	public void setDiagnoseOrderID(String diagnoseOrderID) {
		DiagnoseOrderID = diagnoseOrderID;
	}

	public String getVisitResult() {
		return VisitResult;
	}

	public void setVisitResult(String visitResult) {
		VisitResult = visitResult;
	}

	public String getVisitTime() {
		return VisitTime;
	}

	public void setVisitTime(String visitTime) {
		VisitTime = visitTime;
	}

}
