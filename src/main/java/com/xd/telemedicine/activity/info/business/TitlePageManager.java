/*
 * Holds the home-page advert images in one shared instance and fetches them through a
 * NoticeService with request tag 35. requestAdvertImage starts the fetch, and a tag-35 reply
 * replaces the list and posts 36 to the handler bound by init, which must be called first.
 */
package com.xd.telemedicine.activity.info.business;

import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.bean.TitleImageEntify;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.info.NoticeService;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告图片。回复（发到 init 的 handler）：requestAdvertImage → 36。
 * 失败时不回复：图片列表仍为空，下次进入首页时重新请求。
 */
public class TitlePageManager extends BaseDataManager {

	/**
	 * Created on the first instance() call and reused after that, with the static noticeService
	 * made alongside it.
	 */
	private static TitlePageManager instance;
	private static NoticeService noticeService;

	private Handler handler;
	/**
	 * Replaced as a whole on each successful reply and never appended to.
	 */
	private List<TitleImageEntify> advertImage = new ArrayList<TitleImageEntify>();

	public static TitlePageManager instance() {
		if (instance == null) {
			instance = new TitlePageManager();
			noticeService = new NoticeService();
		}
		return instance;
	}

	/**
	 * Returns the shared instance for chaining; each call replaces the handler, so only the latest
	 * caller hears 36.
	 */
	public TitlePageManager init(Handler handler) {
		this.handler = handler;
		return instance;
	}

	/**
	 * 广告图片，从不为 null
	 */
	public List<TitleImageEntify> getAdvertImage() {
		return advertImage;
	}

	public void requestAdvertImage() {
		noticeService.getAdvertImage(35, this);
	}

	@Override
	public void requestResult(int tag, String URLTag, Object data) {
		// Any other tag is ignored and sends nothing.
		if (tag == 35) {
			advertImage = BaseDataManager.<TitleImageEntify> page(data);
			handler.sendMessage(handler.obtainMessage(36));
		}
	}

	@Override
	public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
		LogUtils.e("获取广告图片失败 : " + errMessage);
	}

	@Override
	public void onDestroy() {
	}
}
