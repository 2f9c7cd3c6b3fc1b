/*
 * Keeps the logged-in doctor's favourite experts in one list, filled page by page through
 * ExpertService, and posts results to the handler given by init. A refresh replaces the list, and
 * a load-more appends, using the last held ID as its cursor. A removal has its own listener, so
 * its reply knows which expert it concerns. init must be called before any request whose reply can
 * arrive, since every reply path posts to that handler.
 */
package com.xd.telemedicine.activity.expert.business;

import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.bean.ExpertCollectEntity;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.expert.ExpertService;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的专家。回复（发到 init 的 handler）：
 * requestRefreshExpertCollect → 102、requestLoadmoreExpertCollect → 104，obj = 刚取到的一页
 * （失败时为空页，列表不变）；removeExpertCollect → 106（obj = 专家ID，已从列表中去掉，随后重新取第一页 → 102）
 * / 107（obj = 提示）。
 */
public class ExpertCollectManager extends BaseDataManager {

	private static ExpertCollectManager instance;
	private static ExpertService expertService;

	/**
	 * The only receiver of replies; each init overwrites it, so the screen that called init last
	 * gets every later message.
	 */
	private Handler handler;
	private List<ExpertCollectEntity> expertCollect = new ArrayList<ExpertCollectEntity>();

	public static ExpertCollectManager instance() {
		if (instance == null) {
			instance = new ExpertCollectManager();
			expertService = new ExpertService();
		}
		return instance;
	}

	public ExpertCollectManager init(Handler handler) {
		this.handler = handler;
		return instance;
	}

	/**
	 * 已取到的全部收藏专家
	 */
	public List<ExpertCollectEntity> getExpertCollect() {
		return expertCollect;
	}

	/**
	 * 收藏第一页
	 */
	public void requestRefreshExpertCollect() {
		expertService.getExpertCollect(101, this, AppConfig.getLoginUser().getID(), 0);
	}

	/**
	 * 收藏下一页
	 */
	public void requestLoadmoreExpertCollect() {
		// Cursor: 0 on an empty list, otherwise the ID of the last favourite held, for example 12
		// when the list ends with expert 12.
		int lastId = expertCollect.isEmpty() ? 0 : expertCollect.get(expertCollect.size() - 1).getID();
		expertService.getExpertCollect(103, this, AppConfig.getLoginUser().getID(), lastId);
	}

	/**
	 * 取消收藏
	 */
	public void removeExpertCollect(final int expertId) {
		// The reply is tied to this expert, so two removals in flight each drop their own row.
		expertService.removeExpertCollect(105, new OnServiceRequestListener() {
			@Override
			public void requestResult(int tag, String URLTag, Object data) {
				// Builds a new list of every favourite whose ID differs from expertId and then
				// swaps it in. The list object handed out earlier by getExpertCollect is left as
				// it was; if the expert is not present, the contents do not change.
				List<ExpertCollectEntity> rest = new ArrayList<ExpertCollectEntity>();
				for (ExpertCollectEntity expert : expertCollect) {
					if (expert.getID() != expertId) {
						rest.add(expert);
					}
				}
				expertCollect = rest;
				handler.sendMessage(handler.obtainMessage(106, expertId));
				// The list is fetched again, so the screen gets 102 and shows it without the row.
				requestRefreshExpertCollect();
			}

			@Override
			public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
				handler.sendMessage(handler.obtainMessage(107, errMessage));
				LogUtils.e("取消收藏失败 : " + errMessage);
			}
		}, AppConfig.getLoginUser().getID(), expertId);
	}

	@Override
	public void requestResult(int tag, String URLTag, Object data) {
		switch (tag) {
		case 101: {
			List<ExpertCollectEntity> page = page(data);
			// A refresh replaces the list; message 102 carries only this page, so a screen that
			// wants every favourite reads getExpertCollect.
			expertCollect = join(new ArrayList<ExpertCollectEntity>(), page);
			handler.sendMessage(handler.obtainMessage(102, page));
			break;
		}
		case 103: {
			List<ExpertCollectEntity> page = page(data);
			expertCollect = join(expertCollect, page);
			handler.sendMessage(handler.obtainMessage(104, page));
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
		switch (tag) {
		case 101:
			// On failure the screen still gets its 102 or 104, with an empty page, while the held
			// list is left untouched.
			handler.sendMessage(handler.obtainMessage(102, new ArrayList<ExpertCollectEntity>()));
			break;
		case 103:
			handler.sendMessage(handler.obtainMessage(104, new ArrayList<ExpertCollectEntity>()));
			break;
		default:
			break;
		}
		// Logged for every tag, including ones with no message.
		LogUtils.e("获取收藏专家失败 : " + errMessage);
	}

	@Override
	public void onDestroy() {
	}
}
