/*
 * Keeps the notice state in one shared instance: the unread count and the notices fetched so far,
 * paged from the server through a NoticeService. Callers get it with instance(), bind a Handler
 * with init, then call getHasNewMessage, refreshNotice or loadMoreNotice. Each of these sends a
 * request tagged 184, 189 or 191, and the reply comes back to requestResult or requestError, which
 * updates the state and posts the matching what code. init must run before any reply arrives,
 * since both callbacks send through handler.
 */
package com.xd.telemedicine.activity.info.business;

import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.bean.MessageCount;
import com.xd.telemedicine.bean.NoticeEntity;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.info.NoticeService;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知。回复（发到 init 的 handler）：
 * getHasNewMessage → 185（失败时也发 185，数量保持不变）；
 * refreshNotice → 190、loadMoreNotice → 192，obj = 刚取到的一页（失败时为空页，列表不变）。
 */
public class NoticeManager extends BaseDataManager {

	/**
	 * Created on the first instance() call and returned by every later call, so all screens share
	 * one count and one list.
	 */
	private static NoticeManager instance;
	/**
	 * Static and created only alongside the first instance, then reused by every request.
	 */
	private static NoticeService noticeService;

	/**
	 * Each init call replaces it, so the latest caller receives all later replies, including
	 * replies to requests that an earlier screen sent.
	 */
	private Handler handler;
	/**
	 * Replaced only when a 184 reply carries data; a null reply or an error keeps the previous
	 * value.
	 */
	private MessageCount messageCount = new MessageCount();
	private List<NoticeEntity> noticeList = new ArrayList<NoticeEntity>();

	public static NoticeManager instance() {
		if (instance == null) {
			instance = new NoticeManager();
			noticeService = new NoticeService();
		}
		return instance;
	}

	/**
	 * Returns the shared instance so calls can chain, e.g.
	 * NoticeManager.instance().init(handler).refreshNotice().
	 */
	public NoticeManager init(Handler handler) {
		this.handler = handler;
		return instance;
	}

	/**
	 * 未读消息数量，从不为 null
	 */
	public MessageCount getMessageCount() {
		return messageCount;
	}

	/**
	 * 已取到的全部消息
	 */
	public List<NoticeEntity> getNoticeList() {
		return noticeList;
	}

	/**
	 * 是否有新消息
	 * 
	 * @param userId
	 * @param type
	 *            "1"
	 */
	public void getHasNewMessage(String userId, String type) {
		// The reply comes back under tag 184, and both the success and the error path answer with
		// 185.
		noticeService.getHasNewMessage(184, this, userId, type);
	}

	/**
	 * 消息第一页
	 */
	public void refreshNotice() {
		// The last argument "0" asks for the first page, where loadMoreNotice sends the last held
		// ID instead; it needs a logged-in user from AppConfig, whose int ID is turned into a
		// String here.
		noticeService.getNotices(189, this, String.valueOf(AppConfig.getLoginUser().getID()),
				"1", "0");
	}

	/**
	 * 消息下一页
	 */
	public void loadMoreNotice() {
		// Cursor for the next page: the ID of the last notice held, or "0" when none are held, so
		// load-more on an empty list asks for the first page. For example, if the last held notice
		// has ID "28", the request carries "28".
		String lastId = noticeList.isEmpty() ? "0" : noticeList.get(noticeList.size() - 1).getID();
		noticeService.getNotices(191, this, String.valueOf(AppConfig.getLoginUser().getID()),
				"1", lastId);
	}

	@Override
	public void requestResult(int tag, String URLTag, Object data) {
		// Only the three tags the request methods use are handled; any other tag is ignored and no
		// message is sent.
		switch (tag) {
		case 184:
			if (data != null) {
				// A null result keeps the old count, yet 185 is still sent so the waiting screen
				// is released.
				messageCount = (MessageCount) data;
			}
			handler.sendMessage(handler.obtainMessage(185));
			break;
		case 189: {
			List<NoticeEntity> page = page(data);
			// Refresh builds from a fresh empty ArrayList, so pages held before the refresh are
			// dropped.
			noticeList = join(new ArrayList<NoticeEntity>(), page);
			// obj is just the new page; the whole list is read through getNoticeList.
			handler.sendMessage(handler.obtainMessage(190, page));
			break;
		}
		case 191: {
			List<NoticeEntity> page = page(data);
			// Load-more combines the held list with the new page through join, instead of starting
			// over.
			noticeList = join(noticeList, page);
			handler.sendMessage(handler.obtainMessage(192, page));
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
		// Errors post the same what codes as success, so every waiting screen gets an answer,
		// while the list and the count are left as they were.
		LogUtils.e("获取消息失败 : " + errMessage);
		switch (tag) {
		case 184:
			handler.sendMessage(handler.obtainMessage(185));
			break;
		case 189:
			handler.sendMessage(handler.obtainMessage(190, new ArrayList<NoticeEntity>()));
			break;
		case 191:
			handler.sendMessage(handler.obtainMessage(192, new ArrayList<NoticeEntity>()));
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
	}
}
