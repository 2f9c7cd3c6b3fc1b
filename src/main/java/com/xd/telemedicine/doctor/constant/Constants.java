/*
 * Shared constants, implicitly public static final: the SharedPreferences file name, the key for
 * the user name, and integer codes for requests and their outcomes. Each request code from 0x03 to
 * 0x0F is followed by its success and failure codes, for example 0x06, 0x07 and 0x08 for adding a
 * visit record. ONLINE_CHECK_SUCCESS and ONLINE_CHECK_DEFAULT reuse 0x04 and 0x05, the
 * treatment-list success and failure values, so one handler cannot tell those outcomes apart by
 * code alone.
 */
package com.xd.telemedicine.doctor.constant;

/**
 * 常量类
* 
 */

public interface Constants {

	/**
	 * SharedPreferences存储标示
	 */
	String PREFERENCES_NAME = "TELEMEDICINE_DOCTOR";

	/**
	 * 用户名
	 */
	String APP_DOCTOR_LOGIN = "APP_DOCTOR_LOGIN";

	/**
	 * 登录成功
	 */
	int LOGIN_SUCCESS_CODE = 0x01;

	/**
	 * 登录失败
	 */
	int LOGIN_DEFAULT_CODE = 0x02;

	/**
	 * 请求获取我的诊疗列表
	 */
	int DOCTOR_GET_CURELIST = 0x03;

	/**
	 * 获取我的诊疗列表获取成功
	 */
	int DOCTOR_GET_CURELIST_SUCCESS = 0x04;

	/**
	 * 获取我的诊疗列表获取失败
	 */
	int DOCTOR_GET_CURELIST_DEFAULT = 0x05;

	/**
	 * 新增访视记录请求成功
	 */
	int DOCTOR_ADDVISITRECORD_SUCCESS = 0x07;

	/**
	 * 新增访视记录请求失败
	 */
	int DOCTOR_ADDVISITRECORD_DEFAULT = 0x08;

	/**
	 * 获取访视列表成功
	 */
	int DOCTOR_GETVISITRECORD_SUCCESS = 0x0A;

	/**
	 * 获取访视列表失败
	 */
	int DOCTOR_GETVISITRECORD_DEFAULT = 0x0B;

	/**
	 * 请求新增访视记录
	 */
	int DOCTOR_ADDVISITRECORD_REQUEST = 0x06;

	/**
	 * 请求接收访视记录
	 */
	int DOCTOR_GETVISITRECORD_REQUEST = 0x09;

	/**
	 * 获取到诊疗ID
	 */
	int ADD_MEDICALRECORD_SUCCESS = 0x0D;

	/**
	 * 获取诊疗ID失败
	 */
	int ADD_MEDICALRECORD_DEFAULT = 0x0E;

	/**
	 * 请求获取诊疗ID
	 */
	int ADD_MEDICALRECORD_REQUEST = 0x0C;

	/**
	 * 添加病历图像请求
	 */
	int ADD_MEDICALIMAGE_REQUEST = 0x0F;
	
	/**
	 * 添加病历图像成功
	 */
	int ADD_MEDICALIMAGE_SUCCESS = 0x10;
	
	/**
	 * 添加病历图像失败
	 */
	int ADD_MEDICALIMAGE_DEFAULT = 0x11;
	
	/**
	 *在线时长记录成功
	 */
	int ONLINE_CHECK_SUCCESS = 0x04;
	
	/**
	 *在线时长记录失败
	 */
	int ONLINE_CHECK_DEFAULT = 0x05;
	
	/**
	 *地址请求码
	 */
	int ADDRESS_SELECT = 0;

	String DATA="DATA";

}
