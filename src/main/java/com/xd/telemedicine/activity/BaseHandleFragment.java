package com.xd.telemedicine.activity;

import android.os.Message;
import android.support.v4.app.Fragment;

/**
 * 接收所在 MyActivity 的 handler 消息的 fragment
 */
public abstract class BaseHandleFragment extends Fragment {

	public abstract void handleMessage(Message msg);
}
