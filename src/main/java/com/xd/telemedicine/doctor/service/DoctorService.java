/*
 * Sends the doctor's visit-record, medical-record and image-upload requests. Three methods fill a
 * fresh map with request fields, pick a fastjson TypeReference for the expected reply, and call
 * the inherited invoke with a Services path. addMedicalImage instead builds xUtils RequestParams
 * that carry the picked image as a stream. Every method hands its handlerTag and listener on to
 * invoke.
 */
package com.xd.telemedicine.doctor.service;

import android.net.Uri;

import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.http.RequestParams;
import com.xd.telemedicine.doctor.bean.MedicalRecordEntify;
import com.xd.telemedicine.doctor.bean.VisitRecordEntify;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.WebService;
import com.xd.telemedicine.util.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医生service类
 * 
 */
@SuppressWarnings("unchecked")
public class DoctorService extends WebService {

	/**
	 * Each map-based method assigns a new HashMap here; addMedicalImage never touches it.
	 */
	Map<String, Object> map;

	/**
	 * 医生新增访视记录
	 * 
	 * @param handlerTag
	 * @param listener
	 * @param diagnoseOrderID
	 * @param visitResult
	 * @param visitTime
	 */
	public void addVisitRecord(int handlerTag,
			final OnServiceRequestListener listener, String diagnoseOrderID,
			String visitResult, String visitTime) {
		map = new HashMap<String, Object>();
		map.put("DiagnoseOrderID", diagnoseOrderID);
		map.put("VisitResult", visitResult);
		map.put("VisitTime", visitTime);
		// The reply is expected as a plain String, not a bean.
		TypeReference<String> type = new TypeReference<String>() {
		};
		invoke(handlerTag, Services.DOCTOR_ADDVISITRECORD, type, listener, map);
	}

	/**
	 * 医生获取访视记录
	 * 
	 * @param handlerTag
	 * @param listener
	 * @param id
	 * @param diagnoseOrderID
	 * @param pageSize
	 */
	public void getVisitRecord(int handlerTag,
			final OnServiceRequestListener listener, String id,
			String diagnoseOrderID, String pageSize) {
		map = new HashMap<String, Object>();
		map.put("ID", id);
		map.put("DiagnoseOrderID", diagnoseOrderID);
		map.put("PageSize", pageSize);
		TypeReference<List<VisitRecordEntify>> type = new TypeReference<List<VisitRecordEntify>>() {
		};
		invoke(handlerTag, Services.DOCTOR_GETVISITRECORD, type, listener, map);

	}

	/**
	 * 添加病历，接收诊疗ID
	 * 
	 * @param handlerTag
	 * @param listener
	 * @param diagnoseOrderID
	 * @param content
	 */
	public void addMedicalRecord(int handlerTag,
			final OnServiceRequestListener listener, int diagnoseOrderID,
			String content) {
		map = new HashMap<String, Object>();
		// DiagnoseOrderID is sent as an int here, whereas the visit-record methods send it as a
		// String.
		map.put("DiagnoseOrderID", diagnoseOrderID);
		map.put("Content", content);
		TypeReference<MedicalRecordEntify> type = new TypeReference<MedicalRecordEntify>() {
		};
		invoke(handlerTag, Services.ADD_MEDICAL_RECORD, type, listener, map);
	}

	/**
	 * 添加病历图像
	 * 
	 * @param handlerTag
	 * @param listener
	 * @param diagnoseOrderID
	 * @param imageType
	 * @param itemType
	 * @param imagePath
	 *            选图返回的 uri（content:// 或 file://）
	 */
	public void addMedicalImage(int handlerTag,
			final OnServiceRequestListener listener, String diagnoseOrderID,
			String imageType, String itemType, String imagePath) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("DiagnoseOrderID", diagnoseOrderID);
		param.addBodyParameter("ImageType", imageType);
		param.addBodyParameter("ItemType", itemType);
		try {
			Uri image = Uri.parse(imagePath);
			InputStream in = AppConfig.getContext().getContentResolver().openInputStream(image);
			// The part's length is whatever available() reports just after opening, and its name
			// is the URI's last path segment.
			param.addBodyParameter("Image", in, in.available(), image.getLastPathSegment());
		} catch (IOException e) {
			// An IOException, which includes a missing file, goes straight to the listener under
			// UPLOAD_IMAGE, and the return skips the upload.
			listener.requestError(handlerTag, Services.UPLOAD_IMAGE, e, "图片读取失败");
			return;
		}
		TypeReference<String> type = new TypeReference<String>() {
		};
		// This invoke overload takes the RequestParams body in place of a field map.
		invoke(handlerTag, Services.UPLOAD_IMAGE, type, listener, param);
	}
}
