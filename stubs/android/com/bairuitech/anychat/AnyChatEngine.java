// Stand-in for the AnyChat SDK's engine and its server (our own API, as our AnychatRequestHandler calls it): an in-process engine
// answering through the registered events on the main thread; setUserOnline/deliverVideoCallEvent play the server in tests.
package com.bairuitech.anychat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AnyChatEngine {

	public static final int CALL_REQUEST = 1;
	public static final int CALL_REPLY = 2;
	public static final int CALL_START = 3;
	public static final int CALL_FINISH = 4;

	public static final int OK = 0;
	public static final int ERR_NOT_READY = 2;
	public static final int ERR_LOGGED_IN = 201;
	public static final int ERR_PEER_OFFLINE = 100102;
	public static final int ERR_PEER_BUSY = 100103;
	public static final int ERR_NOT_LOGGED_IN = -1;
	public static final int ERR_NO_SUCH_CALL = -2;

	private static final int LOGGED_OUT = 0;
	private static final int LOGGING_IN = 1;
	private static final int LOGGED_IN = 2;

	private static AnyChatEngine instance;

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

	public static synchronized AnyChatEngine getInstance(Context context) {
		if (instance == null) {
			instance = new AnyChatEngine();
		}
		return instance;
	}

	public synchronized void prepare() {
		initialised = true;
	}

	public synchronized void setBaseEvent(AnyChatBaseEvent e) {
		baseEvent = e;
	}

	public synchronized void setVideoCallEvent(AnyChatVideoCallEvent e) {
		videoCallEvent = e;
	}

	public synchronized int login(String name, String password) {
		if (!initialised) {
			return ERR_NOT_READY;
		}
		if (loginState == LOGGED_IN) {
			return ERR_LOGGED_IN;
		}
		if (loginState == LOGGING_IN) {
			return OK;
		}
		loginState = LOGGING_IN;
		final int attempt = ++loginAttempt;
		final int userId = userIdOf(name);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				AnyChatBaseEvent listener;
				synchronized (AnyChatEngine.this) {
					if (attempt != loginAttempt || loginState != LOGGING_IN) {
						return;
					}
					loginState = LOGGED_IN;
					selfUserId = userId;
					listener = baseEvent;
				}
				if (listener != null) {
					listener.OnAnyChatConnectMessage(true);
					listener.OnAnyChatLoginMessage(userId, OK);
				}
			}
		});
		return OK;
	}

	public synchronized int logout() {
		loginState = LOGGED_OUT;
		loginAttempt++;
		selfUserId = 0;
		sessionUserId = 0;
		incomingCalls.clear();
		outgoingCalls.clear();
		return OK;
	}

	public synchronized int onlineState(int userId) {
		return loginState == LOGGED_IN && (userId == selfUserId || onlineUsers.contains(userId)) ? 1 : 0;
	}

	public synchronized int callControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
		if (loginState != LOGGED_IN) {
			return ERR_NOT_LOGGED_IN;
		}
		switch (eventType) {
		case CALL_REQUEST:
			if (sessionUserId != 0) {
				return ERR_PEER_BUSY;
			}
			if (!onlineUsers.contains(userId)) {
				post(CALL_REPLY, userId, ERR_PEER_OFFLINE, flags, param, userStr);
			} else {
				outgoingCalls.add(userId);
			}
			return OK;
		case CALL_REPLY:
			if (!incomingCalls.remove(userId)) {
				return ERR_NO_SUCH_CALL;
			}
			if (errorCode == OK) {
				sessionUserId = userId;
				post(CALL_START, userId, OK, flags, param, userStr);
			}
			return OK;
		case CALL_FINISH:
			if (sessionUserId != 0 && sessionUserId == userId) {
				sessionUserId = 0;
				post(CALL_FINISH, userId, OK, flags, param, userStr);
				return OK;
			}
			return outgoingCalls.remove(userId) ? OK : ERR_NO_SUCH_CALL;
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
		case CALL_REQUEST:
			incomingCalls.add(userId);
			break;
		case CALL_REPLY:
			outgoingCalls.remove(userId);
			break;
		case CALL_START:
			incomingCalls.remove(userId);
			outgoingCalls.remove(userId);
			sessionUserId = userId;
			break;
		case CALL_FINISH:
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
				synchronized (AnyChatEngine.this) {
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
