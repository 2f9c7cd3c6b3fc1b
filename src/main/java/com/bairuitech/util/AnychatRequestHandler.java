/*
 * Wraps the shared AnyChat engine for login, online checks, call requests and replies. It also
 * keeps session state: the own and peer ids, the busy and online flags, and pending push content.
 * The engine is taken once, with AppConfig's context, when instance() first runs.
 * setAnychatBaseEvent and setAnyChatVideoCallEvent each prepare the engine before registering
 * their listener. clear detaches both listeners, and onDestroy logs out and resets the state.
 */
package com.bairuitech.util;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatEngine;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.xd.telemedicine.bean.PushContentEntity;
import com.xd.telemedicine.util.AppConfig;

public class AnychatRequestHandler {

	/**
	 * Results of login(): started, refused, or already logged in.
	 */
	private static final int LOGIN_STARTED = 0;
	private static final int LOGIN_REFUSED = 2;
	private static final int LOGIN_ALREADY = 201;

	private static AnychatRequestHandler handler;

	private AnyChatEngine anychat;
	private PushContentEntity pushContent;
	private boolean busy;
	private boolean online;
	private int userId;
	private int friendId;

	private AnychatRequestHandler() {
		anychat = AnyChatEngine.getInstance(AppConfig.getContext());
	}

	public static synchronized AnychatRequestHandler instance() {
		if (handler == null) {
			handler = new AnychatRequestHandler();
		}
		return handler;
	}

	/**
	 * Keeps the login and the ids; only the listeners and the pending push content are dropped.
	 */
	public void clear() {
		anychat.setBaseEvent(null);
		anychat.setVideoCallEvent(null);
		pushContent = null;
	}

	public void setPushContent(PushContentEntity pushContent) {
		this.pushContent = pushContent;
	}

	public void setAnychatBaseEvent(AnyChatBaseEvent event) {
		anychat.prepare();
		anychat.setBaseEvent(event);
	}

	public void setAnyChatVideoCallEvent(AnyChatVideoCallEvent event) {
		anychat.prepare();
		anychat.setVideoCallEvent(event);
	}

	/**
	 * Maps the engine result: OK gives 0, ERR_LOGGED_IN gives 201, and any other code gives 2.
	 */
	public int login(String userId) {
		int code = anychat.login(userId, "");
		if (code == AnyChatEngine.OK) {
			return LOGIN_STARTED;
		}
		return code == AnyChatEngine.ERR_LOGGED_IN ? LOGIN_ALREADY : LOGIN_REFUSED;
	}

	public boolean userIsOnline(int userId) {
		// Only state 1 counts as online; any other value reads as offline.
		return anychat.onlineState(userId) == 1;
	}

	public void requestVideoAgree(int userId) {
		anychat.callControl(AnyChatEngine.CALL_REPLY, userId, 0, 0, 0, "");
	}

	public void requestVideoCall(int userId) {
		anychat.callControl(AnyChatEngine.CALL_REQUEST, userId, 0, 0, 0, "");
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
		anychat.logout();
		online = false;
		busy = false;
		userId = 0;
		friendId = 0;
	}
}
