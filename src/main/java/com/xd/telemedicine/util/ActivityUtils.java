/*
 * Starts screens from any context, either passing an optional Bundle as the Intent's extras or,
 * from an activity, waiting for a result under a request code.
 */
package com.xd.telemedicine.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class ActivityUtils {

	public static void skipActivity(Context context, Class<?> cls) {
		skipActivity(context, cls, null);
	}

	/**
	 * bundle 成为 Intent 的 extras，目标界面用 getIntent().getXxxExtra 读取
	 */
	public static void skipActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// A non-activity context, such as the application context, has no task of its own, so the
		// new screen needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void skipActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}
}
