// Stand-in for the AnyChat SDK's video call event interface (events as AnyChatEngine delivers them).
package com.bairuitech.anychat;

public interface AnyChatVideoCallEvent {

	void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String userStr);
}
