package com.bairuitech.util;

import android.app.Dialog;

/**
 * 视频通话过程中当前显示的对话框（来电对话框、连接进度对话框），供取消和通话事件关闭
 */
public class AnychatConfig {

	private static AnychatConfig config;

	private Dialog videoDialog;
	private Dialog progressDialog;

	public static synchronized AnychatConfig instance() {
		if (config == null) {
			config = new AnychatConfig();
		}
		return config;
	}

	public Dialog getVideoDialog() {
		return videoDialog;
	}

	public void setVideoDialog(Dialog videoDialog) {
		this.videoDialog = videoDialog;
	}

	public Dialog getProgressDialog() {
		return progressDialog;
	}

	public void setProgressDialog(Dialog progressDialog) {
		this.progressDialog = progressDialog;
	}
}
