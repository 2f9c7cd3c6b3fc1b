package com.xd.telemedicine.util;

/**
 * 推送相关常量
 */
public class PushUtils {

	/**
	 * 视频/语音请求推送的类型（推送内容中的 "cType"，即 PushContentEntity 的 ContentType）：
	 * "0" 请求开始，"1" 忙线，"2" 取消，"3" 同意，"4" 拒绝，"5" 超时
	 */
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
