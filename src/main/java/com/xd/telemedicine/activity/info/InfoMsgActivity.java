/*
 * Lists the doctor's notices with pull-to-refresh and load-more. The list view calls onRefresh or
 * onLoad; each binds NoticeManager to this screen's handler and asks for a page. handleMessage
 * then ends both indicators and has the adapter reread the manager's list.
 */
package com.xd.telemedicine.activity.info;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.xd.telemedicine.activity.BaseBlankRefreshActivity;
import com.xd.telemedicine.activity.info.business.InfoMsgAdapter;
import com.xd.telemedicine.activity.info.business.NoticeManager;

import java.util.List;

/**
 * The doctor's notices, newest first, paged through NoticeManager (190 / 192).
 */
public class InfoMsgActivity extends BaseBlankRefreshActivity {
	private InfoMsgAdapter adapter;

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new InfoMsgAdapter();
		getListView().setAdapter(adapter);
		getListView().init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onLoad() {
		// init runs on every request because the manager keeps a single handler, which another
		// screen may have replaced.
		NoticeManager.instance().init(handler).loadMoreNotice();
	}

	@Override
	public void onRefresh() {
		NoticeManager.instance().init(handler).refreshNotice();
	}

	@Override
	public void handleMessage(Message msg) {
		// Both indicators end on any message, including ones this screen ignores.
		getListView().onRefreshComplete();
		getListView().onLoadComplete();
		switch (msg.what) {
		case 190:
		case 192:
			// An empty page, first or later, marks the end of the list.
			if (((List<?>) msg.obj).size() == 0)
				getListView().noMoreData();
			adapter.upData();
			break;
		default:
			break;
		}
	}
}
