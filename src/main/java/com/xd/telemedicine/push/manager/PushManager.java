/*
 * Sends one-to-one push messages through a lazily created, synchronized singleton: SendP2PMsg
 * serializes the entity to JSON with fastjson and hands it, with type, alias and content, to
 * PushService, which reports back here, where success and failure are only logged.
 */
package com.xd.telemedicine.push.manager;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.bean.PushContentEntity;
import com.xd.telemedicine.service.OnServiceRequestListener;
import com.xd.telemedicine.service.push.PushService;

public class PushManager implements OnServiceRequestListener {

	/**
	 * Tag handed to PushService for every send; the callbacks ignore it.
	 */
	private static final int SEND_P2P_MSG = 0;

	private static PushManager manager;

	private PushService pushService = new PushService();

	public static synchronized PushManager instance() {
		if (manager == null) {
			manager = new PushManager();
		}
		return manager;
	}

	public void SendP2PMsg(String type, String alias, String content, PushContentEntity entity) {
		pushService.sendP2PMsg(SEND_P2P_MSG, this, type, alias, content, JSON.toJSONString(entity));
	}

	@Override
	public void requestResult(int tag, String URLTag, Object data) {
		LogUtils.d("推送已发送：" + data);
	}

	@Override
	public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
		LogUtils.e("推送发送失败：" + errMessage, ex);
	}
}
