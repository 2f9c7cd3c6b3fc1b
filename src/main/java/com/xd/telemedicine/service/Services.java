/*
 * Relative server paths, one per endpoint; WebService.post appends each to the service_url string
 * resource to form the full address, and the service classes pass these constants as their url
 * argument.
 */
package com.xd.telemedicine.service;

public interface Services {

	String USER_VERIFY = "User/RequestVerify";

	String USER_REGIST = "User/Regist";

	String USER_LOGIN = "User/Login";

	String USER_CHECK_PHONE = "User/CheckPhoneNum";

	String USER_CHANGE_PASSWORD = "User/ChangePassword";

	/**
	 * Doctors change their password through this path and other users through
	 * USER_CHANGE_PASSWORD; UserService picks between them by method, not by a flag.
	 */
	String DOCTOR_CHANGE_PASSWORD = "Doctor/ChangePassword";

	String USER_RETRIEVE_PASSWORD = "User/RetrievePassword";

	String BILL_MESSAGE = "User/GetBillMessage";

	String CHANGE_BILL_MESSAGE = "User/ChangeBillMessage";

	String BILL_TYPE = "User/GetBillType";

	String CHANGE_PERSON_DATA = "User/ChangePersonData";

	String GET_BANK_CARD = "User/GetBandCardInfo";

	String SAVE_BANK_CARD = "User/SaveBandCardInfo";

	String LEGAL_DISCLAIMER = "User/GetLegalDisclaimer";

	String CONTACT_US = "User/ContactUs";

	String EXPERT_ONLINE = "Expert/Online";

	/**
	 * Used by LoginService for the doctor sign-in and sign-out requests, apart from the USER_LOGIN
	 * path that UserService.login posts to.
	 */
	String DOCTOR_LOGIN = "Doctor/Login";

	String DOCTOR_LOGOUT = "Doctor/Logout";

	String TASK_COUNT = "Count/TaskCount";

	String DOCTOR_COUNT = "Count/DoctorCount";

	String ADVERT_IMAGE = "Advert/GetAdvertImage";

	String DEPARTMENT_LIST = "Department/GetDepartments";

	String EXPERT_LIST = "Expert/GetExperts";

	String EXPERT_DETAIL = "Expert/GetExpert";

	String EXPERT_COLLECT = "Collect/GetExpertCollect";

	String REMOVE_EXPERT_COLLECT = "Collect/RemoveExpertCollect";

	String NOTICE_LIST = "Notice/GetNotices";

	String NOTICE_NEW_COUNT = "Notice/HasNewMessage";

	String DOCTOR_ASSESS = "Assess/GetDoctorAssess";

	String DOCTOR_ORDERS = "DiagnoseOrder/GetDoctorOrders";

	String CURE_APPLY = "DiagnoseOrder/GetCureApply";

	String ASSESS_DETAIL = "DiagnoseOrder/GetAssessDetail";

	String PATIENT_HISTORY = "DiagnoseOrder/GetPatientHistory";

	String MY_VISIT = "Visit/GetMyVisits";

	String PUSH_P2P = "Push/SendP2PMsg";
}
