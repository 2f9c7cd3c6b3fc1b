// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushShowedResult (the SDK is not served):
// the notification that was shown, read from the FEEDBACK broadcast's extras.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {

	private final String content;
	private final String customContent;

	XGPushShowedResult(Intent intent) {
		content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
		customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
	}

	@Override
	public String toString() {
		return "XGPushShowedResult [content=" + content + ", customContent=" + customContent + "]";
	}
}
