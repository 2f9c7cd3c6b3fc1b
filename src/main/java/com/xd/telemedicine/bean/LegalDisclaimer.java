/*
 * Holds a title and its content text, both Strings, each with a plain getter and setter.
 */
package com.xd.telemedicine.bean;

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
