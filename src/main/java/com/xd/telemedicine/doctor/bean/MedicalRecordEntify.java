/*
 * Holds the medical record that DoctorService.addMedicalRecord parses from its reply: the
 * DiagnoseOrderID, a record ID exposed through getId and setId, and the text Content.
 */
package com.xd.telemedicine.doctor.bean;

/**
 * 病历实体类（从服务器接收诊疗ID）
 * 
 */
public class MedicalRecordEntify {

	private int DiagnoseOrderID;
	private int ID;
	private String Content;

	public int getDiagnoseOrderID() {
		return DiagnoseOrderID;
	}

	public void setDiagnoseOrderID(int diagnoseOrderID) {
		DiagnoseOrderID = diagnoseOrderID;
	}

	public int getId() {
		return ID;
	}

	public void setId(int id) {
		ID = id;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

}
