/*
 * Keeps the follow-up records fetched so far in one shared instance, loading them in pages through
 * a CureService with request tags 136 (first page) and 138 (next page). requestResult uses the tag
 * only to decide whether the list restarts or grows; the messages it posts are the same for both
 * tags. init must bind the handler before either fetch method runs, since both post through it.
 */
package com.xd.telemedicine.activity.vist.business;

import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.bean.MyVistEntity;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.cure.CureService;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的随访。回复（发到 init 的 handler）：
 * getMyVistList → 6666，然后 4444 与 137；getMoreMyVistList → 4444 与 137。
 * 137 的 obj 为刚取到的一页（失败时为空页，列表不变）；全部记录见 getVistList。
 */
public class MyVistManager extends BaseDataManager {

	private static MyVistManager instance;
	private static CureService cureService;

	private Handler handler;
	/**
	 * Restarted on a 136 reply and extended on a 138 reply.
	 */
	private List<MyVistEntity> vistList = new ArrayList<MyVistEntity>();

	public static MyVistManager instance() {
		if (instance == null) {
			instance = new MyVistManager();
			cureService = new CureService();
		}
		return instance;
	}

	public MyVistManager init(Handler handler) {
		this.handler = handler;
		return instance;
	}

	/**
	 * 已取到的全部随访记录
	 */
	public List<MyVistEntity> getVistList() {
		return vistList;
	}

	/**
	 * 随访第一页
	 */
	public void getMyVistList() {
		// Posted before the request is sent, so it is queued ahead of any reply messages.
		handler.sendMessage(handler.obtainMessage(6666));
		// The "0" cursor asks for the first page; getMoreMyVistList sends the last held ID
		// instead.
		cureService.getMyVisits(136, this, AppConfig.getLoginUser().getID(), "0");
	}

	/**
	 * 随访下一页
	 */
	public void getMoreMyVistList() {
		// Cursor for the next page: the last held record's ID, or "0" when the list is empty,
		// which asks for the first page again. For example, with a last record of ID "57" the
		// request carries "57".
		String lastId = vistList.isEmpty() ? "0" : vistList.get(vistList.size() - 1).getID();
		cureService.getMyVisits(138, this, AppConfig.getLoginUser().getID(), lastId);
	}

	@Override
	public void requestResult(int tag, String URLTag, Object data) {
		// 4444 goes out before the list changes and before 137, whatever the tag.
		handler.sendMessage(handler.obtainMessage(4444));
		List<MyVistEntity> page = page(data);
		// A tag other than 136 or 138 leaves the list as it is but still posts 137 with the page.
		if (tag == 136) {
			vistList = join(new ArrayList<MyVistEntity>(), page);
		} else if (tag == 138) {
			vistList = join(vistList, page);
		}
		handler.sendMessage(handler.obtainMessage(137, page));
	}

	@Override
	public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
		LogUtils.e("获取随访列表失败 : " + errMessage);
		// The same two messages as on success, in the same order, but 137 carries an empty page
		// and the list is untouched.
		handler.sendMessage(handler.obtainMessage(4444));
		handler.sendMessage(handler.obtainMessage(137, new ArrayList<MyVistEntity>()));
	}

	@Override
	public void onDestroy() {
	}
}
