/*
 * Reads the unread-message count, pages of notices and the home advert images, each with a single
 * WebService form POST carrying the user and type the caller gives.
 */
package com.xd.telemedicine.service.info;

import com.alibaba.fastjson.TypeReference;
import com.xd.telemedicine.bean.MessageCount;
import com.xd.telemedicine.bean.NoticeEntity;
import com.xd.telemedicine.bean.TitleImageEntify;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.Services;
import com.xd.telemedicine.service.WebService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知与首页广告service
 * 
 */
public class NoticeService extends WebService {

	private static final int PAGE_SIZE = 10;

	/**
	 * 未读消息数量
	 */
	public void getHasNewMessage(int handlerTag, OnServiceRequestListener listener,
			String userId, String type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", userId);
		map.put("Type", type);
		// Data is read as one MessageCount object, not a list.
		invoke(handlerTag, Services.NOTICE_NEW_COUNT, new TypeReference<MessageCount>() {
		}, listener, map);
	}

	/**
	 * 消息列表（一页，服务器将返回的消息标为已读）
	 * 
	 * @param id
	 *            已有的最后一条的ID，"0" 为第一页
	 */
	public void getNotices(int handlerTag, OnServiceRequestListener listener, String userId,
			String type, String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("UserID", userId);
		map.put("Type", type);
		// A String paging ID, unlike ExpertService's int; with PAGE_SIZE 10 and Direction 1, "0"
		// asks for the first ten notices.
		map.put("ID", id);
		map.put("PageSize", PAGE_SIZE);
		map.put("Direction", 1);
		invoke(handlerTag, Services.NOTICE_LIST, new TypeReference<List<NoticeEntity>>() {
		}, listener, map);
	}

	/**
	 * 首页广告图片
	 */
	public void getAdvertImage(int handlerTag, OnServiceRequestListener listener) {
		// No parameters: an empty map gives an empty body, and Data is read as a list of
		// TitleImageEntify.
		invoke(handlerTag, Services.ADVERT_IMAGE, new TypeReference<List<TitleImageEntify>>() {
		}, listener, new HashMap<String, Object>());
	}
}
