package com.xd.telemedicine.bean;

import java.util.List;

/**
 * 诊疗申请（病历文字与图片）
 * 
 */
public class CureApplyEntity {

	private String ID;

	private String PatientID;

	private String DiagnoseOrderID;

	private String Content;

	private List<String> Images;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}

	public String getDiagnoseOrderID() {
		return DiagnoseOrderID;
	}

	public void setDiagnoseOrderID(String diagnoseOrderID) {
		DiagnoseOrderID = diagnoseOrderID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public List<String> getImages() {
		return Images;
	}

	public void setImages(List<String> images) {
		Images = images;
	}
}
