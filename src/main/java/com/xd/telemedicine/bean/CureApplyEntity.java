/*
 * Holds an application's text Content and a list of image strings; setImages stores the list
 * reference itself, not a copy.
 */
package com.xd.telemedicine.bean;

import java.util.List;

public class CureApplyEntity {

	private String Content;

	private List<String> Images;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public List<String> getImages() {
		return Images;
	}

	public void setImages(List<String> images) {
		Images = images;
	}
}
