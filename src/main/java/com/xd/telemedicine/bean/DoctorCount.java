package com.xd.telemedicine.bean;

/**
 * 医生任务数量：Case 待诊疗数，DiagnoseNum 待上传数
 * 
 */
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
