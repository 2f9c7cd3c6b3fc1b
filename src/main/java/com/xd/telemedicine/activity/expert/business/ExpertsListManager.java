/*
 * Loads the department list and a filtered, paged expert list through ExpertService, and posts
 * results to the handler set by init. refreshExperts stores the department and search key, so
 * loadMoreExperts repeats the same filter, with the last held expert ID as its cursor. Every reply
 * path posts to the handler, so init must come before any request.
 */
package com.xd.telemedicine.activity.expert.business;

import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.bean.DepartmentEntity;
import com.xd.telemedicine.bean.ExpertCollectEntity;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.expert.ExpertService;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室与专家。回复（发到 init 的 handler）：
 * getDepartment → 18 / 19（obj = 提示）；
 * refreshExperts → 20、loadMoreExperts → 22，obj = 刚取到的一页（失败时为空页，列表不变）；
 * getExpertDetail → 24（obj = ExpertCollectEntity）/ 25（obj = 提示）。
 */
public class ExpertsListManager extends BaseDataManager {

	private static ExpertsListManager instance;
	private static ExpertService expertService;

	private Handler handler;
	private List<DepartmentEntity> departmentList = new ArrayList<DepartmentEntity>();
	private List<ExpertCollectEntity> expertList = new ArrayList<ExpertCollectEntity>();
	/**
	 * Filter of the last refreshExperts call; a loadMoreExperts before any refresh uses 0 and "".
	 */
	private int departmentId;
	private String searchKey = "";

	public static ExpertsListManager instance() {
		if (instance == null) {
			instance = new ExpertsListManager();
			expertService = new ExpertService();
		}
		return instance;
	}

	public ExpertsListManager init(Handler handler) {
		this.handler = handler;
		return instance;
	}

	/**
	 * 科室列表
	 */
	public List<DepartmentEntity> getDepartmentList() {
		return departmentList;
	}

	/**
	 * 已取到的全部专家
	 */
	public List<ExpertCollectEntity> getExpertList() {
		return expertList;
	}

	public void getDepartment() {
		expertService.getDepartments(17, this);
	}

	/**
	 * 专家第一页；科室与关键字留给 loadMoreExperts 使用
	 * 
	 * @param departmentId
	 *            科室ID，0 为全部
	 * @param searchKey
	 *            姓名、医院或疾病，null 或 "" 为全部
	 */
	public void refreshExperts(int departmentId, String searchKey) {
		this.departmentId = departmentId;
		// Null is stored as "", so the later load-more sends the same key as the first page did.
		this.searchKey = searchKey == null ? "" : searchKey;
		expertService.getExperts(19, this, this.departmentId, this.searchKey, 0);
	}

	/**
	 * 专家下一页
	 */
	public void loadMoreExperts() {
		// Example: three experts held, the last with ID 40, gives cursor 40; an empty list gives
		// 0, the first-page cursor.
		int lastId = expertList.isEmpty() ? 0 : expertList.get(expertList.size() - 1).getID();
		expertService.getExperts(21, this, departmentId, searchKey, lastId);
	}

	/**
	 * 专家详情
	 */
	public void getExpertDetail(int expertId) {
		expertService.getExpert(23, this, expertId);
	}

	@Override
	public void requestResult(int tag, String URLTag, Object data) {
		switch (tag) {
		case 17:
			// The departments replace the old list outright; message 18 carries no obj, so the
			// screen reads getDepartmentList.
			departmentList = BaseDataManager.<DepartmentEntity> page(data);
			handler.sendMessage(handler.obtainMessage(18));
			break;
		case 19: {
			List<ExpertCollectEntity> page = page(data);
			expertList = join(new ArrayList<ExpertCollectEntity>(), page);
			handler.sendMessage(handler.obtainMessage(20, page));
			break;
		}
		case 21: {
			List<ExpertCollectEntity> page = page(data);
			expertList = join(expertList, page);
			handler.sendMessage(handler.obtainMessage(22, page));
			break;
		}
		case 23:
			handler.sendMessage(handler.obtainMessage(24, data));
			break;
		default:
			break;
		}
	}

	@Override
	public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
		switch (tag) {
		case 17:
			// A department failure keeps the previous departmentList, so the grid can still show
			// the old entries.
			handler.sendMessage(handler.obtainMessage(19, errMessage));
			break;
		case 19:
			handler.sendMessage(handler.obtainMessage(20, new ArrayList<ExpertCollectEntity>()));
			break;
		case 21:
			handler.sendMessage(handler.obtainMessage(22, new ArrayList<ExpertCollectEntity>()));
			break;
		case 23:
			handler.sendMessage(handler.obtainMessage(25, errMessage));
			break;
		default:
			break;
		}
		LogUtils.e("获取科室或专家失败 : " + errMessage);
	}

	@Override
	public void onDestroy() {
	}
}
