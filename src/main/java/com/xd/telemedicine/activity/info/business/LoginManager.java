/*
 * Sends the doctor's login and logout requests through LoginService and turns each reply into a
 * message for the handler set by the last init. Both success and failure post, so tags 0 and 29
 * always produce an answer; other tags are ignored.
 */
package com.xd.telemedicine.activity.info.business;

import android.os.Handler;

import com.lidroid.xutils.util.LogUtils;
import com.xd.telemedicine.service.BaseDataManager;
import com.xd.telemedicine.service.info.LoginService;

/**
 * 医生登录、下线。回复（发到 init 的 handler）：
 * loginDoctor → 1（obj = User）/ 2（obj = 服务器返回的提示，可能为 null）；
 * outLine → 30 / 31（obj = 提示）。
 * 登录用户由调用方保存（LoginActivity）。
 */
public class LoginManager extends BaseDataManager {

	private static LoginManager instance;
	private static LoginService loginService;

	/**
	 * Each init replaces it, and it must be set before loginDoctor or outLine, since both reply
	 * paths post to it.
	 */
	private Handler handler;

	public static LoginManager instance() {
		if (instance == null) {
			instance = new LoginManager();
			loginService = new LoginService();
		}
		return instance;
	}

	public LoginManager init(Handler handler) {
		this.handler = handler;
		return instance;
	}

	/**
	 * 医生登录
	 * 
	 * @param name
	 *            登录手机号
	 * @param passwd
	 *            密码
	 * @param type
	 *            "0"
	 * @param pushId
	 *            推送设备标识
	 */
	public void loginDoctor(String name, String passwd, String type, String pushId) {
		loginService.loginDoctor(0, this, name, passwd, type, pushId);
	}

	/**
	 * 医生下线
	 * 
	 * @param userId
	 * @param type
	 *            "1"
	 */
	public void outLine(String userId, String type) {
		loginService.outLine(29, this, userId, type);
	}

	@Override
	public void requestResult(int tag, String URLTag, Object data) {
		switch (tag) {
		case 0:
			// obj is whatever LoginService produced for tag 0, handed on untouched.
			handler.sendMessage(handler.obtainMessage(1, data));
			break;
		case 29:
			// Logout success carries no obj, only the code 30.
			handler.sendMessage(handler.obtainMessage(30));
			break;
		default:
			break;
		}
	}

	@Override
	public void requestError(int tag, String URLTag, Throwable ex, String errMessage) {
		switch (tag) {
		case 0:
			handler.sendMessage(handler.obtainMessage(2, errMessage));
			LogUtils.e("登录失败 : " + errMessage);
			break;
		case 29:
			handler.sendMessage(handler.obtainMessage(31, errMessage));
			LogUtils.e("下线失败 : " + errMessage);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
	}
}
