/*
 * Shows the doctor's assessments in the inherited refresh list. MyCureManager is given this screen
 * as its context and does the loading. Its replies arrive through the inherited handler as
 * messages 150 and 152, each carrying the fetched page as a List, and the adapter then rereads its
 * data.
 */
package com.xd.telemedicine.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.xd.telemedicine.activity.business.DoctorAssessAdapter;
import com.xd.telemedicine.activity.cure.AlreadyCureDetailActivity;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.bean.AssessListEntity;

import java.util.List;

/**
 * The assessments given to this doctor, paged through MyCureManager (150 / 152); an item opens that order.
 */
public class DoctorAssessActivity extends BaseBlankRefreshActivity {
	private DoctorAssessAdapter adapter;

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told of each resume and pause of this screen.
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
		MyCureManager.instance().setContext(this);
		adapter = new DoctorAssessAdapter();
		getListView().setAdapter(adapter);
		getListView().init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List rows are offset by one from adapter indexes.
		AssessListEntity entity = (AssessListEntity) adapter.getItem(position - 1);
		AlreadyCureDetailActivity.startActivity(this, entity);
	}

	@Override
	public void onLoad() {
		MyCureManager.instance().loadMoreDoctorAssess();
	}

	@Override
	public void onRefresh() {
		MyCureManager.instance().refreshDoctorAssess();
	}

	@Override
	public void handleMessage(Message msg) {
		// Both indicators are stopped for every message, whatever its code, so an unrelated reply
		// also ends a pending refresh or load.
		getListView().onRefreshComplete();
		getListView().onLoadComplete();
		switch (msg.what) {
		// Both codes are handled alike, and adapter.upData rereads data even after an empty page.
		case 150:
		case 152:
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
