/*
 * Fetches the logged-in doctor's orders in three states, the assessments received and single order
 * details through CureService, and keeps one list for each paged kind. Each request carries an odd
 * tag. requestResult stores a page with keep and forwards it with send under tag + 1. requestError
 * forwards an empty page under tag + 1, or, for the two detail requests, the message under tag +
 * 2. Paging uses a cursor: "0" asks for the first page, and a load-more sends the ID of the last
 * item already held.
 */
package com.xd.telemedicine.activity.cure.business;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.cure.CureService;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的诊疗。没有 init：回复发到最近交给 setContext 的（或随后打开的）MyActivity 的 handler，
 * 由它转给该页面的各个 Fragment。
 * 列表（obj = 刚取到的一页，失败时为空页，列表不变）：
 * refreshWaitCure → 114、loadMoreWaitCure → 116（待诊疗）；
 * refreshWaitUpload → 120、loadMoreWaitUpload → 122（待上传）；
 * refreshAlreadyCure → 124、loadMoreAlreadyCure → 126（已诊疗）；
 * refreshDoctorAssess → 150、loadMoreDoctorAssess → 152（收到的评价）。
 * getCureApply → 134（obj = CureApplyEntity）/ 135（obj = 提示）；
 * getAssessDetail → 143（obj = AssessListEntity）/ 144（obj = 提示）。
 */
public class MyCureManager extends BaseDataManager {

	/**
	 * State codes passed to getDoctorOrders; the three order lists differ only in this value and
	 * in their tags.
	 */
	private static final int WAIT_CURE = 0;
	private static final int WAIT_UPLOAD = 1;
	private static final int ALREADY_CURE = 2;

	/**
	 * instance and cureService are created together on the first instance() call, so every request
	 * method depends on instance() having run first.
	 */
	private static MyCureManager instance;
	private static CureService cureService;

	private List<AssessListEntity> waitCureData = new ArrayList<AssessListEntity>();
	private List<AssessListEntity> waitUploadData = new ArrayList<AssessListEntity>();
	private List<AssessListEntity> alreadyCureData = new ArrayList<AssessListEntity>();
	private List<AssessListEntity> doctorAssessList = new ArrayList<AssessListEntity>();

	public static MyCureManager instance() {
		if (instance == null) {
			instance = new MyCureManager();
			cureService = new CureService();
		}
		return instance;
	}

	/**
	 * 待诊疗
	 */
	public List<AssessListEntity> getWaitCureDada() {
		return waitCureData;
	}

	/**
	 * 待上传
	 */
	public List<AssessListEntity> getWaitUploadData() {
		return waitUploadData;
	}

	/**
	 * 已诊疗
	 */
	public List<AssessListEntity> getAlreadyCureDada() {
		return alreadyCureData;
	}

	/**
	 * 收到的评价
	 */
	public List<AssessListEntity> getDoctorAssessList() {
		return doctorAssessList;
	}

	public void refreshWaitCure() {
		// Tag 113 with cursor "0" marks a refresh, so keep replaces waitCureData instead of
		// appending.
		cureService.getDoctorOrders(113, this, doctorId(), WAIT_CURE, "0");
	}

	public void loadMoreWaitCure() {
		// Example: if waitCureData ends with an order whose ID is "87", the request asks for the
		// page after it, and the reply is appended. An empty list falls back to "0".
		cureService.getDoctorOrders(115, this, doctorId(), WAIT_CURE, lastId(waitCureData));
	}

	public void refreshWaitUpload() {
		cureService.getDoctorOrders(119, this, doctorId(), WAIT_UPLOAD, "0");
	}

	public void loadMoreWaitUpload() {
		cureService.getDoctorOrders(121, this, doctorId(), WAIT_UPLOAD, lastId(waitUploadData));
	}

	public void refreshAlreadyCure() {
		cureService.getDoctorOrders(123, this, doctorId(), ALREADY_CURE, "0");
	}

	public void loadMoreAlreadyCure() {
		cureService.getDoctorOrders(125, this, doctorId(), ALREADY_CURE, lastId(alreadyCureData));
	}

	public void refreshDoctorAssess() {
		cureService.getDoctorAssess(149, this, doctorId(), "0");
	}

	public void loadMoreDoctorAssess() {
		cureService.getDoctorAssess(151, this, doctorId(), lastId(doctorAssessList));
	}

	/**
	 * 诊疗申请
	 */
	public void getCureApply(String patientId, String diagnoseOrderId) {
		cureService.getCureApply(133, this, patientId, diagnoseOrderId);
	}

	/**
	 * 诊疗评价详情
	 */
	public void getAssessDetail(String diagnoseOrderId) {
		cureService.getAssessDetail(142, this, diagnoseOrderId);
	}

	@Override
	public void requestResult(int tag, String URLTag, Object data) {
		// Each paged reply is stored before it is sent, so a screen reading a getter on 114, 116
		// and so on already sees the new page in the list.
		switch (tag) {
		case 113:
		case 115:
		case 119:
		case 121:
		case 123:
		case 125:
		case 149:
		case 151: {
			List<AssessListEntity> page = page(data);
			keep(tag, page);
			send(tag + 1, page);
			break;
		}
		case 133:
		case 142:
			// Detail replies are passed on untouched; nothing is cached for them.
			send(tag + 1, data);
			break;
		default:
			break;
		}
	}

	@Override
	public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
		LogUtils.e("我的诊疗请求失败 : " + URLTag + " " + errMessage);
		switch (tag) {
		case 133:
		case 142:
			send(tag + 2, errMessage);
			break;
		default:
			// Every tag other than the two detail requests, including unknown ones, gets an empty
			// page. keep is not called, so the held list stays as it was.
			send(tag + 1, new ArrayList<AssessListEntity>());
			break;
		}
	}

	/**
	 * Stores a page: a refresh (tags 113, 119, 123, 149) replaces the list, a load-more appends.
	 */
	private void keep(int tag, List<AssessListEntity> page) {
		switch (tag) {
		case 113:
			waitCureData = join(new ArrayList<AssessListEntity>(), page);
			break;
		case 115:
			waitCureData = join(waitCureData, page);
			break;
		case 119:
			waitUploadData = join(new ArrayList<AssessListEntity>(), page);
			break;
		case 121:
			waitUploadData = join(waitUploadData, page);
			break;
		case 123:
			alreadyCureData = join(new ArrayList<AssessListEntity>(), page);
			break;
		case 125:
			alreadyCureData = join(alreadyCureData, page);
			break;
		case 149:
			doctorAssessList = join(new ArrayList<AssessListEntity>(), page);
			break;
		case 151:
			doctorAssessList = join(doctorAssessList, page);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts to the handler of the screen in front (see BaseDataManager); dropped when that is not a
	 * MyActivity.
	 */
	private void send(int what, Object obj) {
		Context screen = getLastContext();
		if (screen instanceof MyActivity) {
			Handler handler = ((MyActivity) screen).getHandler();
			handler.sendMessage(handler.obtainMessage(what, obj));
		} else {
			LogUtils.e("我的诊疗：没有可接收结果的页面，丢弃消息 " + what);
		}
	}

	private static int doctorId() {
		// Read at each request, so every request uses the user logged in when it is made.
		return AppConfig.getLoginUser().getID();
	}

	private static String lastId(List<AssessListEntity> list) {
		// Example: a list whose last entry has ID "205" yields "205". An empty list yields "0",
		// the same cursor as a refresh, so a load-more on an empty list fetches the first page and
		// appends it.
		return list.isEmpty() ? "0" : list.get(list.size() - 1).getID();
	}

	@Override
	public void onDestroy() {
	}
}
