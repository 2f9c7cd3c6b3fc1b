package com.xd.telemedicine.doctor.service;

/**
 * 服务URL
 *
 *
 */
public interface Services {

    /**
     * 新增访视记录
     */
    String DOCTOR_ADDVISITRECORD = "Doctor/AddVisitRecord";

    /**
     * 获取访视记录
     */
    String DOCTOR_GETVISITRECORD = "Doctor/GetVisitRecord";

    /**
     * 我的诊疗列表
     */
    String DOCTOR_MYCURE_LIST = "DiagnoseOrder/DoctorDiagonseStatus";

    /**
     * 添加病历，接收诊疗ID
     */
    String ADD_MEDICAL_RECORD = "Doctor/AddCaseQueryID";

    /**
     * 上传病历图像
     */
    String UPLOAD_IMAGE = "Doctor/UploadImage";

}
