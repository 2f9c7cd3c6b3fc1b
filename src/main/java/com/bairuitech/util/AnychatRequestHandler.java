package com.bairuitech.util;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.xd.telemedicine.bean.PushContentEntity;
import com.xd.telemedicine.util.AppConfig;

/**
 * AnyChat 请求处理（单例）：登录、在线查询与呼叫控制，以及当前通话的状态。
 * 事件监听（AnyChatBaseEvent / AnyChatVideoCallEvent）注册时初始化引擎。
 */
public class AnychatRequestHandler {

	/** login 的返回值：已开始登录 */
	private static final int LOGIN_STARTED = 0;
	/** login 的返回值：引擎拒绝登录（未注册事件监听、引擎未初始化） */
	private static final int LOGIN_REFUSED = 2;
	/** login 的返回值：已登录 */
	private static final int LOGIN_ALREADY = 201;

	private static AnychatRequestHandler handler;

	private AnyChatCoreSDK anychat;
	private PushContentEntity pushContent;
	private boolean busy;
	private boolean online;
	private int userId;
	private int friendId;

	private AnychatRequestHandler() {
		anychat = AnyChatCoreSDK.getInstance(AppConfig.getContext());
	}

	public static synchronized AnychatRequestHandler instance() {
		if (handler == null) {
			handler = new AnychatRequestHandler();
		}
		return handler;
	}

	/**
	 * 清除当前请求：去掉事件监听与推送内容（登录与通话保持）
	 */
	public void clear() {
		anychat.SetBaseEvent(null);
		anychat.SetVideoCallEvent(null);
		pushContent = null;
	}

	public void setPushContent(PushContentEntity pushContent) {
		this.pushContent = pushContent;
	}

	public void setAnychatBaseEvent(AnyChatBaseEvent event) {
		anychat.InitSDK();
		anychat.SetBaseEvent(event);
	}

	public void setAnyChatVideoCallEvent(AnyChatVideoCallEvent event) {
		anychat.InitSDK();
		anychat.SetVideoCallEvent(event);
	}

	/**
	 * 登录 AnyChat
	 * 
	 * @return 0 已开始登录（结果回到 OnAnyChatLoginMessage）；2 引擎拒绝；201 已登录
	 */
	public int login(String userId) {
		int code = anychat.Login(userId, "");
		if (code == AnyChatCoreSDK.GV_ERR_SUCCESS) {
			return LOGIN_STARTED;
		}
		return code == AnyChatCoreSDK.GV_ERR_ALREADY_LOGIN ? LOGIN_ALREADY : LOGIN_REFUSED;
	}

	/** 对方是否在线（需已登录） */
	public boolean userIsOnline(int userId) {
		return anychat.GetFriendStatus(userId) == 1;
	}

	/** 同意对方的视频呼叫 */
	public void requestVideoAgree(int userId) {
		anychat.VideoCallControl(AnyChatCoreSDK.BRAC_VIDEOCALL_EVENT_REPLY, userId, 0, 0, 0, "");
	}

	/** 向对方发起视频呼叫 */
	public void requestVideoCall(int userId) {
		anychat.VideoCallControl(AnyChatCoreSDK.BRAC_VIDEOCALL_EVENT_REQUEST, userId, 0, 0, 0, "");
	}

	public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	/**
	 * 退出 AnyChat 登录并重置通话状态；事件监听保留，可直接再次登录
	 */
	public void onDestroy() {
		anychat.Logout();
		online = false;
		busy = false;
		userId = 0;
		friendId = 0;
	}
}
