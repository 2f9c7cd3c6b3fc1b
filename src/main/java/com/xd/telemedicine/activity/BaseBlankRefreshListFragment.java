/*
 * Fragment counterpart of the blank refresh screen. onCreateView builds the refresh list in code
 * rather than from a layout, makes it the whole view, and registers the subclass for clicks,
 * load-more and refresh. getListView() is null before onCreateView runs.
 */
package com.xd.telemedicine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.xd.telemedicine.widget.refresh.RefreshListView;

/**
 * 只有一个刷新列表的 fragment 基类，列表的点击、加载更多和刷新交给子类
 */
public abstract class BaseBlankRefreshListFragment extends BaseHandleFragment implements AdapterView.OnItemClickListener,
		RefreshListView.OnLoadListener, RefreshListView.OnRefreshListener {
	private RefreshListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new RefreshListView(getActivity());
		listView.setOnItemClickListener(this);
		listView.setonLoadListener(this);
		listView.setonRefreshListener(this);
		return listView;
	}

	public RefreshListView getListView() {
		return listView;
	}
}
