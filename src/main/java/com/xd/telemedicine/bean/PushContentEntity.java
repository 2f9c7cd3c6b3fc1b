/*
 * Carries the fields of a push payload: content type, doctor, expert and user IDs and a video
 * type, all Strings. fastjson names the JSON keys in PascalCase, as the JSONType annotation sets.
 */
package com.xd.telemedicine.bean;

import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

// 作为推送的 Extras 转成 JSON，键名与字段名相同
@JSONType(naming = PropertyNamingStrategy.PascalCase)
public class PushContentEntity {

	private String ContentType;

	private String DoctorID;

	private String ExpertID;

	/**
	 * Spelled UserId rather than UserID, so its JSON key differs in case from the other ID keys.
	 */
	private String UserId;

	private String VideoType;

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	public String getDoctorID() {
		return DoctorID;
	}

	public void setDoctorID(String doctorID) {
		DoctorID = doctorID;
	}

	public String getExpertID() {
		return ExpertID;
	}

	public void setExpertID(String expertID) {
		ExpertID = expertID;
	}

	/**
	 * Kept out of the JSON so this second getter for ExpertID does not add a second key; the value
	 * still goes out once, through getExpertID.
	 */
	@JSONField(serialize = false)
	public String getExpertPushID() {
		return ExpertID;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getVideoType() {
		return VideoType;
	}

	public void setVideoType(String videoType) {
		VideoType = videoType;
	}
}
