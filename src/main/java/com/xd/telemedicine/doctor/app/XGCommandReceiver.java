/*
 * Turns push messages from the XG push service into app actions: a clicked notification opens a
 * screen chosen by its MessageType, and a pass-through message either forces a logout or starts an
 * incoming audio or video call. For a call start, the receiver registers itself as the AnyChat
 * listener on the AnychatRequestHandler singleton and logs in, and the login callback then checks
 * that the caller is online before it rings and shows an accept/refuse dialog. Accept opens
 * MainActivity, shows a progress dialog and requests the call, while refuse pushes a refusal back
 * to the expert. Later AnyChat call events close the dialogs and hand the session start or end to
 * BussinessCenter. The fields context, customContent, pushData and videoType are filled by
 * onTextMessage and read by these later callbacks, so that method has to run first on the same
 * instance.
 */
package com.xd.telemedicine.doctor.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Toast;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.bairuitech.bussinesscenter.BussinessCenter;
import com.bairuitech.util.AnychatConfig;
import com.bairuitech.util.AnychatRequestHandler;
import com.bairuitech.util.DialogFactory;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.bugly.crashreport.CrashReport;
import com.xd.telemedicine.activity.info.InfoMsgActivity;
import com.xd.telemedicine.bean.PushContentEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.LoginActivity;
import com.xd.telemedicine.doctor.activity.MainActivity;
import com.xd.telemedicine.doctor.activity.cure.MyCureActivity;
import com.xd.telemedicine.push.manager.PushManager;
import com.xd.telemedicine.util.AppConfig;
import com.xd.telemedicine.util.PushUtils;
import com.xd.telemedicine.widget.VideoDialog;
import com.xd.telemedicine.widget.VideoProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object is the push receiver, the AnyChat event listener and the dialog click listener, so
 * the state from one push carries through login, the dialog click and the call events.
 */
