/*
 * Shows the user's collected experts in a pull-to-refresh list backed by the shared
 * ExpertCollectManager singleton. Refresh and load-more requests go to the manager along with this
 * activity's handler. Replies arrive in handleMessage, which makes the adapter re-read the
 * manager's list. Clicking a row opens ExpertDetailsActivity with that expert's ID in the bundle
 * under "DATA".
 */
package com.xd.telemedicine.activity.collect;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.xd.telemedicine.activity.BaseBlankRefreshActivity;
import com.xd.telemedicine.activity.collect.business.ExpertCollectAdapter;
import com.xd.telemedicine.activity.expert.ExpertDetailsActivity;
import com.xd.telemedicine.activity.expert.business.ExpertCollectManager;
import com.xd.telemedicine.bean.ExpertCollectEntity;
import com.xd.telemedicine.util.ActivityUtils;

import java.util.List;

public class ExpertCollectActivity extends BaseBlankRefreshActivity {
	private ExpertCollectAdapter adapter;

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

		adapter = new ExpertCollectAdapter(this);
		getListView().setAdapter(adapter);
		// Clears any entries left in the singleton manager, so a list from an earlier visit is not
		// shown before the first reply arrives.
		ExpertCollectManager.instance().setContext(this);
		if(ExpertCollectManager.instance().getExpertCollect().size()!=0){
			ExpertCollectManager.instance().getExpertCollect().clear();
		}
		getListView().init();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List view positions run one ahead of adapter indices, so position 1 maps to item 0.
		ExpertCollectEntity expert = (ExpertCollectEntity) adapter.getItem(position - 1);

		Bundle bundle = new Bundle();
		bundle.putInt("DATA", expert.getID());
		ActivityUtils.skipActivity(this, ExpertDetailsActivity.class, bundle);
	}

	@Override
	public void onLoad() {
		ExpertCollectManager.instance().init(handler).requestLoadmoreExpertCollect();
	}

	@Override
	public void onRefresh() {
		ExpertCollectManager.instance().init(handler).requestRefreshExpertCollect();
	}

	@Override
	public void handleMessage(Message msg) {
		// Both indicators are ended for every reply, whichever request was pending, including
		// codes the switch ignores.
		getListView().onRefreshComplete();
		getListView().onLoadComplete();
		switch (msg.what) {
		case 102:
			adapter.upData();
			break;
		case 104:
			// An empty page on load-more marks the list as having no more data instead of
			// refreshing the adapter.
			if(((List)msg.obj).size()==0)
				getListView().noMoreData();
			else
				adapter.upData();
			break;
		default:
			break;
		}
	}
}
