/*
 * Holds the application context and the logged-in user in static fields, and reads and writes
 * login, push and city settings in one private SharedPreferences file. init must run before any
 * preference accessor or getContext caller, because prefs() dereferences the stored context.
 * Writes use apply, so they return before the file is written.
 */
package com.xd.telemedicine.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xd.telemedicine.bean.User;

/**
 * 应用配置：登录用户（内存中）与登录信息、推送和城市设置（SharedPreferences）
 */
public class AppConfig {
	private static final String PREFS_NAME = "app_config";
	private static final String KEY_REMEMBER_USER = "remember_user";
	private static final String KEY_AUTO_LOGIN = "auto_login";
	private static final String KEY_LOGIN_NAME = "login_name";
	private static final String KEY_LOGIN_PASSWD = "login_passwd";
	private static final String KEY_XINGE_ID = "xinge_id";
	private static final String KEY_LOCATION_CITY = "location_city";
	private static final String KEY_SELECT_CITY = "select_city";

	private static Context context;
	/**
	 * Kept only in memory, so it is null after a process restart until setLoginUser is called
	 * again.
	 */
	private static User loginUser;

	/**
	 * 由 MyLibApp.onCreate 调用
	 */
	public static void init(Context ctx) {
		// Keeping the application context instead of an activity lets the static field outlive any
		// screen; the passed ctx is the fallback when it returns none.
		context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static User getLoginUser() {
		return loginUser;
	}

	public static void setLoginUser(User user) {
		loginUser = user;
	}

	public static boolean isRememberUser() {
		return prefs().getBoolean(KEY_REMEMBER_USER, false);
	}

	public static void rememberUser(boolean remember) {
		prefs().edit().putBoolean(KEY_REMEMBER_USER, remember).apply();
	}

	public static void autoLogin(boolean autoLogin) {
		prefs().edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
	}

	public static String getLoginName() {
		return prefs().getString(KEY_LOGIN_NAME, "");
	}

	public static String getLoginPasswd() {
		return prefs().getString(KEY_LOGIN_PASSWD, "");
	}

	/**
	 * Both values go in one edit, so they are stored together.
	 */
	public static void setLoginData(String name, String password) {
		prefs().edit().putString(KEY_LOGIN_NAME, name).putString(KEY_LOGIN_PASSWD, password).apply();
	}

	/**
	 * 使用的推送方式
	 */
	public static String getPushtype() {
		// Fixed value, not read from preferences.
		return "JPush";
	}

	public static String getXinGeId() {
		return prefs().getString(KEY_XINGE_ID, "");
	}

	public static void setXinGeId(String id) {
		prefs().edit().putString(KEY_XINGE_ID, id).apply();
	}

	public static void setLocationCity(String city) {
		prefs().edit().putString(KEY_LOCATION_CITY, city).apply();
	}

	/**
	 * 选择的城市，未选择时为 ""
	 */
	public static String getSelectCity() {
		return prefs().getString(KEY_SELECT_CITY, "");
	}

	public static void setSelectCity(String city) {
		prefs().edit().putString(KEY_SELECT_CITY, city).apply();
	}
}
