/*
 * Base login screen that gives subclasses input checks; login forwards to startLogin unchanged.
 */
package com.xd.telemedicine.activity;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.view.View;

/**
 * 登录界面基类：输入检查，login 调用子类的 startLogin
 */
public abstract class BaseLoginActivity extends MyActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	public abstract void startLogin(String name, String passwd);

	/**
	 * Performs no checks; isEmpty and checkMobile are separate calls.
	 */
	public void login(String name, String passwd) {
		startLogin(name, passwd);
	}

	/**
	 * 用户名或密码为空
	 */
	public boolean isEmpty(String name, String passwd) {
		// Trims before testing, so whitespace-only input counts as empty.
		return name == null || passwd == null || TextUtils.isEmpty(name.trim())
				|| TextUtils.isEmpty(passwd.trim());
	}

	/**
	 * 是否为 11 位大陆手机号
	 */
	public boolean checkMobile(String mobile) {
		// The pattern is a 1, then a digit 3 to 9, then nine more digits. 13800000000 passes,
		// while 12345678901 fails on the second digit, and spaces or a +86 prefix fail too.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}
}
