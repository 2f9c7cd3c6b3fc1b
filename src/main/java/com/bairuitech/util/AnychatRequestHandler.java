package com.bairuitech.util;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.xd.telemedicine.bean.PushContentEntity;
import com.xd.telemedicine.util.AppConfig;

public class AnychatRequestHandler {

	private static final int LOGIN_STARTED = 0;
	private static final int LOGIN_REFUSED = 2;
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

	public int login(String userId) {
		int code = anychat.Login(userId, "");
		if (code == AnyChatCoreSDK.GV_ERR_SUCCESS) {
			return LOGIN_STARTED;
		}
		return code == AnyChatCoreSDK.GV_ERR_ALREADY_LOGIN ? LOGIN_ALREADY : LOGIN_REFUSED;
	}

	public boolean userIsOnline(int userId) {
		return anychat.GetFriendStatus(userId) == 1;
	}

	public void requestVideoAgree(int userId) {
		anychat.VideoCallControl(AnyChatCoreSDK.BRAC_VIDEOCALL_EVENT_REPLY, userId, 0, 0, 0, "");
	}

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

	public void onDestroy() {
		anychat.Logout();
		online = false;
		busy = false;
		userId = 0;
		friendId = 0;
	}
}
