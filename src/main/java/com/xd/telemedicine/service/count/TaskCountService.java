package com.xd.telemedicine.service.count;

import com.xd.telemedicine.service.OnServiceRequestListener;

/**
 * 任务数量service
 * 
 */
public interface TaskCountService {

	/**
	 * 任务数量，结果为 TaskCount
	 */
	void getTaskCount(int handlerTag, OnServiceRequestListener listener, int userId);

	/**
	 * 医生任务数量，结果为 DoctorCount
	 */
	void getDoctorCount(int handlerTag, OnServiceRequestListener listener, int userId);
}
