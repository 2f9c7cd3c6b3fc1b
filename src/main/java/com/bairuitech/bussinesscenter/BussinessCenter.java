package com.bairuitech.bussinesscenter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.widget.Toast;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.callcenter.MyVideoActivity;
import com.bairuitech.util.AnychatRequestHandler;
import com.xd.telemedicine.util.AppConfig;

/**
 * 视频通话业务：来电铃声，呼叫请求/回复，通话开始（打开通话界面）与结束（关闭通话界面）
 */
public class BussinessCenter {

	/** 推送接收者所在的 Context，通话界面由它打开 */
	public static Context mContext;

	private static BussinessCenter mBussinessCenter;

	private MediaPlayer mMediaPlayer;

	public static synchronized BussinessCenter getBussinessCenter() {
		if (mBussinessCenter == null) {
			mBussinessCenter = new BussinessCenter();
		}
		return mBussinessCenter;
	}

	/** 循环播放系统默认来电铃声 */
	public void playCallReceivedMusic(Context context) {
		stopSessionMusic();
		mMediaPlayer = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		// create() gives null when the device has no ringtone it can play; the call then goes on silently.
		if (mMediaPlayer != null) {
			mMediaPlayer.setLooping(true);
			mMediaPlayer.start();
		}
	}

	/** 停止铃声 */
	public void stopSessionMusic() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	/** 对方发来呼叫（来电已在推送对话框中接受，这里停止铃声，随后同意） */
	public void onVideoCallRequest(int userId, int flags, int param, String userStr) {
		stopSessionMusic();
	}

	/** 对方回复呼叫：出错时停止铃声并提示原因 */
	public void onVideoCallReply(int userId, int errorCode, int flags, int param, String userStr) {
		if (errorCode == 0) {
			return;
		}
		stopSessionMusic();
		String text;
		switch (errorCode) {
		case AnyChatCoreSDK.GV_ERR_SESSION_OFFLINE:
			text = "对方不在线";
			break;
		case AnyChatCoreSDK.GV_ERR_SESSION_BUSY:
			text = "对方正忙";
			break;
		default:
			text = "呼叫未接通";
			break;
		}
		Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
	}

	/** 语音通话开始 */
	public void onRadioCallStart(int userId, int flags, int param, String userStr) {
		startVideoActivity(userId, false);
	}

	/** 视频通话开始 */
	public void onVideoCallStart(int userId, int flags, int param, String userStr) {
		startVideoActivity(userId, true);
	}

	/** 通话结束：关闭通话界面，解除忙线 */
	public void onVideoCallEnd(int userId, int flags, int param, String userStr) {
		stopSessionMusic();
		if (MyVideoActivity.currentActivity != null) {
			MyVideoActivity.currentActivity.finish();
			MyVideoActivity.currentActivity = null;
		}
		AnychatRequestHandler.instance().setBusy(false);
	}

	private void startVideoActivity(int userId, boolean video) {
		stopSessionMusic();
		Intent intent = new Intent(context(), MyVideoActivity.class);
		intent.putExtra(MyVideoActivity.EXTRA_USER_ID, userId);
		intent.putExtra(MyVideoActivity.EXTRA_VIDEO, video);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context().startActivity(intent);
	}

	private Context context() {
		return mContext != null ? mContext : AppConfig.getContext();
	}
}
