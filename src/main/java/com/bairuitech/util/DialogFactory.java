/*
 * Dismisses a dialog if it is showing and shows a short toast in its place. The toast uses the
 * dialog's context, or the application context when the dialog is null, and the shown toast is
 * returned.
 */
package com.bairuitech.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.xd.telemedicine.util.AppConfig;

public class DialogFactory {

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
