package com.bairuitech.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.xd.telemedicine.util.AppConfig;

/**
 * 通话进度提示
 */
public class DialogFactory {

	/**
	 * 关闭正在显示的对话框，并以提示显示文字
	 * 
	 * @return 显示的提示
	 */
	public static Toast getDialog(Dialog dialog, String text) {
		Context context = dialog != null ? dialog.getContext() : AppConfig.getContext();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}
}
