/*
 * Wraps the department, expert and favourite-expert endpoints: each method fills a fresh map and
 * calls invoke with the matching Services path and the expected Data type. The two list methods
 * use ID, PageSize and Direction as paging fields, with integer IDs where 0 asks for the first
 * page.
 */
package com.xd.telemedicine.service.expert;

import com.alibaba.fastjson.TypeReference;
import com.xd.telemedicine.bean.DepartmentEntity;
import com.xd.telemedicine.bean.ExpertCollectEntity;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.Services;
import com.xd.telemedicine.service.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室、专家与专家收藏service
 * 
 */
public class ExpertService extends WebService {

	private static final int PAGE_SIZE = 10;

	/**
	 * 科室列表
	 */
	public void getDepartments(int handlerTag, OnServiceRequestListener listener) {
		// An empty map sends an empty form body; the reply is read as the whole department list,
		// with no paging.
		invoke(handlerTag, Services.DEPARTMENT_LIST, new TypeReference<List<DepartmentEntity>>() {
		}, listener, new HashMap<String, Object>());
	}

	/**
	 * 专家列表（一页）
	 * 
	 * @param departmentId
	 *            科室ID，0 为全部
	 * @param searchKey
	 *            姓名、医院或疾病，"" 为全部
	 * @param id
	 *            已有的最后一位专家的ID，0 为第一页
	 */
	public void getExperts(int handlerTag, OnServiceRequestListener listener, int departmentId,
			String searchKey, int id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("DepartmentID", departmentId);
		// searchKey is sent as given; a null would go out as an empty field, since invoke turns
		// null values into "".
		map.put("SearchKey", searchKey);
		map.put("ID", id);
		map.put("PageSize", PAGE_SIZE);
		// Direction is always 1 and PageSize 10, so with ID 0 the first call asks for up to ten
		// experts.
		map.put("Direction", 1);
		invoke(handlerTag, Services.EXPERT_LIST, new TypeReference<List<ExpertCollectEntity>>() {
		}, listener, map);
	}

	/**
	 * 专家详情
	 */
	public void getExpert(int handlerTag, OnServiceRequestListener listener, int expertId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ExpertID", expertId);
		invoke(handlerTag, Services.EXPERT_DETAIL, new TypeReference<ExpertCollectEntity>() {
		}, listener, map);
	}

	/**
	 * 收藏的专家（一页）
	 * 
	 * @param id
	 *            已有的最后一位专家的ID，0 为第一页
	 */
	public void getExpertCollect(int handlerTag, OnServiceRequestListener listener,
			int doctorId, int id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("DoctorID", doctorId);
		map.put("ID", id);
		map.put("PageSize", PAGE_SIZE);
		map.put("Direction", 1);
		invoke(handlerTag, Services.EXPERT_COLLECT, new TypeReference<List<ExpertCollectEntity>>() {
		}, listener, map);
	}

	/**
	 * 取消收藏专家
	 */
	public void removeExpertCollect(int handlerTag, OnServiceRequestListener listener,
			int doctorId, int expertId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("DoctorID", doctorId);
		map.put("ExpertID", expertId);
		// Data is read as a String; callers get only that and the success callback.
		invoke(handlerTag, Services.REMOVE_EXPERT_COLLECT, new TypeReference<String>() {
		}, listener, map);
	}
}
