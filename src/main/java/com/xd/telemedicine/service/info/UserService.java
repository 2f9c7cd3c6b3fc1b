/*
 * Account, billing, bank-card and info endpoints for users, each method building a fresh map of
 * form fields and passing it with a Services path and the Data type to WebService.invoke. Results
 * and failures come back on the main thread through the listener, tagged with handlerTag. No
 * method keeps state, so one instance can send several requests at once.
 */
package com.xd.telemedicine.service.info;

import com.alibaba.fastjson.TypeReference;
import com.xd.telemedicine.bean.BillMessageEntify;
import com.xd.telemedicine.bean.BillTypeEntify;
import com.xd.telemedicine.bean.ContactUs;
import com.xd.telemedicine.bean.LegalDisclaimer;
import com.xd.telemedicine.bean.PhonePayMentInfo;
import com.xd.telemedicine.bean.User;
import com.xd.telemedicine.bean.VerificationCodeEntify;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.Services;
import com.xd.telemedicine.service.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService extends WebService {

	public void requestVerify(int handlerTag, OnServiceRequestListener listener, String phoneNum) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PhoneNum", phoneNum);
		// Data is read as a VerificationCodeEntify; only the phone number is sent.
		invoke(handlerTag, Services.USER_VERIFY, new TypeReference<VerificationCodeEntify>() {
		}, listener, map);
	}

	public void regist(int handlerTag, OnServiceRequestListener listener, String phoneNum,
			String name, String idCard, String password) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PhoneNum", phoneNum);
		map.put("Name", name);
		map.put("IDCard", idCard);
		// password is sent under "PassWord", the field name the login calls also use.
		map.put("PassWord", password);
		invoke(handlerTag, Services.USER_REGIST, new TypeReference<User>() {
		}, listener, map);
	}

	public void login(int handlerTag, OnServiceRequestListener listener, String name,
			String password, String registrationID) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Name", name);
		map.put("PassWord", password);
		// Unlike LoginService.loginDoctor, no Type field is sent and the path is USER_LOGIN.
		map.put("RegistrationID", registrationID);
		invoke(handlerTag, Services.USER_LOGIN, new TypeReference<User>() {
		}, listener, map);
	}

	public void checkPhoneNum(int handlerTag, OnServiceRequestListener listener, String name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Name", name);
		// The login name goes under "Name" and Data is read as a Boolean.
		invoke(handlerTag, Services.USER_CHECK_PHONE, new TypeReference<Boolean>() {
		}, listener, map);
	}

	public void changePassword(int handlerTag, OnServiceRequestListener listener, int id,
			String newPassWord, String oldPassWord) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ID", id);
		// Argument order is new password then old, the reverse of changeDoctorPassword; the form
		// field names, not their order, tell the server which is which.
		map.put("NewPassWord", newPassWord);
		map.put("OldPassWord", oldPassWord);
		invoke(handlerTag, Services.USER_CHANGE_PASSWORD, new TypeReference<User>() {
		}, listener, map);
	}

	public void changeDoctorPassword(int handlerTag, OnServiceRequestListener listener, int id,
			String oldPassWord, String newPassWord) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ID", id);
		// Old password comes first here; the reply is read as a User, as for the user path.
		map.put("OldPassWord", oldPassWord);
		map.put("NewPassWord", newPassWord);
		invoke(handlerTag, Services.DOCTOR_CHANGE_PASSWORD, new TypeReference<User>() {
		}, listener, map);
	}

	public void retrievePassword(int handlerTag, OnServiceRequestListener listener,
			String phoneNum, String password, String verifyCode) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PhoneNum", phoneNum);
		map.put("PassWord", password);
		// Sends the new password with the phone number and verification code; Data is read only as
		// a String.
		map.put("VerifyCode", verifyCode);
		invoke(handlerTag, Services.USER_RETRIEVE_PASSWORD, new TypeReference<String>() {
		}, listener, map);
	}

	public void getBillMessage(int handlerTag, OnServiceRequestListener listener, int userId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", userId);
		invoke(handlerTag, Services.BILL_MESSAGE, new TypeReference<BillMessageEntify>() {
		}, listener, map);
	}

	public void changeBillMessage(int handlerTag, OnServiceRequestListener listener, int id,
			String userName, String phoneNum, String billType, String address, String billTitle) {
		Map<String, Object> map = new HashMap<String, Object>();
		// All six fields are sent each time, so a null argument goes out as an empty value rather
		// than being left out.
		map.put("ID", id);
		map.put("UserName", userName);
		map.put("PhoneNum", phoneNum);
		map.put("BillType", billType);
		map.put("Address", address);
		map.put("BillTitle", billTitle);
		invoke(handlerTag, Services.CHANGE_BILL_MESSAGE, new TypeReference<BillMessageEntify>() {
		}, listener, map);
	}

	public void getBillType(int handlerTag, OnServiceRequestListener listener) {
		// No parameters; Data is read as the list of BillTypeEntify entries.
		invoke(handlerTag, Services.BILL_TYPE, new TypeReference<List<BillTypeEntify>>() {
		}, listener, new HashMap<String, Object>());
	}

	public void changePersonData(int handlerTag, OnServiceRequestListener listener, String id,
			String userName, String photo, String address) {
		Map<String, Object> map = new HashMap<String, Object>();
		// id is a String here while the password and bill methods take an int ID; both go out as
		// text.
		map.put("ID", id);
		map.put("UserName", userName);
		map.put("Photo", photo);
		map.put("Address", address);
		invoke(handlerTag, Services.CHANGE_PERSON_DATA, new TypeReference<String>() {
		}, listener, map);
	}

	public void getUserBandCardInfo(int handlerTag, OnServiceRequestListener listener, String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ID", id);
		// Data is read as a PhonePayMentInfo for the given ID.
		invoke(handlerTag, Services.GET_BANK_CARD, new TypeReference<PhonePayMentInfo>() {
		}, listener, map);
	}

	public void saveUserBandCardInfo(int handlerTag, OnServiceRequestListener listener,
			String patientID, String accountNo, String mobileNo, String idCardName,
			String idCardNo, String bankAddress) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The card holder's ID goes under "PatientID", not "ID" as in getUserBandCardInfo.
		map.put("PatientID", patientID);
		map.put("AccountNo", accountNo);
		map.put("MobileNo", mobileNo);
		map.put("IDCardName", idCardName);
		map.put("IDCardNo", idCardNo);
		map.put("BankAddress", bankAddress);
		invoke(handlerTag, Services.SAVE_BANK_CARD, new TypeReference<String>() {
		}, listener, map);
	}

	public void getLegalDisclaimer(int handlerTag, OnServiceRequestListener listener) {
		// Both this and contactUs post an empty form and read a single object: LegalDisclaimer
		// here, ContactUs below.
		invoke(handlerTag, Services.LEGAL_DISCLAIMER, new TypeReference<LegalDisclaimer>() {
		}, listener, new HashMap<String, Object>());
	}

	public void contactUs(int handlerTag, OnServiceRequestListener listener) {
		invoke(handlerTag, Services.CONTACT_US, new TypeReference<ContactUs>() {
		}, listener, new HashMap<String, Object>());
	}

	public void expertOnline(int handlerTag, OnServiceRequestListener listener, int userId,
			int onOff) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", userId);
		// onOff is sent as the integer given under "OnOff"; nothing here limits it to particular
		// values.
		map.put("OnOff", onOff);
		invoke(handlerTag, Services.EXPERT_ONLINE, new TypeReference<String>() {
		}, listener, map);
	}
}
