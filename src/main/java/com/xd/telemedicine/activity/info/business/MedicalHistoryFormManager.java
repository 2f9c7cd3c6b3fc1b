/*
 * Fetches a patient's earlier records page by page through CureService and keeps them in
 * historyForm. For a first page, the screen sees 6666, then 4444, then 141. A first page replaces
 * the list, and a later page appends after the last held ID.
 */
package com.xd.telemedicine.activity.info.business;

import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.cure.CureService;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者历史病历。回复（发到 init 的 handler）：
 * getHistoryList → 6666，然后 4444 与 141；getMoreHistoryList → 4444 与 141。
 * 141 的 obj 为刚取到的一页（失败时为空页，列表不变）；全部记录见 getHistoryForm。
 */
public class MedicalHistoryFormManager extends BaseDataManager {

	private static MedicalHistoryFormManager instance;
	private static CureService cureService;

	private Handler handler;
	private List<AssessListEntity> historyForm = new ArrayList<AssessListEntity>();

	public static MedicalHistoryFormManager instance() {
		if (instance == null) {
			instance = new MedicalHistoryFormManager();
			cureService = new CureService();
		}
		return instance;
	}

	public MedicalHistoryFormManager init(Handler handler) {
		this.handler = handler;
		return instance;
	}

	/**
	 * 已取到的全部历史病历
	 */
	public List<AssessListEntity> getHistoryForm() {
		return historyForm;
	}

	/**
	 * 历史病历第一页
	 */
	public void getHistoryList(String patientID) {
		// Posted before the request goes out, so it reaches the screen ahead of any reply.
		handler.sendMessage(handler.obtainMessage(6666));
		cureService.getPatientHistory(139, this, patientID, "0");
	}

	/**
	 * 历史病历下一页
	 */
	public void getMoreHistoryList(String patientID) {
		// Cursor: "0" on an empty list, otherwise the last record's ID, for example "63". The
		// patient ID is passed in each time, not stored.
		String lastId = historyForm.isEmpty() ? "0" : historyForm.get(historyForm.size() - 1).getID();
		cureService.getPatientHistory(140, this, patientID, lastId);
	}

	@Override
	public void requestResult(int tag, String URLTag, Object data) {
		handler.sendMessage(handler.obtainMessage(4444));
		List<AssessListEntity> page = page(data);
		// Only tags 139 and 140 change the list; any other tag still posts 4444 and 141 with its
		// page.
		if (tag == 139) {
			historyForm = join(new ArrayList<AssessListEntity>(), page);
		} else if (tag == 140) {
			historyForm = join(historyForm, page);
		}
		handler.sendMessage(handler.obtainMessage(141, page));
	}

	@Override
	public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
		LogUtils.e("获取历史病历失败 : " + errMessage);
		handler.sendMessage(handler.obtainMessage(4444));
		// A failure still sends 4444 and an empty 141 page, so the screen's reply handling runs
		// the same way; historyForm is left as it was.
		handler.sendMessage(handler.obtainMessage(141, new ArrayList<AssessListEntity>()));
	}

	@Override
	public void onDestroy() {
	}
}
