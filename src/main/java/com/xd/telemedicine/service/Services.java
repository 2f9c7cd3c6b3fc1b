package com.xd.telemedicine.service;

/**
 * 服务URL（公共部分）
 * 
 */
public interface Services {

	/** 获取验证码 */
	String USER_VERIFY = "User/RequestVerify";

	/** 注册 */
	String USER_REGIST = "User/Regist";

	/** 登录 */
	String USER_LOGIN = "User/Login";

	/** 验证用户名是否存在 */
	String USER_CHECK_PHONE = "User/CheckPhoneNum";

	/** 修改密码 */
	String USER_CHANGE_PASSWORD = "User/ChangePassword";

	/** 医生修改密码 */
	String DOCTOR_CHANGE_PASSWORD = "Doctor/ChangePassword";

	/** 找回密码 */
	String USER_RETRIEVE_PASSWORD = "User/RetrievePassword";

	/** 获取开票信息 */
	String BILL_MESSAGE = "User/GetBillMessage";

	/** 设置开票信息 */
	String CHANGE_BILL_MESSAGE = "User/ChangeBillMessage";

	/** 获取开票类型 */
	String BILL_TYPE = "User/GetBillType";

	/** 更改用户资料 */
	String CHANGE_PERSON_DATA = "User/ChangePersonData";

	/** 获取提现账户信息 */
	String GET_BANK_CARD = "User/GetBandCardInfo";

	/** 保存提现账户信息 */
	String SAVE_BANK_CARD = "User/SaveBandCardInfo";

	/** 免责声明 */
	String LEGAL_DISCLAIMER = "User/GetLegalDisclaimer";

	/** 联系我们 */
	String CONTACT_US = "User/ContactUs";

	/** 专家上线、下线 */
	String EXPERT_ONLINE = "Expert/Online";

	/** 医生登录 */
	String DOCTOR_LOGIN = "Doctor/Login";

	/** 医生下线 */
	String DOCTOR_LOGOUT = "Doctor/Logout";

	/** 任务数量 */
	String TASK_COUNT = "Count/TaskCount";

	/** 医生任务数量 */
	String DOCTOR_COUNT = "Count/DoctorCount";

	/** 首页广告图片 */
	String ADVERT_IMAGE = "Advert/GetAdvertImage";

	/** 科室列表 */
	String DEPARTMENT_LIST = "Department/GetDepartments";

	/** 专家列表 */
	String EXPERT_LIST = "Expert/GetExperts";

	/** 专家详情 */
	String EXPERT_DETAIL = "Expert/GetExpert";

	/** 收藏的专家 */
	String EXPERT_COLLECT = "Collect/GetExpertCollect";

	/** 取消收藏专家 */
	String REMOVE_EXPERT_COLLECT = "Collect/RemoveExpertCollect";

	/** 消息列表 */
	String NOTICE_LIST = "Notice/GetNotices";

	/** 未读消息数量 */
	String NOTICE_NEW_COUNT = "Notice/HasNewMessage";

	/** 医生收到的评价 */
	String DOCTOR_ASSESS = "Assess/GetDoctorAssess";

	/** 医生的诊疗单（按状态） */
	String DOCTOR_ORDERS = "DiagnoseOrder/GetDoctorOrders";

	/** 诊疗申请 */
	String CURE_APPLY = "DiagnoseOrder/GetCureApply";

	/** 诊疗评价详情 */
	String ASSESS_DETAIL = "DiagnoseOrder/GetAssessDetail";

	/** 患者历史病历 */
	String PATIENT_HISTORY = "DiagnoseOrder/GetPatientHistory";

	/** 我的随访 */
	String MY_VISIT = "Visit/GetMyVisits";

	/** 点对点推送 */
	String PUSH_P2P = "Push/SendP2PMsg";
}
