/*
 * Requests the doctor's treatment list: getDoctorCureList packs its five int arguments into a map
 * under fixed keys and passes that map to the inherited invoke, together with the list path and
 * the result type.
 */
package com.xd.telemedicine.doctor.service;

import com.alibaba.fastjson.TypeReference;
import com.xd.telemedicine.doctor.bean.MyCureListEntify;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的诊疗service
 * 
 */

public class DoctorCureService extends WebService {

	/**
	 * Replaced by a new HashMap on each call, so the next call's puts never change a map already
	 * passed to invoke.
	 */
	Map<String, Object> map;

	/**
	 * 返回我的诊疗列表
	 * 
	 * @param handlerTag
	 * @param listener
	 * @param doctorID
	 * @param direction
	 * @param pageSize
	 * @param id
	 * @param reserveStatus
	 */
	public void getDoctorCureList(int handlerTag,
			final OnServiceRequestListener listener, int doctorID,
			int direction, int pageSize, int id, int reserveStatus) {
		map = new HashMap<String, Object>();
		map.put("DoctorID", doctorID);
		map.put("Direction", direction);
		map.put("PageSize", pageSize);
		map.put("ID", id);
		map.put("ReserveStatus", reserveStatus);

		// The anonymous subclass keeps List<MyCureListEntify> available at runtime, so the reply
		// can be parsed into that generic type.
		TypeReference<List<MyCureListEntify>> type = new TypeReference<List<MyCureListEntify>>() {
		};
		invoke(handlerTag, Services.DOCTOR_MYCURE_LIST, type, listener, map);

	}

}
