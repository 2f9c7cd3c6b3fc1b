package com.xd.telemedicine.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class VideoProgressDialog extends ProgressDialog {

	public VideoProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setIndeterminate(true);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
