/*
 * Runs the doctor login screen: it fills in saved credentials, checks the phone-number login and
 * sends it with a push registration ID. On success it saves the user and checkbox flags in
 * AppConfig before asking for task counts, and on message 174 it opens MainActivity or returns to
 * the caller. Server replies reach handleMessage by message code. A missing-device-ID failure
 * there triggers one push registration and one retry. A background thread checks for a newer build
 * on create and on every restart, and a separate Handler drives the update prompt, the APK
 * download, the signature check and the install.
 */
package com.xd.telemedicine.doctor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bairuitech.callcenter.MyVideoActivity;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.xd.telemedicine.activity.BaseLoginActivity;
import com.xd.telemedicine.activity.business.TaskCountManager;
import com.xd.telemedicine.activity.business.UserManager;
import com.xd.telemedicine.activity.info.business.LoginManager;
import com.xd.telemedicine.app.MyLibApp;
import com.xd.telemedicine.bean.ContactUs;
import com.xd.telemedicine.bean.User;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.app.MyApp;
import com.xd.telemedicine.doctor.constant.Constants;
import com.xd.telemedicine.util.ActivityUtils;
import com.xd.telemedicine.util.AppConfig;
import com.xd.telemedicine.util.AppTools;
import com.xd.telemedicine.util.location.LocationService;
import com.xd.telemedicine.widget.MyProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 登陆界面
 */

