/*
 * Wraps the new-message count as a String; NoticeManager swaps in a new instance on each reply
 * that carries one.
 */
package com.xd.telemedicine.bean;

public class MessageCount {

	private String NewMessageCount;

	public String getNewMessageCount() {
		return NewMessageCount;
	}

	public void setNewMessageCount(String newMessageCount) {
		NewMessageCount = newMessageCount;
	}
}
