/*
 * Fetches doctor orders, received assessments, patient history and visits as pages, plus a single
 * cure application or assessment detail, each through one WebService form POST. pageMap supplies
 * the shared paging fields, and each method adds its own IDs before invoke copies the map.
 */
package com.xd.telemedicine.service.cure;

import com.alibaba.fastjson.TypeReference;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.bean.CureApplyEntity;
import com.xd.telemedicine.bean.MyVistEntity;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.Services;
import com.xd.telemedicine.service.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 诊疗单、评价、病历与随访service。列表按页返回：id 为已有的最后一条的ID，"0" 为第一页。
 * 
 */
public class CureService extends WebService {

	/**
	 * Ten records per page for every paged call in this class.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * 医生的诊疗单
	 * 
	 * @param status
	 *            0 待诊疗，1 待上传，2 已诊疗
	 */
	public void getDoctorOrders(int handlerTag, OnServiceRequestListener listener,
			int doctorId, int status, String id) {
		Map<String, Object> map = pageMap(id);
		// status is sent unchanged as "Status"; no range check happens here.
		map.put("DoctorID", doctorId);
		map.put("Status", status);
		invoke(handlerTag, Services.DOCTOR_ORDERS, new TypeReference<List<AssessListEntity>>() {
		}, listener, map);
	}

	/**
	 * 医生收到的评价
	 */
	public void getDoctorAssess(int handlerTag, OnServiceRequestListener listener,
			int doctorId, String id) {
		Map<String, Object> map = pageMap(id);
		map.put("DoctorID", doctorId);
		invoke(handlerTag, Services.DOCTOR_ASSESS, new TypeReference<List<AssessListEntity>>() {
		}, listener, map);
	}

	/**
	 * 患者历史病历
	 */
	public void getPatientHistory(int handlerTag, OnServiceRequestListener listener,
			String patientId, String id) {
		Map<String, Object> map = pageMap(id);
		// patientId is a String here, unlike the int doctor IDs, and is sent as given.
		map.put("PatientID", patientId);
		invoke(handlerTag, Services.PATIENT_HISTORY, new TypeReference<List<AssessListEntity>>() {
		}, listener, map);
	}

	/**
	 * 我的随访
	 */
	public void getMyVisits(int handlerTag, OnServiceRequestListener listener, int doctorId,
			String id) {
		Map<String, Object> map = pageMap(id);
		map.put("DoctorID", doctorId);
		invoke(handlerTag, Services.MY_VISIT, new TypeReference<List<MyVistEntity>>() {
		}, listener, map);
	}

	/**
	 * 诊疗申请
	 */
	public void getCureApply(int handlerTag, OnServiceRequestListener listener,
			String patientId, String diagnoseOrderId) {
		// Not paged: the reply's Data is read as one CureApplyEntity rather than a list.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("PatientID", patientId);
		map.put("DiagnoseOrderID", diagnoseOrderId);
		invoke(handlerTag, Services.CURE_APPLY, new TypeReference<CureApplyEntity>() {
		}, listener, map);
	}

	/**
	 * 诊疗评价详情
	 */
	public void getAssessDetail(int handlerTag, OnServiceRequestListener listener,
			String diagnoseOrderId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("DiagnoseOrderID", diagnoseOrderId);
		invoke(handlerTag, Services.ASSESS_DETAIL, new TypeReference<AssessListEntity>() {
		}, listener, map);
	}

	/**
	 * Builds the shared paging fields: ID is the paging ID passed in, PageSize is 10 and Direction
	 * always 1. For example, after a first page fetched with "0" that ends at record "57", the
	 * next call passes "57".
	 */
	private Map<String, Object> pageMap(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ID", id);
		map.put("PageSize", PAGE_SIZE);
		map.put("Direction", 1);
		return map;
	}
}