public class LoginActivity extends BaseLoginActivity implements
		AMapLocationListener {
	private EditText userName;
	private EditText passwd;
	private EditText captchaInput;
	private ImageView captchaIv;
	private Button login;
	private CheckBox rememberPasswd;
	private TextView forgePasswd;
	// 用户名
	private String name;
	// 用户密码
	private String password;

	private boolean rememberPasswdChecked = false;
	private boolean autoLoginChecked = false;
	// 登录返回的用户信息
	private User doctorEntify = new User();
	/**
	 * Set from the "formBook" extra; when true, a finished login returns RESULT_OK to the caller
	 * instead of opening MainActivity.
	 */
	private boolean fromBook;
	/**
	 * Follow the two checkboxes through onCheckedChanged, and are written to AppConfig only when a
	 * login succeeds, so changing a box without logging in leaves the stored choice as it was.
	 */
	private boolean isRememberUser;
	private boolean isAutoLogin;
	/**
	 * Read right after JPush init in onCreate and may still be empty then, which is why startLogin
	 * asks JPush again when it is.
	 */
	private String registrationID;
	private AlertDialog.Builder alertDialog;
	private MyProgressDialog progressDialog;
	/**
	 * Holds versionName, not the numeric code; AutoUpdate parses it as a float, and if the package
	 * lookup fails it stays null and the update check ends in its catch.
	 */
	private String versionCode;
	/**
	 * Filled by AutoUpdate from the server reply and read by downLoadAPKThread, so a download only
	 * makes sense after a successful check has set it.
	 */
	private String apkUrl;
	private ContactUs contact;
	// 设备标识缺失时本次登录已自动重试过
	private boolean deviceIdRetried;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		alertDialog = new AlertDialog.Builder(this);
		progressDialog = new MyProgressDialog(this);
		contact = new ContactUs();
		userName = (EditText) findViewById(R.id.user_name);
		passwd = (EditText) findViewById(R.id.passwd);
		captchaInput = (EditText) findViewById(R.id.captcha_input);
		captchaIv = (ImageView) findViewById(R.id.captcha);
		login = (Button) findViewById(R.id.login);
		rememberPasswd = (CheckBox) findViewById(R.id.remember_passwd);
		forgePasswd = (TextView) findViewById(R.id.forge_passwd);
		JPushInterface.init(this); // 初始化
		registrationID = JPushInterface.getRegistrationID(this); // 设备id
		login.setOnClickListener(this);
		// Registered before the saved state is applied below, so setChecked(true) there also runs
		// onCheckedChanged and sets isRememberUser to true.
		rememberPasswd.setOnCheckedChangeListener(this);
		forgePasswd.setOnClickListener(this);
		// Location results arrive in onLocationChanged(AMapLocation), which only records the city.
		LocationService.instance(this).startOnlyLocation(this);
		if (getIntent().getExtras() != null) {
			fromBook = getIntent().getExtras().getBoolean("formBook");
		}
		if (AppConfig.isRememberUser()) {
			rememberPasswd.setChecked(true);
			userName.setText(AppConfig.getLoginName());
			passwd.setText(AppConfig.getLoginPasswd());
		}
		// A forced-offline notice: any running video call is closed first, then the server's text
		// is shown in a dialog.
		if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("outlineContent"))) {
			if (MyVideoActivity.currentActivity != null) {
				MyVideoActivity.currentActivity.closeCurrentVideo();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
			builder.setTitle("下线通知");
			builder.setPositiveButton("确定", null);
			builder.setMessage(getIntent().getExtras().getString("outlineContent"));
			builder.show();
		}
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			CrashReport.postCatchedException(e);
		}
		if(!AppTools.isNetworkConnected(this)){
			Toast.makeText(LoginActivity.this, "请检查网络...", 5)
					.show();
		}
		// The version check does network I/O, so it runs off the main thread and reports back
		// through handler.
		new UpdateCheckThread().start();
	}
	/**
	 * 自动更新版本
	 */
	public void AutoUpdate() {
		// Posts which platform and module is asking; the reply is read as a three-character
		// version, one separator character, then the APK URL.
		HttpPost httpRequest = new HttpPost(getString(R.string.update_url));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ops", "android"));// 针对那一个软件
		params.add(new BasicNameValuePair("client", "doctor"));// 哪一个模块
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				LogUtils.e("********-----------******" + result);
				// Example: a reply "2.1,X" gives newCode "2.1" and apkUrl "X"; a reply with any
				// other layout yields a wrong version or a parse error.
				String newCode = result.substring(0, 3);
				apkUrl = result.substring(4, result.length());
				// Any difference starts the prompt, whether the server version is higher or lower;
				// a non-numeric value on either side throws and is only reported to the crash
				// handler.
				if (Float.parseFloat(versionCode) != Float.parseFloat(newCode)) {
					// Dialogs have to be built on the main thread, so the result is posted to
					// handler instead of being shown here.
					Message message = new Message();
					message.what = version_update;
					handler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
	}
	/**
	 * 检查版本更新的线程
	 */
	private class UpdateCheckThread extends Thread {
		public void run() {
			AutoUpdate();
		}
	}
	/**
	 * 下载apk程序的线程
	 * 
	 */
	private class downLoadAPKThread extends Thread {
		@Override
		public void run() {
			downLoadAPK(apkUrl);
		}
	}
	/**
	 * 从服务器中下载APK
	 */
	private void downLoadAPK(String apkUrl) {
		try {
			// Sent first so the progress dialog is up for the whole download; every exit path
			// below sends either download_over or download_lost, and both dismiss it.
			handler.sendMessage(handler.obtainMessage(download_starts)); // 开始下载
			URL url = new URL(apkUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(2 * 60 * 1000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = conn.getInputStream(); // 获取inputStream
				// The APK goes under the SD path plus the package name, in a file also named after
				// the package, so each download overwrites the previous one.
				File filePath = new File(AppTools.getSDPATH() + getPackageName());
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				File file = new File(filePath,
						getPackageName());
				if (!file.exists()) {
					file.createNewFile();
				}

				FileOutputStream fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024 * 1];
				int len;
				while ((len = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);

				}
				inputStream.close();
				fileOutputStream.close();
				// The file reaches the installer only when its package name and signatures match
				// this app; otherwise it is deleted and reported as a failed download.
				if (!hasSameSignature(file)) {
					file.delete();
					handler.sendMessage(handler.obtainMessage(download_lost));
					return;
				}
				handler.sendMessage(handler.obtainMessage(download_over));
				// Runs on the download thread after download_over has been queued.
				AppTools.openFile(LoginActivity.this, file);
			} else {
				handler.sendMessage(handler.obtainMessage(download_lost));
			}
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
			handler.sendMessage(handler.obtainMessage(download_lost));
		}
	}
	/**
	 * 校验下载的APK与当前应用包名及签名一致
	 */
	private boolean hasSameSignature(File apk) throws PackageManager.NameNotFoundException {
		PackageManager pm = getPackageManager();
		// Reads the archive's package info without installing it; a null result means the file
		// could not be parsed as an APK.
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		// Arrays.equals compares element by element, so both the number and the order of
		// signatures must match those of the installed package.
		return Arrays.equals(archive.signatures, installed.signatures);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// The network check comes first, so an offline press neither reads the fields nor
			// disables the button.
			if(!AppTools.isNetworkConnected(LoginActivity.this)){
				Toast.makeText(LoginActivity.this, "请检查网络...", 5)
						.show();
				break;
			}
			name = userName.getText().toString();
			password = passwd.getText().toString();
			// 非空判断
			if (isEmpty(name, password)) {
				Toast.makeText(this, "请输入用户名密码！", Toast.LENGTH_SHORT).show();
				break;
			}
			// The user name must pass the inherited phone-number check before anything is sent.
			if (checkMobile(name) == false){
				showToast("请输入正确的手机号");
				break;
			}
			deviceIdRetried = false;
			login(name, password);
			login.setText("登录中...");
			// The button stays disabled until handleMessage gets LOGIN_SUCCESS_CODE with a user,
			// or LOGIN_DEFAULT_CODE or 52.
			login.setEnabled(false);
			break;
		case R.id.forge_passwd:
			// The reply comes back through getHandler() into handleMessage.
			UserManager.instance().init(getHandler()).contactUs();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any other checkbox wired here counts as auto-login, and ticking it also ticks
		// remember-password, so a saved auto-login always comes with remembered credentials.
		if (buttonView.getId() == R.id.remember_passwd) {
			isRememberUser = isChecked;
		} else {
			if (isChecked) {
				rememberPasswd.setChecked(true);
			}
			isAutoLogin = isChecked;
		}
	}

	@Override
	public void startLogin(String name, String passwd) {
		// Picks the push ID by provider: with JPush the cached registration ID is used, or fetched
		// again if it was empty at onCreate; otherwise the XinGe ID stored by initPushId is sent.
		if (AppConfig.getPushtype().equals("JPush")) {
			LoginManager
					.instance()
					.init(getHandler())
					.loginDoctor(
							name,
							passwd,
							"0",
							TextUtils.isEmpty(registrationID) ? JPushInterface
									.getRegistrationID(this) : registrationID);
		} else {
			LoginManager.instance().init(getHandler())
					.loginDoctor(name, passwd, "0", AppConfig.getXinGeId());
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == Constants.LOGIN_SUCCESS_CODE) {
			if (msg.obj != null) {
				// The user, the remember/auto-login flags and the credentials are all saved
				// before counts are requested.
				doctorEntify = (User) msg.obj;
				login.setText("登录");
				login.setEnabled(true);
				MyLibApp.isLogin = true;
				// 存储账号
				AppConfig.setLoginUser(doctorEntify);
				AppConfig.rememberUser(isRememberUser);
				AppConfig.autoLogin(isAutoLogin);
				AppConfig.setLoginData(name, password);
				// A non-empty login notice is shown under a duplicate-login title, and counts are
				// only requested after the user confirms it.
				if (!TextUtils.isEmpty(doctorEntify.getLoginNotify())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							LoginActivity.this);
					builder.setTitle("重复登陆");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 请求数量
									TaskCountManager.instance()
											.init(getHandler())
											.getDoctorCount();
								}
							});
					builder.setMessage(doctorEntify.getLoginNotify());
					builder.show();
				} else {
					// 请求数量
					TaskCountManager.instance().init(getHandler())
							.getDoctorCount();
				}
			}
		}
		if (msg.what == Constants.LOGIN_DEFAULT_CODE) {
			login.setText("登录");
			login.setEnabled(true);
			if (msg.obj != null) {
				// This exact server text means the device ID was missing. A push ID is registered
				// and the login is retried once with the current field values, without a toast;
				// a second such answer is shown, since registration may not have finished.
				if (msg.obj.equals("无法获取您的设备标识，请重试或与客服联系") && !deviceIdRetried) {
					deviceIdRetried = true;
					initPushId();
					// Calls startLogin directly, not login, and reads the fields again; the button
					// re-enabled above stays enabled while this retry runs.
					startLogin(userName.getText().toString(), passwd.getText()
							.toString());
					return;
				}
				showToast((String) msg.obj);
			} else {
				showToast("请求失败！");
			}
		}
		// Treated like a default failure, but without the device-ID retry.
		if (msg.what == 52) {
			login.setText("登录");
			login.setEnabled(true);
			if (msg.obj != null) {
				showToast((String) msg.obj);
			} else {
				showToast("请求失败！");
			}
		}
		// Ends the login flow: a caller that set formBook gets RESULT_OK, otherwise MainActivity
		// opens; both paths finish this screen.
		if (msg.what == 174) {
			if (fromBook) {
				setResult(RESULT_OK);
				finish();
			} else {
				ActivityUtils.skipActivity(this, MainActivity.class);
				finish();
			}

		}
		if (msg.what == 110) {
			// Reads the contact held by UserManager; its phone number is both the dialog title and
			// the number dialled.
			contact = UserManager.instance().getContact();
			alertDialog
					.setMessage("是否需要拨打客服电话？")
					.setTitle(contact.getPhoneNum())
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_CALL dials at once without the dialer asking first, which
							// needs the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + contact.getPhoneNum()));
							startActivity(intent);
						}
					}).setNegativeButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}).create().show();
		}
	}

	/**
	 * 腾讯信鸽推送
	 */
	public void initPushId() {
		// XinGe registration runs asynchronously; only a successful callback stores the token and
		// failures are ignored, so AppConfig may still hold the previous ID when startLogin reads
		// it.
		JPushInterface.init(this);
		XGPushManager.registerPush(this, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				LogUtils.e("腾讯推送串号------：" + data);
				AppConfig.setXinGeId((String) data);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
			}
		});
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only a non-empty city is stored, and the selected city is copied from it only while no
		// city has been chosen yet.
		if (!TextUtils.isEmpty(location.getCity())) {
			AppConfig.setLocationCity(location.getCity());
			if (AppConfig.getSelectCity().equals("")) {
				AppConfig.setSelectCity(location.getCity());
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 设置点击事件
		case android.R.id.home:
			// Closes every activity tracked by MyApp and then ends the process.
			MyApp.getInstance().exit();
			System.exit(0);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 设置点击手机的返回键和物理home键的监听事件
	 */

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Home is not intercepted; Back exits the whole app instead of returning to a previous
		// screen.
		case KeyEvent.KEYCODE_HOME:

			break;
		case KeyEvent.KEYCODE_BACK:
			MyApp.getInstance().exit();
			System.exit(0);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs the version check again each time the screen comes back from the background.
		new UpdateCheckThread().start();
	}

	/**
	 * Message codes understood only by the handler below.
	 */
	private int version_update = 177;
	private int download_starts = 6666;
	private int download_over = 4444;
	private int download_lost = 178;

	/**
	 * 处理版本更新与下载进度的消息
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == version_update) {
				new AlertDialog.Builder(LoginActivity.this).setMessage("有新版本是否更新？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new downLoadAPKThread().start();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Declining the update closes every activity and ends the process,
								// so the app cannot be used without updating.
								MyApp.getInstance().exit();
								System.exit(0);
							}
				}).create().show();
			} else if (msg.what == download_lost) { // 下载失败
				progressDialog.dismiss();
				Toast.makeText(LoginActivity.this, "下载失败！", Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == download_starts) {
				progressDialog.show();
			} else if (msg.what == download_over) {
				progressDialog.dismiss();
			}
		}
	};
}
