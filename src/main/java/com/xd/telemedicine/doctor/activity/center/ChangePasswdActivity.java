/*
 * Lets the logged-in doctor change the password. onClick checks the three fields in a fixed order
 * against each other and against the password stored on AppConfig's login user. It shows a toast
 * and focuses the first field that fails. Only when every check passes does it show the progress
 * indicator and ask UserManager to change the password, with this activity's handler.
 * handleMessage gets the result: code 10 sends the user to LoginActivity and finishes, and code 11
 * reports failure.
 */
package com.xd.telemedicine.doctor.activity.center;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.activity.business.UserManager;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.LoginActivity;
import com.xd.telemedicine.util.ActivityUtils;
import com.xd.telemedicine.util.AppConfig;

public class ChangePasswdActivity extends MyActivity implements View.OnClickListener{
	/**
	 * Although it is injected from the view with id phone, this field is read as the old password.
	 */
	@ViewInject(R.id.phone)
	private EditText oldPasswd;
	@ViewInject(R.id.passwd)
	private EditText passwd;
	@ViewInject(R.id.confirm_password)
	private EditText confirmPasswd;
	@ViewInject(R.id.confirm)
	private Button confirm;
	private int id;
	private String newPassword;
	private String confirmPassword;
	private String oldPassword;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_passwd_layout);
		// Injection has to follow setContentView so the views exist, and come before
		// setOnClickListener, or confirm would still be null.
		ViewUtils.inject(this);
		confirm.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(ChangePasswdActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(ChangePasswdActivity.this);
	}
	@Override
	public void onClick(View v) {
		// The id is read on each click from the current login user, so a user must be logged in by
		// this point.
		id = AppConfig.getLoginUser().getID();
		if (TextUtils.isEmpty(oldPasswd.getText())) {
			showToast("请输入原有密码！");
			oldPasswd.requestFocus();
		}else if (TextUtils.isEmpty(passwd.getText())) {
			showToast("请输入新密码！");
			passwd.requestFocus();
		}else if (TextUtils.isEmpty(confirmPasswd.getText())) {
			showToast("请再次输入新密码！");
			confirmPasswd.requestFocus();
		}else if (!oldPasswd.getText().toString().equals(AppConfig.getLoginUser().getPassWord())) {
			showToast("原有密码输入有误，请重新输入！");
			oldPasswd.requestFocus();
		}else if (passwd.getText().toString().equals(AppConfig.getLoginUser().getPassWord())) {
			showToast("不能使用原有密码作为新密码！");
			passwd.requestFocus();
		}else if (!passwd.getText().toString().equals(confirmPasswd.getText().toString())) {
			showToast("两次密码输入不一致，请重新输入！");
			passwd.requestFocus();
		}else{
			newPassword =passwd.getText().toString();
			oldPassword =oldPasswd.getText().toString() ;
			// show() is paired with dismiss() at the start of handleMessage.
			show();
			UserManager.instance().init(handler).changeDoctorPassWord(id, oldPassword, newPassword);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed for every message, including codes other than 10 and 11.
		dismiss();
		// 10: password changed, 11: change failed
		if (msg.what == 10) {
			showToast("密码修改成功，需要您重新登陆！");
			// After a successful change the user must log in again, so this screen finishes once
			// LoginActivity is started.
			ActivityUtils.skipActivity(ChangePasswdActivity.this, LoginActivity.class);
			this.finish();
		}else if(msg.what==11){
			showToast("修改密码失败！");
		}
	}
	
}
