// Stand-in for the AnyChat SDK's engine com.bairuitech.anychat.AnyChatCoreSDK and its server: an in-process engine
// answering through the registered events on the main thread; setUserOnline/deliverVideoCallEvent play the server in tests.
package com.bairuitech.anychat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AnyChatCoreSDK {

	public static final int BRAC_VIDEOCALL_EVENT_REQUEST = 1;
	public static final int BRAC_VIDEOCALL_EVENT_REPLY = 2;
	public static final int BRAC_VIDEOCALL_EVENT_START = 3;
	public static final int BRAC_VIDEOCALL_EVENT_FINISH = 4;

	public static final int GV_ERR_SUCCESS = 0;
	public static final int GV_ERR_NOTINIT = 2;
	public static final int GV_ERR_ALREADY_LOGIN = 201;
	public static final int GV_ERR_SESSION_OFFLINE = 100102;
	public static final int GV_ERR_SESSION_BUSY = 100103;
	public static final int ERR_NOT_LOGGED_IN = -1;
	public static final int ERR_NO_SUCH_CALL = -2;

	private static final int LOGGED_OUT = 0;
	private static final int LOGGING_IN = 1;
	private static final int LOGGED_IN = 2;

	private static AnyChatCoreSDK instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AnyChatBaseEvent baseEvent;
	private AnyChatVideoCallEvent videoCallEvent;
	private boolean initialised;
	private int loginState = LOGGED_OUT;
	private int loginAttempt;
	private int selfUserId;
	private int sessionUserId;
	private final Set<Integer> onlineUsers = new HashSet<Integer>();
	private final Set<Integer> incomingCalls = new HashSet<Integer>();
	private final Set<Integer> outgoingCalls = new HashSet<Integer>();

	public static synchronized AnyChatCoreSDK getInstance(Context context) {
		if (instance == null) {
			instance = new AnyChatCoreSDK();
		}
		return instance;
	}

	public synchronized void InitSDK() {
		initialised = true;
	}

	public synchronized void SetBaseEvent(AnyChatBaseEvent e) {
		baseEvent = e;
	}

	public synchronized void SetVideoCallEvent(AnyChatVideoCallEvent e) {
		videoCallEvent = e;
	}

	public synchronized int Login(String name, String password) {
		if (!initialised) {
			return GV_ERR_NOTINIT;
		}
		if (loginState == LOGGED_IN) {
			return GV_ERR_ALREADY_LOGIN;
		}
		if (loginState == LOGGING_IN) {
			return GV_ERR_SUCCESS;
		}
		loginState = LOGGING_IN;
		final int attempt = ++loginAttempt;
		final int userId = userIdOf(name);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				AnyChatBaseEvent listener;
				synchronized (AnyChatCoreSDK.this) {
					if (attempt != loginAttempt || loginState != LOGGING_IN) {
						return;
					}
					loginState = LOGGED_IN;
					selfUserId = userId;
					listener = baseEvent;
				}
				if (listener != null) {
					listener.OnAnyChatConnectMessage(true);
					listener.OnAnyChatLoginMessage(userId, GV_ERR_SUCCESS);
				}
			}
		});
		return GV_ERR_SUCCESS;
	}

	public synchronized int Logout() {
		loginState = LOGGED_OUT;
		loginAttempt++;
		selfUserId = 0;
		sessionUserId = 0;
		incomingCalls.clear();
		outgoingCalls.clear();
		return GV_ERR_SUCCESS;
	}

	public synchronized int GetFriendStatus(int userId) {
		return loginState == LOGGED_IN && (userId == selfUserId || onlineUsers.contains(userId)) ? 1 : 0;
	}

	public synchronized int VideoCallControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
		if (loginState != LOGGED_IN) {
			return ERR_NOT_LOGGED_IN;
		}
		switch (eventType) {
		case BRAC_VIDEOCALL_EVENT_REQUEST:
			if (sessionUserId != 0) {
				return GV_ERR_SESSION_BUSY;
			}
			if (!onlineUsers.contains(userId)) {
				post(BRAC_VIDEOCALL_EVENT_REPLY, userId, GV_ERR_SESSION_OFFLINE, flags, param, userStr);
			} else {
				outgoingCalls.add(userId);
			}
			return GV_ERR_SUCCESS;
		case BRAC_VIDEOCALL_EVENT_REPLY:
			if (!incomingCalls.remove(userId)) {
				return ERR_NO_SUCH_CALL;
			}
			if (errorCode == GV_ERR_SUCCESS) {
				sessionUserId = userId;
				post(BRAC_VIDEOCALL_EVENT_START, userId, GV_ERR_SUCCESS, flags, param, userStr);
			}
			return GV_ERR_SUCCESS;
		case BRAC_VIDEOCALL_EVENT_FINISH:
			if (sessionUserId != 0 && sessionUserId == userId) {
				sessionUserId = 0;
				post(BRAC_VIDEOCALL_EVENT_FINISH, userId, GV_ERR_SUCCESS, flags, param, userStr);
				return GV_ERR_SUCCESS;
			}
			return outgoingCalls.remove(userId) ? GV_ERR_SUCCESS : ERR_NO_SUCH_CALL;
		default:
			return ERR_NO_SUCH_CALL;
		}
	}

	public synchronized void setUserOnline(int userId, boolean online) {
		if (online) {
			onlineUsers.add(userId);
		} else {
			onlineUsers.remove(userId);
			incomingCalls.remove(userId);
			outgoingCalls.remove(userId);
		}
	}

	public synchronized boolean deliverVideoCallEvent(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
		if (loginState != LOGGED_IN) {
			return false;
		}
		onlineUsers.add(userId);
		switch (eventType) {
		case BRAC_VIDEOCALL_EVENT_REQUEST:
			incomingCalls.add(userId);
			break;
		case BRAC_VIDEOCALL_EVENT_REPLY:
			outgoingCalls.remove(userId);
			break;
		case BRAC_VIDEOCALL_EVENT_START:
			incomingCalls.remove(userId);
			outgoingCalls.remove(userId);
			sessionUserId = userId;
			break;
		case BRAC_VIDEOCALL_EVENT_FINISH:
			incomingCalls.remove(userId);
			outgoingCalls.remove(userId);
			if (sessionUserId == userId) {
				sessionUserId = 0;
			}
			break;
		default:
			break;
		}
		post(eventType, userId, errorCode, flags, param, userStr);
		return true;
	}

	private void post(final int eventType, final int userId, final int errorCode, final int flags, final int param,
			final String userStr) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				AnyChatVideoCallEvent listener;
				synchronized (AnyChatCoreSDK.this) {
					listener = videoCallEvent;
				}
				if (listener != null) {
					listener.OnAnyChatVideoCallEvent(eventType, userId, errorCode, flags, param, userStr);
				}
			}
		});
	}

	private static int userIdOf(String name) {
		try {
			int id = Integer.parseInt(name.trim());
			if (id > 0) {
				return id;
			}
		} catch (NumberFormatException e) {
			// not a number: the server gives the name an id of its own
		}
		return (name.hashCode() & 0x3fffffff) + 1;
	}
}
