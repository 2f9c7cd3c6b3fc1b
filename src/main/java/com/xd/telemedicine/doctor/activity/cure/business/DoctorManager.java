/*
 * Sends the doctor's follow-up visit and medical-record requests through a shared DoctorService
 * and turns each callback into a Handler message. Callers call init with their Handler, then a
 * request method; requestResult or requestError later switches on the request tag and posts the
 * matching success or failure code. Only one handler is held, so the latest init receives every
 * later result, including those of requests made before it.
 */
package com.xd.telemedicine.doctor.activity.cure.business;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.doctor.bean.VisitRecordEntify;
import com.xd.telemedicine.doctor.constant.Constants;
import com.xd.telemedicine.doctor.service.DoctorService;
import com.xd.telemedicine.service.BaseDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生管理类 <br>
 */
public class DoctorManager extends BaseDataManager {

    /**
     * Both statics are made together on the first instance() call and reused by every later call.
     */
    private static DoctorManager instance;
    private static DoctorService doctorService;

    /**
     * Target of every result and error message; it has to be set through init before any callback
     * arrives, or posting to it throws NullPointerException.
     */
    private Handler handler;

    /**
     * Starts empty and is replaced, not appended to, by each successful visit-record fetch.
     */
    private List<VisitRecordEntify> list = new ArrayList<VisitRecordEntify>();

    public static DoctorManager instance() {
        if (instance == null) {
            instance = new DoctorManager();
            doctorService = new DoctorService();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returns the singleton so calls chain, e.g.
     * DoctorManager.instance().init(h).getVisitRecord(id, orderId, size).
     */
    public DoctorManager init(Handler handler) {
        this.handler = handler;
        return instance;
    }

    /**
     * 获取回访信息
     *
     * @param id              ID
     * @param diagnoseOrderID 会诊单ID
     * @param pageSize        分页数
     */
    public void getVisitRecord(String id, String diagnoseOrderID, String pageSize) {
        // Passes this manager as the callback; the tag given here is the value requestResult and
        // requestError switch on.
        doctorService.getVisitRecord(Constants.DOCTOR_GETVISITRECORD_REQUEST, this, id, diagnoseOrderID, pageSize);
    }

    /**
     * 添加回访信息
     *
     * @param diagnoseOrderID 患者会诊单id
     * @param visitResult     回访内容
     * @param visitTime       回访时间
     */
    public void addVisitRecord(String diagnoseOrderID, String visitResult, String visitTime) {
        doctorService.addVisitRecord(Constants.DOCTOR_ADDVISITRECORD_REQUEST, this, diagnoseOrderID, visitResult, visitTime);
    }

    /**
     * 添加文字病历
     *
     * @param diagnoseOrderID
     * @param content
     */
    public void addMedicalRecord(int diagnoseOrderID, String content) {
        // diagnoseOrderID is an int here, while the other request methods take it as a String.
        doctorService.addMedicalRecord(Constants.ADD_MEDICALRECORD_REQUEST, this, diagnoseOrderID, content);
    }

    /**
     * 添加病历图片
     *
     * @param diagnoseOrderID 会诊单ID
     * @param imageType       图片类型
     * @param itemType        项目类型
     * @param imagePath       图片路径
     */
    public void addMedicalImage(String diagnoseOrderID, String imageType, String itemType, String imagePath) {
        doctorService.addMedicalImage(Constants.ADD_MEDICALIMAGE_REQUEST, this, diagnoseOrderID, imageType, itemType, imagePath);
    }

    @Override
    public void requestResult(int tag, String URLTag, Object data) {
        // Tags not listed here are ignored, and no message is posted for them.
        switch (tag) {
            case Constants.DOCTOR_GETVISITRECORD_REQUEST:
                // Keeps the last fetched visit records and also sends them on.
                list = (List<VisitRecordEntify>) data;
                handler.sendMessage(handler.obtainMessage(Constants.DOCTOR_GETVISITRECORD_SUCCESS, list));
                LogUtils.e("获取回访信息成功 ！" + JSON.toJSONString(list));
                break;
            case Constants.DOCTOR_ADDVISITRECORD_REQUEST:
                handler.sendMessage(handler.obtainMessage(Constants.DOCTOR_ADDVISITRECORD_SUCCESS));
                LogUtils.e("添加回访信息成功 ！");
                break;
            case Constants.ADD_MEDICALRECORD_REQUEST:
                // Only this success and the visit-record success carry the service's data as
                // msg.obj; the other success messages carry no payload.
                handler.sendMessage(handler.obtainMessage(Constants.ADD_MEDICALRECORD_SUCCESS, data));
                LogUtils.e("添加文字病历成功 ！");
                break;
            case Constants.ADD_MEDICALIMAGE_REQUEST:
                handler.sendMessage(handler.obtainMessage(Constants.ADD_MEDICALIMAGE_SUCCESS));
                LogUtils.e("添加病历图片成功 ！");
                break;
        }
    }

    @Override
    public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
        // Each failure posts the matching DEFAULT code with no payload; errMessage only goes to
        // the log, so the handler cannot tell why a request failed.
        switch (tag) {
            case Constants.DOCTOR_GETVISITRECORD_REQUEST:
                handler.sendMessage(handler.obtainMessage(Constants.DOCTOR_GETVISITRECORD_DEFAULT));
                LogUtils.e("获取回访信息失败: " + errMessage);
                break;
            case Constants.DOCTOR_ADDVISITRECORD_REQUEST:
                handler.sendMessage(handler.obtainMessage(Constants.DOCTOR_ADDVISITRECORD_DEFAULT));
                LogUtils.e("添加回访信息失败: " + errMessage);
                break;
            case Constants.ADD_MEDICALRECORD_REQUEST:
                handler.sendMessage(handler.obtainMessage(Constants.ADD_MEDICALRECORD_DEFAULT));
                LogUtils.e("添加文字病历失败 ！" + errMessage);
                break;
            case Constants.ADD_MEDICALIMAGE_REQUEST:
                handler.sendMessage(handler.obtainMessage(Constants.ADD_MEDICALIMAGE_DEFAULT));
                LogUtils.e("添加病历图片失败 ！" + errMessage);
                break;
        }
    }

}
