// Stand-in for xUtils 2's com.lidroid.xutils.util.LogUtils: android.util.Log tagged with the caller's class.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void d(String msg) {
		Log.d(callerTag(), msg);
	}

	public static void e(String msg) {
		Log.e(callerTag(), msg);
	}

	public static void e(String msg, Throwable tr) {
		Log.e(callerTag(), msg, tr);
	}

	private static String callerTag() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		String name = trace.length > 2 ? trace[2].getClassName() : LogUtils.class.getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
