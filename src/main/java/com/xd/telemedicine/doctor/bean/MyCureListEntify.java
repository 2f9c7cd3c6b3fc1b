/*
 * Carries one entry of the doctor's treatment list; DoctorCureService.getDoctorCureList asks
 * fastjson to parse its reply into a List of these. Every field is a String, patient and expert
 * ages included, and has a plain getter and setter. No field is parsed or checked here, and any
 * field left unset stays null.
 */
package com.xd.telemedicine.doctor.bean;

/**
 * 我的诊疗列表实体类
 * 
 */

public class MyCureListEntify {

	private String PatientPhoto;

	public String getPatientPhoto() {
		return PatientPhoto;
	}

	public void setPatientPhoto(String patientPhoto) {
		PatientPhoto = patientPhoto;
	}

	/**
	 * Kept as text although getDoctorCureList takes its id as an int, so a caller that feeds this
	 * value into that request must convert it first.
	 */
	private String ID;

	private String PatientID;

	private String PatientName;

	private String PatientSex;

	/**
	 * Held as a String, so the age arrives unparsed and any code that compares or sorts ages must
	 * convert it.
	 */
	private String PatientAge;

	private String ExpertPosition;

	private String ExpertHospitalName;

	private String ExpertAge;

	private String ExpertID;

	private String ExpertName;

	/**
	 * PlanTime and BeginTime stay the raw strings received; this class does no date parsing.
	 */
	private String PlanTime;

	private String BeginTime;
	
	private String DoctorPhoto;

	private String ExpertPhoto;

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

	public String getExpertPosition() {
		return ExpertPosition;
	}

	public void setExpertPosition(String expertPosition) {
		ExpertPosition = expertPosition;
	}

	public String getExpertHospitalName() {
		return ExpertHospitalName;
	}

	public void setExpertHospitalName(String expertHospitalName) {
		ExpertHospitalName = expertHospitalName;
	}

	public String getExpertAge() {
		return ExpertAge;
	}

	public void setExpertAge(String expertAge) {
		ExpertAge = expertAge;
	}

	public String getExpertID() {
		return ExpertID;
	}

	public void setExpertID(String expertID) {
		ExpertID = expertID;
	}

	public String getExpertName() {
		return ExpertName;
	}

	public void setExpertName(String expertName) {
		ExpertName = expertName;
	}

	public String getPlanTime() {
		return PlanTime;
	}

	public void setPlanTime(String planTime) {
		PlanTime = planTime;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}

	public String getDoctorPhoto() {
		return DoctorPhoto;
	}

	public void setDoctorPhoto(String doctorPhoto) {
		DoctorPhoto = doctorPhoto;
	}

	public String getExpertPhoto() {
		return ExpertPhoto;
	}

	public void setExpertPhoto(String expertPhoto) {
		ExpertPhoto = expertPhoto;
	}

	
}
