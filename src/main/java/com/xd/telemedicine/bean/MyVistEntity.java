/*
 * Serializable bean for one follow-up visit record that holds every value as a String: the record
 * and diagnose-order IDs, patient, illness, expert and doctor details, and the confirm, in and
 * plan times. MyVistManager reads getID of the last held record as the cursor for the next page,
 * so that field decides which page is requested next. Getters and setters pass references through
 * with no checks.
 */
package com.xd.telemedicine.bean;

import java.io.Serializable;

public class MyVistEntity implements Serializable {

	/**
	 * Fixed so that Java serialization uses this value instead of one derived from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The page cursor MyVistManager sends when loading more: if the last held record has ID "57",
	 * the next request carries "57".
	 */
	private String ID;

	/**
	 * Links the visit to a diagnose order, a field AssessListEntity does not have.
	 */
	private String DiagnoseOrderID;

	private String PatientID;

	/**
	 * The patient fields, age and sex included, are Strings left for callers to format.
	 */
	private String PatientName;

	private String PatientSex;

	private String PatientAge;

	private String PatientPhoto;

	private String Illness;

	/**
	 * The expert fields include a department; the doctor fields below have none.
	 */
	private String ExpertName;

	private String ExpertPhoto;

	private String ExpertHospital;

	private String ExpertDepartment;

	private String DoctorName;

	private String DoctorPhoto;

	private String DoctorHospital;

	/**
	 * The times are Strings and are not parsed here; unlike AssessListEntity there is no BookTime,
	 * grade, evaluation or Finish.
	 */
	private String ConfirmTime;

	private String InDate;

	private String PlanTime;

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

	public String getPatientID() {
		return PatientID;
	}

	public void setPatientID(String patientID) {
		PatientID = patientID;
	}

	public String getPatientName() {
		return PatientName;
	}

	public void setPatientName(String patientName) {
		PatientName = patientName;
	}

	public String getPatientSex() {
		return PatientSex;
	}

	public void setPatientSex(String patientSex) {
		PatientSex = patientSex;
	}

	public String getPatientAge() {
		return PatientAge;
	}

	public void setPatientAge(String patientAge) {
		PatientAge = patientAge;
	}

	public String getPatientPhoto() {
		return PatientPhoto;
	}

	public void setPatientPhoto(String patientPhoto) {
		PatientPhoto = patientPhoto;
	}

	public String getIllness() {
		return Illness;
	}

	public void setIllness(String illness) {
		Illness = illness;
	}

	public String getExpertName() {
		return ExpertName;
	}

	public void setExpertName(String expertName) {
		ExpertName = expertName;
	}

	public String getExpertPhoto() {
		return ExpertPhoto;
	}

	public void setExpertPhoto(String expertPhoto) {
		ExpertPhoto = expertPhoto;
	}

	public String getExpertHospital() {
		return ExpertHospital;
	}

	public void setExpertHospital(String expertHospital) {
		ExpertHospital = expertHospital;
	}

	public String getExpertDepartment() {
		return ExpertDepartment;
	}

	public void setExpertDepartment(String expertDepartment) {
		ExpertDepartment = expertDepartment;
	}

	public String getDoctorName() {
		return DoctorName;
	}

	public void setDoctorName(String doctorName) {
		DoctorName = doctorName;
	}

	public String getDoctorPhoto() {
		return DoctorPhoto;
	}

	public void setDoctorPhoto(String doctorPhoto) {
		DoctorPhoto = doctorPhoto;
	}

	public String getDoctorHospital() {
		return DoctorHospital;
	}

	public void setDoctorHospital(String doctorHospital) {
		DoctorHospital = doctorHospital;
	}

	public String getConfirmTime() {
		return ConfirmTime;
	}

	public void setConfirmTime(String confirmTime) {
		ConfirmTime = confirmTime;
	}

	public String getInDate() {
		return InDate;
	}

	public void setInDate(String inDate) {
		InDate = inDate;
	}

	public String getPlanTime() {
		return PlanTime;
	}

	public void setPlanTime(String planTime) {
		PlanTime = planTime;
	}
}
