// Stand-in for the XG push SDK's com.tencent.android.tpush.XGPushManager: registerPush gives a token kept per install
// to the callback and to a FEEDBACK broadcast.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class XGPushManager {

	private static final String PREFS = "xg_push_stand_in";
	private static final String KEY_TOKEN = "token";

	public static void registerPush(Context context, final XGIOperateCallback callback) {
		final Context app = context.getApplicationContext();
		final String token = token(app);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(token, 0);
				}
				Intent feedback = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
				feedback.setPackage(app.getPackageName());
				feedback.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_REGISTER);
				feedback.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
				feedback.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
				app.sendBroadcast(feedback);
			}
		});
	}

	private static synchronized String token(Context app) {
		SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, "");
		if (token.length() == 0) {
			byte[] bytes = new byte[20];
			new SecureRandom().nextBytes(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			token = sb.toString();
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}
}
