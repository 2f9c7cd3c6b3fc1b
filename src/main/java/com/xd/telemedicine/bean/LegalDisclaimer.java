package com.xd.telemedicine.bean;

/**
 * 免责声明
 * 
 */
public class LegalDisclaimer {

	private String Title;

	private String Content;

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
}
