package com.xd.telemedicine.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 接受通话后等待连接的进度框
 */
public class VideoProgressDialog extends ProgressDialog {

	public VideoProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setIndeterminate(true);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
