/*
 * Base screen whose main-thread handler carries replies to the screen and its fragments. Each
 * message first shows or hides the progress dialog when its code asks, then reaches the activity's
 * handleMessage. It then reaches each attached fragment that has a view and extends
 * BaseHandleFragment. Subclasses implement handleMessage and hand getHandler() to whoever sends
 * them replies.
 */
package com.xd.telemedicine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.xd.telemedicine.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面基类。handler 收到的消息先交给 handleMessage，再交给本界面中每个已显示的 BaseHandleFragment；
 * 6666 显示、4444 关闭进度框。
 */
public abstract class MyActivity extends AppCompatActivity {
	/**
	 * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 6666) {
				show();
			} else if (msg.what == 4444) {
				dismiss();
			}
			// Codes 6666 and 4444 are passed on too, after the dialog change.
			MyActivity.this.handleMessage(msg);
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			// getFragments can return null when no fragment exists.
			if (fragments == null) {
				return;
			}
			// Iterates over a copy, so a fragment added or removed during dispatch does not
			// disturb the loop.
			for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
				// 只交给已附加且界面已创建的 fragment
				if (fragment instanceof BaseHandleFragment && fragment.isAdded() && fragment.getView() != null) {
					((BaseHandleFragment) fragment).handleMessage(msg);
				}
			}
		}
	};
	protected MyProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new MyProgressDialog(this);
	}

	public Handler getHandler() {
		return handler;
	}

	public void show() {
		// Created here if missing, since show() can be called before onCreate has set the field.
		if (progressDialog == null) {
			progressDialog = new MyProgressDialog(this);
		}
		// Skipped while the activity is finishing, since showing a dialog on a finishing activity
		// can fail with a window error.
		if (!isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public abstract void handleMessage(Message msg);
}
