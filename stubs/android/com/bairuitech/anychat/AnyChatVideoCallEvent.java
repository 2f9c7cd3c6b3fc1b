// Stand-in for the AnyChat SDK's com.bairuitech.anychat.AnyChatVideoCallEvent (the SDK is not served): call
// events (1 request, 2 reply, 3 session start, 4 session end; see AnyChatCoreSDK), called on the main thread.
package com.bairuitech.anychat;

public interface AnyChatVideoCallEvent {

	void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String userStr);
}
