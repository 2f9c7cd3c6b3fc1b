package com.xd.telemedicine.doctor.activity.expert;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.xd.telemedicine.activity.BaseBlankRefreshActivity;
import com.xd.telemedicine.activity.expert.ExpertDetailsActivity;
import com.xd.telemedicine.activity.expert.business.ExpertsListManager;
import com.xd.telemedicine.bean.ExpertCollectEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.expert.business.ExpertsListAdapter;
import com.xd.telemedicine.util.ActivityUtils;

import java.util.List;

/**
 * Experts list: all experts, one department's ("departmentId") or those matching "searchKey".
 */
public class ExpertsListActivity extends BaseBlankRefreshActivity {
	private ExpertsListAdapter adapter;
	private int departmentId;
	private String searchKey;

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
		// 0 and "" stand for all departments / no search text.
		departmentId = getIntent().getIntExtra("departmentId", 0);
		searchKey = getIntent().getStringExtra("searchKey");
		if (searchKey == null) {
			searchKey = "";
		}
		adapter = new ExpertsListAdapter();
		getListView().setAdapter(adapter);
		ExpertsListManager.instance().setContext(this);
		getListView().init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List rows are offset by one from adapter indexes.
		ExpertCollectEntity expert = (ExpertCollectEntity) adapter.getItem(position - 1);

		Bundle bundle = new Bundle();
		bundle.putInt("DATA", expert.getID());
		ActivityUtils.skipActivity(this, ExpertDetailsActivity.class, bundle);
	}

	@Override
	public void onLoad() {
		ExpertsListManager.instance().init(handler).loadMoreExperts();
	}

	@Override
	public void onRefresh() {
		ExpertsListManager.instance().init(handler).refreshExperts(departmentId, searchKey);
	}

	@Override
	public void handleMessage(Message msg) {
		getListView().onRefreshComplete();
		getListView().onLoadComplete();
		switch (msg.what) {
		case 20:
		case 22:
			// An empty page, first or later, marks the end of the list.
			if (((List<?>) msg.obj).size() == 0)
				getListView().noMoreData();
			adapter.upData();
			// Nothing found at all: say so in the list's footer.
			if (ExpertsListManager.instance().getExpertList().size() == 0)
				getListView().setLoadMoreViewText(R.string.no_expert_data);
			break;
		default:
			break;
		}
	}
}
