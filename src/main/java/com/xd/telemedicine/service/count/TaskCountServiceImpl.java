/*
 * Asks the server for count summaries with one POST each, TaskCount for a user and DoctorCount for
 * a doctor, passing the listener and tag through to WebService.
 */
package com.xd.telemedicine.service.count;

import com.alibaba.fastjson.TypeReference;
import com.xd.telemedicine.bean.DoctorCount;
import com.xd.telemedicine.bean.TaskCount;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.Services;
import com.xd.telemedicine.service.WebService;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务数量service实现
 * 
 */
public class TaskCountServiceImpl extends WebService implements TaskCountService {

	@Override
	public void getTaskCount(int handlerTag, OnServiceRequestListener listener, int userId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", userId);
		invoke(handlerTag, Services.TASK_COUNT, new TypeReference<TaskCount>() {
		}, listener, map);
	}

	@Override
	public void getDoctorCount(int handlerTag, OnServiceRequestListener listener, int userId) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The same userId argument is sent under the field name "DoctorID" here, not "UserID".
		map.put("DoctorID", userId);
		invoke(handlerTag, Services.DOCTOR_COUNT, new TypeReference<DoctorCount>() {
		}, listener, map);
	}
}
