package com.xd.telemedicine.bean;

/**
 * 首页广告图片
 * 
 */
public class TitleImageEntify {

	private String ID;

	private String ImageUrl;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
