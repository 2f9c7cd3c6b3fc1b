// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushClickedResult.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {

	private final String content;
	private final String customContent;

	XGPushClickedResult(Intent intent) {
		content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
		customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}
}
