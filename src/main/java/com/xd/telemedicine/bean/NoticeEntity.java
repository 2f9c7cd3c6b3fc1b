/*
 * One notice as NoticeManager pages them: ID, title, content and creation time, all Strings.
 */
package com.xd.telemedicine.bean;

public class NoticeEntity {

	/**
	 * NoticeManager sends the last held notice's ID as the cursor for the next page.
	 */
	private String ID;

	private String Title;

	private String Content;

	private String CreateTime;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
}