public class XGCommandReceiver extends XGPushBaseReceiver implements
		AnyChatBaseEvent, AnyChatVideoCallEvent, OnClickListener {
	public static final String LogTag = "TPushReceiver";

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		this.context = context;
	}

	// 通知被点击
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult result) {
		this.context = context;
		// A fresh entity is made here, but nothing else in this method uses it.
		pushData = new PushContentEntity();
		PowerManager mPowerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK combined with ACQUIRE_CAUSES_WAKEUP turns the screen on, and the 30
		// 000 ms timeout lets the lock release itself without a release call.
		WakeLock mWakelock = mPowerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		mWakelock.acquire(30 * 1000L);
		data = result.getCustomContent();
		try {
			// Malformed JSON or a missing MessageType throws JSONException, which is reported to
			// Bugly, and then no screen opens.
			JSONObject jsonObj = new JSONObject(data);
			int type = jsonObj.getInt("MessageType");
			// Type 0 opens MyCureActivity, types 1 and 2 both open InfoMsgActivity, and any other
			// value does nothing.
			switch (type) {
			case 0: {
				Intent cureIntent = new Intent(context, MyCureActivity.class);
				// NEW_TASK is needed because the context here is not an Activity; CLEAR_TOP
				// removes any activities above an existing instance of the target.
				cureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(cureIntent);
				break;
			}
			case 1:
				Intent intentTut = new Intent(context, InfoMsgActivity.class);
				intentTut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intentTut);
				break;
			case 2:
				Intent intentInfo = new Intent(context, InfoMsgActivity.class);
				intentInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intentInfo);
				break;

			default:
				break;
			}
		} catch (JSONException e1) {
			CrashReport.postCatchedException(e1);
		}

	}

	// 通知被展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult result) {

	}

	// 注册结果
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult result) {

	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {

	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// 获取消息内容
		LogUtils.e("接受到推送消息" + message.toString());
		final String text = "收到消息:" + message.toString();
		this.context = context;

		// Each message replaces the entity that OnAnyChatLoginMessage and onClick read later.
		pushData = new PushContentEntity();

		// lightScreen reads the context field, so the field must be set first, as it is just
		// above.
		lightScreen();

		Content = message.getContent();
		customContent = message.getCustomContent();

		// An empty custom payload ends handling once the screen has been lit.
		if (customContent == null || customContent.length() == 0) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(customContent);
			// A Command key takes precedence over call data; only "Logout" is acted on, and any
			// other command is ignored.
			if (jsonObj.has("Command")) {
				if (jsonObj.getString("Command").equals("Logout")) { // Logout
																		// 收到被踢下线强制退出的消息
					Intent lIntent = new Intent(context, LoginActivity.class);
					Bundle bundle = new Bundle();
					// The push text reaches LoginActivity as the "outlineContent" extra.
					bundle.putString("outlineContent", message.getContent());
					lIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					lIntent.putExtras(bundle);
					context.startActivity(lIntent);
				}
			} else {

				// cType and vType are required, and if either is absent the JSONException skips
				// the call flow; eID is read with optString, which does not throw when the key is
				// missing.
				contentTypes = jsonObj.getString("cType");
				videoType = jsonObj.getString("vType");
				pushData.setExpertID(jsonObj.optString("eID"));

				LogUtils.e("接收到专家发来的视频类型+。。。。。" + videoType);

				// The handler is cleared and then pointed at this instance, so the login result
				// and call events come back to this object's fields.
				AnychatRequestHandler.instance().clear();
				AnychatRequestHandler.instance().setPushContent(pushData);
				AnychatRequestHandler.instance().setAnychatBaseEvent(this);
				AnychatRequestHandler.instance().setAnyChatVideoCallEvent(this);
				LogUtils.e("视频开始：请求开始" + text);
				// uID arrives as a string and is parsed to an int for the friend id.
				int userId = Integer.valueOf(jsonObj.getString("uID"));
				requestVedioOrRadio(contentTypes, userId);
			}
		} catch (JSONException e1) {
			CrashReport.postCatchedException(e1);
		}
	}

	/** 点亮屏幕 */
	private void lightScreen() {
		// Wake lock tagged "bright", released automatically after 30 seconds.
		PowerManager powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		WakeLock wakelock = powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		wakelock.acquire(30 * 1000L);
	}

	/**
	 * Content is reused: first the push text, then the prompt shown in the dialog, then the text
	 * of outgoing busy or refusal pushes.
	 */
	private String customContent, Content, contentTypes, data;
	private Context context;
	/**
	 * Progress dialog built by showProgressDialog; while it is showing, a new start request is
	 * answered as busy.
	 */
	private Dialog dialog;
	private VideoDialog videoDialog;

	/**
	 * 接受推送消息 处理视频请求消息
	 * 
	 * @param requestContentTypes
	 * @param userId
	 */
	private void requestVedioOrRadio(final String requestContentTypes,
			final int userId) {
		// Only START and CANCEL do any work; the REFUSE, AGREE and TIMEOUT branches leave
		// everything as it is.
		if (requestContentTypes.equals(PushUtils.AnychatRequest.ANYCHAT_REQUEST_START
				.getType())) { // 请求开始
			// When a progress dialog is open, a second expert's request gets a BUSY push sent to
			// that expert's push id, and no login takes place.
			if (dialog != null && dialog.isShowing()) {
				pushData.setContentType(PushUtils.AnychatRequest.ANYCHAT_REQUEST_BUSY
						.getType());
				Content = "已有别的专家发起视频请求";
				PushManager
						.instance()
						.SendP2PMsg("2", pushData.getExpertPushID(), Content,
								pushData);
				LogUtils.e("我正在忙线。。。。。。。");
			} else {
				// When the handler is already busy, for example during a call after event 3, the
				// request is dropped without a reply.
				if (AnychatRequestHandler.instance().isBusy()) {// 忙线
				} else {
					// 201: 重复登录，先销毁再重新登录
					if (AnychatRequestHandler
							.instance()
							.login(String.valueOf(AppConfig.getLoginUser()
									.getID())) == 201) {
						AnychatRequestHandler.instance().onDestroy();
						AnychatRequestHandler.instance().login(
								String.valueOf(AppConfig.getLoginUser().getID()));
					}
					AnychatRequestHandler.instance().setFriendId(userId);
					BussinessCenter.getBussinessCenter();
					BussinessCenter.mContext = context;
				}
			}
		} else if (requestContentTypes.equals(PushUtils.AnychatRequest.ANYCHAT_REQUEST_REFUSE
				.getType())) { // 请求拒绝

		} else if (requestContentTypes.equals(PushUtils.AnychatRequest.ANYCHAT_REQUEST_AGREE
				.getType())) { // 同意请求

		} else if (requestContentTypes.equals(PushUtils.AnychatRequest.ANYCHAT_REQUEST_TIMEOUT
				.getType())) { // 请求超时

		} else if (requestContentTypes.equals(PushUtils.AnychatRequest.ANYCHAT_REQUEST_CANCEL
				.getType())) { // 请求取消
			// The dialogs are looked up through AnychatConfig rather than this object's fields, so
			// a prompt or progress dialog stored there by startRequestHandler or
			// showProgressDialog is closed too.
			if (AnychatConfig.instance().getVideoDialog() != null) {
				if (AnychatConfig.instance().getVideoDialog().isShowing()) {
					Toast.makeText(context, "对方已取消！", Toast.LENGTH_SHORT).show();
					BussinessCenter.getBussinessCenter().stopSessionMusic();
					AnychatConfig.instance().getVideoDialog().dismiss();
				}
			}
			if (AnychatConfig.instance().getProgressDialog() != null) {
				if (AnychatConfig.instance().getProgressDialog().isShowing()) {
					AnychatConfig.instance().getProgressDialog().dismiss();
				}
			}
		}
	}

	/**
	 * 请求用户在线
	 * 
	 * @param userId
	 */
	private boolean requestUserIsOnline(int userId) {
		// The method logs in again, then blocks the calling thread for one second before it asks
		// whether the user is online; when the user is offline the session is destroyed and false
		// is returned.
		AnychatRequestHandler.instance().login(
				String.valueOf(AppConfig.getLoginUser().getID()));
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (AnychatRequestHandler.instance().userIsOnline(userId)) {
			return true;
		} else {
			AnychatRequestHandler.instance().onDestroy();
			return false;
		}
	}

	/**
	 * 请求对话框处理流程
	 */
	private void requestDialogInit() {
		// The prompt is built only once per instance and reused after that; it passes this object
		// as the click listener, so its buttons reach onClick.
		if (videoDialog == null) {

			videoDialog = new VideoDialog(this, context, Content + ",是否接受？",
					"拒绝", "接受");
			videoDialog.setCancelable(false);
			videoDialog.setCanceledOnTouchOutside(false);
			// On devices whose model name contains "MI" the window type is TYPE_TOAST, and
			// elsewhere it is TYPE_SYSTEM_ALERT, so the dialog can appear without an Activity.
			if (Build.MODEL.contains("MI")) {
				videoDialog.getWindow().setType(
						WindowManager.LayoutParams.TYPE_TOAST);
			} else {
				videoDialog.getWindow().setType(
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
			videoDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	private void startRequestHandler(Context context) {
		BussinessCenter.getBussinessCenter().playCallReceivedMusic(context);
		requestDialogInit();
		if (!videoDialog.isShowing())
			videoDialog.show();
		// The dialog is stored in AnychatConfig so that the cancel branch of requestVedioOrRadio
		// can find it.
		AnychatConfig.instance().setVideoDialog(videoDialog);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}

	@Override
	public void onClick(View v) {
		// On refuse, the refusal is pushed only if the caller is still online, and the session is
		// destroyed in either case.
		if (v.getId() == R.id.refuse) {
			BussinessCenter.getBussinessCenter().stopSessionMusic();
			pushData.setContentType(PushUtils.AnychatRequest.ANYCHAT_REQUEST_REFUSE
					.getType());
			Content = "对方拒绝通话";
			if (requestUserIsOnline(AnychatRequestHandler.instance()
					.getFriendId())) {
				PushManager
						.instance()
						.SendP2PMsg("2", pushData.getExpertPushID(), Content,
								pushData);
			}
			AnychatRequestHandler.instance().onDestroy();
			videoDialog.dismiss();
		}

		// On accept, MainActivity is brought up, the progress dialog is shown and the call goes to
		// the friend id that was set when the request arrived.
		if (v.getId() == R.id.accept) {
			BussinessCenter.getBussinessCenter().stopSessionMusic();

			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(mainIntent);
			showProgressDialog();
			AnychatRequestHandler.instance().requestVideoCall(
					AnychatRequestHandler.instance().getFriendId());
			videoDialog.dismiss();

		}
	}

	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
			int dwErrorCode, int dwFlags, int dwParam, String userStr) {
		// Every call event first closes the incoming-call prompt.
		if (videoDialog != null && videoDialog.isShowing()) {
			videoDialog.dismiss();
		}
		switch (dwEventType) {
		case 2: // 呼叫回复
			switch (dwErrorCode) {
			// These error codes on a call reply are handled the same way as a cancel.
			case 100102:
			case 100103:
			case 100105:
				Toast.makeText(context, "对方已取消！", Toast.LENGTH_SHORT).show();
				// The session is torn down and the progress dialog closed, just as on event 100103
				// below.
				AnychatRequestHandler.instance().onDestroy();
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			default:
				break;
			}
			break;
		case 100103:
			Toast.makeText(context, "对方已取消！", Toast.LENGTH_SHORT).show();
			AnychatRequestHandler.instance().onDestroy();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		// Clearing busy lets the next start request pass the check in requestVedioOrRadio.
		case 4: // 通话结束
			if (AnychatConfig.instance().getProgressDialog() != null) {
				if (AnychatConfig.instance().getProgressDialog().isShowing()) {
					AnychatConfig.instance().getProgressDialog().dismiss();
				}
			}
			BussinessCenter.getBussinessCenter().onVideoCallEnd(dwUserId,
					dwFlags, dwParam, userStr);
			AnychatRequestHandler.instance().setBusy(false);
			break;
		case 3: // 通话开始
			if (AnychatConfig.instance().getProgressDialog() != null) {
				if (AnychatConfig.instance().getProgressDialog().isShowing()) {
					AnychatConfig.instance().getProgressDialog().dismiss();
				}
			}
			// Busy stays true until event 4, so new start requests are ignored during the call.
			AnychatRequestHandler.instance().setBusy(true);
			// A videoType of "0" selects the voice path, and any other value selects video;
			// videoType was set by onTextMessage on this same instance.
			if (videoType.equals("0")) {
				DialogFactory.getDialog(dialog, "√  1.等待连接  \n√  2.进入语音");

			} else {
				DialogFactory.getDialog(dialog, "√  1.等待连接  \n√  2.进入视频");
			}
			AnychatRequestHandler.instance().setFriendId(dwUserId);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (videoDialog != null && videoDialog.isShowing()) {
				videoDialog.dismiss();
			}
			if (videoType.equals("0")) {
				BussinessCenter.getBussinessCenter().onRadioCallStart(dwUserId,
						dwFlags, dwParam, userStr);
			} else {
				BussinessCenter.getBussinessCenter().onVideoCallStart(dwUserId,
						dwFlags, dwParam, userStr);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// Only a successful login (error code 0) continues; any other code is ignored.
		if (dwErrorCode == 0) {
			if (!requestUserIsOnline(AnychatRequestHandler.instance()
					.getFriendId())) {
				LogUtils.d("视频开始：请求开始 用户不在线");

			} else {
				try {
					// customContent is parsed again to fill the whole entity; a missing dID, uID
					// or other key is reported and no dialog appears, yet the user id and online
					// flag below are still set.
					JSONObject jsonObj = new JSONObject(customContent);
					pushData.setContentType(jsonObj.getString("cType"));
					pushData.setDoctorID(jsonObj.getString("dID"));
					pushData.setExpertID(jsonObj.getString("eID"));
					pushData.setUserId(jsonObj.getString("uID"));
					pushData.setVideoType(jsonObj.getString("vType"));
					startRequestHandler(context);
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
				AnychatRequestHandler.instance().setUserId(dwUserId);
				AnychatRequestHandler.instance().setOnline(true);
			}
		}
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
	}

	/**
	 * Each call makes a new dialog and overwrites the field, whose showing state
	 * requestVedioOrRadio checks for busy; the progress text names video even when the call is
	 * voice only.
	 */
	private void showProgressDialog() {
		dialog = new VideoProgressDialog(context,
				"√  1.等待连接  \n   2.进入视频");
		if (Build.MODEL.contains("MI")) {
			dialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_TOAST);
		} else {
			dialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.show();
		AnychatConfig.instance().setProgressDialog(dialog);
	}

	/**
	 * Taken from vType in onTextMessage and read when call event 3 arrives.
	 */
	private String videoType;
	private PushContentEntity pushData;
}
