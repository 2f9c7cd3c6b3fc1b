/*
 * Routes call events from the AnyChat engine to ringtone playback, toasts and the call screen. One
 * shared instance owns a single looping ringtone player, and every call event except a successful
 * reply stops it. A started call opens MyVideoActivity. An ended call finishes the screen stored
 * in MyVideoActivity.currentActivity and clears the busy flag in AnychatRequestHandler. Toasts and
 * screens use mContext when it is set, else the application context from AppConfig.
 */
package com.bairuitech.bussinesscenter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.widget.Toast;

import com.bairuitech.anychat.AnyChatEngine;
import com.bairuitech.callcenter.MyVideoActivity;
import com.bairuitech.util.AnychatRequestHandler;
import com.xd.telemedicine.util.AppConfig;

public class BussinessCenter {

	/**
	 * Context for toasts and new screens; it may stay null, and then context() falls back to
	 * AppConfig.getContext().
	 */
	public static Context mContext;

	private static BussinessCenter mBussinessCenter;

	private MediaPlayer mMediaPlayer;

	public static synchronized BussinessCenter getBussinessCenter() {
		if (mBussinessCenter == null) {
			mBussinessCenter = new BussinessCenter();
		}
		return mBussinessCenter;
	}

	/**
	 * Stopping first releases any earlier player, so at most one ringtone loops.
	 * MediaPlayer.create returns null when the default ringtone cannot be loaded, and then nothing
	 * plays.
	 */
	public void playCallReceivedMusic(Context context) {
		stopSessionMusic();
		mMediaPlayer = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
		if (mMediaPlayer != null) {
			mMediaPlayer.setLooping(true);
			mMediaPlayer.start();
		}
	}

	public void stopSessionMusic() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public void onVideoCallRequest(int userId, int flags, int param, String userStr) {
		stopSessionMusic();
	}

	/**
	 * Error code 0 returns early and leaves any ringtone playing. Any other code stops the
	 * ringtone and shows a toast: peer offline, peer busy, or a general not-connected text for
	 * every other code.
	 */
	public void onVideoCallReply(int userId, int errorCode, int flags, int param, String userStr) {
		if (errorCode == 0) {
			return;
		}
		stopSessionMusic();
		String text;
		switch (errorCode) {
		case AnyChatEngine.ERR_PEER_OFFLINE:
			text = "对方不在线";
			break;
		case AnyChatEngine.ERR_PEER_BUSY:
			text = "对方正忙";
			break;
		default:
			text = "呼叫未接通";
			break;
		}
		Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
	}

	public void onRadioCallStart(int userId, int flags, int param, String userStr) {
		startVideoActivity(userId, false);
	}

	public void onVideoCallStart(int userId, int flags, int param, String userStr) {
		startVideoActivity(userId, true);
	}

	/**
	 * The static screen reference is cleared after finishing, so a later end event does not finish
	 * it twice. The user is then marked free for new calls.
	 */
	public void onVideoCallEnd(int userId, int flags, int param, String userStr) {
		stopSessionMusic();
		if (MyVideoActivity.currentActivity != null) {
			MyVideoActivity.currentActivity.finish();
			MyVideoActivity.currentActivity = null;
		}
		AnychatRequestHandler.instance().setBusy(false);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because context() may be a non-activity context, and
	 * Android refuses to start an activity from one without it.
	 */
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
