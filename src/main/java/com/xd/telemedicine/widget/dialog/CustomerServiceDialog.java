package com.xd.telemedicine.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 客服电话对话框：显示提示与号码，“拨打”打开拨号界面
 */
public class CustomerServiceDialog {
	private final AlertDialog dialog;

	public CustomerServiceDialog(final String phone, String message, final Context context) {
		dialog = new AlertDialog.Builder(context)
				.setTitle("客服电话")
				.setMessage(message + "\n" + phone)
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						d.cancel();
					}
				})
				.create();
	}

	public void show() {
		dialog.show();
	}
}
