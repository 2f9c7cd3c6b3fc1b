package com.xd.telemedicine.bean;

/**
 * 未读消息数量
 * 
 */
public class MessageCount {

	private String NewMessageCount;

	public String getNewMessageCount() {
		return NewMessageCount;
	}

	public void setNewMessageCount(String newMessageCount) {
		NewMessageCount = newMessageCount;
	}
}
