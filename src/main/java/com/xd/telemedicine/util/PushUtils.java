package com.xd.telemedicine.util;

public class PushUtils {

	public enum AnychatRequest {
		ANYCHAT_REQUEST_START("0"),
		ANYCHAT_REQUEST_BUSY("1"),
		ANYCHAT_REQUEST_CANCEL("2"),
		ANYCHAT_REQUEST_AGREE("3"),
		ANYCHAT_REQUEST_REFUSE("4"),
		ANYCHAT_REQUEST_TIMEOUT("5");

		private final String type;

		AnychatRequest(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}
}
