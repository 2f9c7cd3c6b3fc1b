// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushRegisterResult (the SDK is not served):
// the device token of a registration, read from the FEEDBACK broadcast's extras.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {

	private final String token;

	XGPushRegisterResult(Intent intent) {
		token = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult [token=" + token + "]";
	}
}
