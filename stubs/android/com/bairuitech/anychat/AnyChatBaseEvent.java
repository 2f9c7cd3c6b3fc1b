// Stand-in for the AnyChat SDK's com.bairuitech.anychat.AnyChatBaseEvent (the SDK is not served): the engine's
// connection, login and room notifications, called on the main thread.
package com.bairuitech.anychat;

public interface AnyChatBaseEvent {

	void OnAnyChatConnectMessage(boolean bSuccess);

	void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode);

	void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode);

	void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId);

	void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter);

	void OnAnyChatLinkCloseMessage(int dwErrorCode);
}
