// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushBaseReceiver: hands PUSH_MESSAGE and FEEDBACK
// broadcasts (told apart by feedback_type) to the callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_TAG_NAME = "tag_name";

	public static final int FEEDBACK_CLICKED = 1;
	public static final int FEEDBACK_SHOWED = 2;
	public static final int FEEDBACK_REGISTER = 3;
	public static final int FEEDBACK_UNREGISTER = 4;
	public static final int FEEDBACK_SET_TAG = 5;
	public static final int FEEDBACK_DELETE_TAG = 6;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent));
		} else if (ACTION_FEEDBACK.equals(intent.getAction())) {
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
			case FEEDBACK_CLICKED:
				onNotifactionClickedResult(context, new XGPushClickedResult(intent));
				break;
			case FEEDBACK_SHOWED:
				onNotifactionShowedResult(context, new XGPushShowedResult());
				break;
			case FEEDBACK_REGISTER:
				onRegisterResult(context, errorCode, new XGPushRegisterResult());
				break;
			case FEEDBACK_UNREGISTER:
				onUnregisterResult(context, errorCode);
				break;
			case FEEDBACK_SET_TAG:
				onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
				break;
			case FEEDBACK_DELETE_TAG:
				onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
				break;
			default:
				break;
			}
		}
	}

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
