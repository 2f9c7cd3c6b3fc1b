package com.xd.telemedicine.doctor.util;

public class AppTools {
	/**
	 * Masks indices 3 to 6, e.g. "12345678901" becomes "123****8901"; fewer than 3 characters
	 * throws.
	 */
	public static String phoneReplace(String phone) {
		StringBuffer buffer = new StringBuffer(phone);
		return buffer.replace(3,7,"****").toString();
	}
}
