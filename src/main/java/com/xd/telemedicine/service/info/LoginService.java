/*
 * Signs doctors in and out with one form POST each to the doctor login and logout paths; login
 * Data is read as a User, logout Data as a String.
 */
package com.xd.telemedicine.service.info;

import com.alibaba.fastjson.TypeReference;
import com.xd.telemedicine.bean.User;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.Services;
import com.xd.telemedicine.service.WebService;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生登录、下线service
 * 
 */
public class LoginService extends WebService {

	/**
	 * 医生登录
	 * 
	 * @param handlerTag
	 * @param listener
	 * @param name
	 *            登录手机号
	 * @param passWord
	 * @param type
	 *            "0"
	 * @param registrationID
	 *            推送设备标识
	 */
	public void loginDoctor(int handlerTag, OnServiceRequestListener listener, String name,
			String passWord, String type, String registrationID) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Name", name);
		map.put("PassWord", passWord);
		map.put("Type", type);
		// The push registration ID is sent alongside the credentials; a null here, as with any
		// field, goes out as an empty value.
		map.put("RegistrationID", registrationID);
		invoke(handlerTag, Services.DOCTOR_LOGIN, new TypeReference<User>() {
		}, listener, map);
	}

	/**
	 * 医生下线
	 * 
	 * @param handlerTag
	 * @param listener
	 * @param userId
	 * @param type
	 *            "1"
	 */
	public void outLine(int handlerTag, OnServiceRequestListener listener, String userId,
			String type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", userId);
		// type is sent exactly as passed; nothing here checks that it is "1".
		map.put("Type", type);
		invoke(handlerTag, Services.DOCTOR_LOGOUT, new TypeReference<String>() {
		}, listener, map);
	}
}
