package com.xd.telemedicine.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度框
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		setMessage("加载中...");
		setIndeterminate(true);
		setCanceledOnTouchOutside(false);
	}
}
