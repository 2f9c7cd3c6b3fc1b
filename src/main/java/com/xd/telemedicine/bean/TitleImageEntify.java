/*
 * Holds one advert image's URL string; TitlePageManager keeps a list of these.
 */
package com.xd.telemedicine.bean;

public class TitleImageEntify {

	private String ImageUrl;

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}
