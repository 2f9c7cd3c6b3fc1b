/*
 * Base screen holding one refresh list from blank_refresh_layout. onCreate registers the subclass
 * as the list's item-click, load-more and refresh listener, so subclasses must call super.onCreate
 * before using getListView().
 */
package com.xd.telemedicine.activity;

import android.os.Bundle;
import android.widget.AdapterView;

import com.xd.telemedicine.R;
import com.xd.telemedicine.widget.refresh.RefreshListView;

/**
 * 只有一个刷新列表的界面基类，列表的点击、加载更多和刷新交给子类
 */
public abstract class BaseBlankRefreshActivity extends MyActivity implements AdapterView.OnItemClickListener,
		RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {
	private RefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blank_refresh_layout);
		listView = (RefreshListView) findViewById(R.id.refresh_list_view);
		listView.setOnItemClickListener(this);
		listView.setonLoadListener(this);
		listView.setonRefreshListener(this);
	}

	public RefreshListView getListView() {
		return listView;
	}
}
