// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushTextMessage.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {

	private final String content;
	private final String customContent;

	XGPushTextMessage(Intent intent) {
		content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
		customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushTextMessage [content=" + content + ", customContent=" + customContent + "]";
	}
}
