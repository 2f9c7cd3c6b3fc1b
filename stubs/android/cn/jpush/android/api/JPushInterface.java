// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface: broadcast names, a registration id kept per install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private static String resumedPage;

	public static synchronized void init(Context context) {
		SharedPreferences prefs = prefs(context);
		if (prefs.getString(KEY_REGISTRATION_ID, "").length() == 0) {
			byte[] bytes = new byte[10];
			new SecureRandom().nextBytes(bytes);
			StringBuilder id = new StringBuilder();
			for (byte b : bytes) {
				id.append(String.format("%02x", b & 0xff));
			}
			prefs.edit().putString(KEY_REGISTRATION_ID, id.toString()).commit();
		}
	}

	public static String getRegistrationID(Context context) {
		return prefs(context).getString(KEY_REGISTRATION_ID, "");
	}

	public static void onResume(Context context) {
		resumedPage = context.getClass().getName();
	}

	public static void onPause(Context context) {
		if (context.getClass().getName().equals(resumedPage)) {
			resumedPage = null;
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
