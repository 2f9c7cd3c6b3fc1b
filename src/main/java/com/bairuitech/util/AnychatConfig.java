/*
 * Holds one shared video dialog and one shared progress dialog behind a lazily created,
 * synchronized singleton. It only stores and returns them; callers do all showing and dismissing.
 */
package com.bairuitech.util;

import android.app.Dialog;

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
