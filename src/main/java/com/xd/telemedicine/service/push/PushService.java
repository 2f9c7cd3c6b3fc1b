/*
 * Sends a point-to-point push request. sendP2PMsg packs the type, alias, content and extras into a
 * parameter map and passes it to the inherited invoke under the PUSH_P2P path, so the result or
 * error reaches the listener with the given handlerTag.
 */
package com.xd.telemedicine.service.push;

import com.alibaba.fastjson.TypeReference;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.Services;
import com.xd.telemedicine.service.WebService;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送service类
 * 
 */
public class PushService extends WebService {

	/**
	 * 点对点推送（服务器按别名保存，推送给该别名）
	 * 
	 * @param handlerTag
	 * @param listener
	 * @param type
	 * @param alias
	 *            接收方别名（专家ID）
	 * @param content
	 * @param extras
	 *            附加内容（JSON）
	 */
	public void sendP2PMsg(int handlerTag, OnServiceRequestListener listener, String type, String alias,
			String content, String extras) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Type", type);
		map.put("Alias", alias);
		map.put("Content", content);
		map.put("Extras", extras);
		// The reply's Data is parsed as a String.
		invoke(handlerTag, Services.PUSH_P2P, new TypeReference<String>() {
		}, listener, map);
	}
}
