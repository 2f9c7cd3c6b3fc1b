package com.xd.telemedicine.doctor.activity.cure;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.xd.telemedicine.activity.BaseBlankRefreshListFragment;
import com.xd.telemedicine.activity.cure.AlreadyCureDetailActivity;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.doctor.activity.cure.business.AlreadyCureAdapter;

import java.util.List;

/**
 * List fragment for pager page 2: the treated orders. Refresh and load-more go through MyCureManager
 * (124 / 126), and the results come back through handleMessage.
 */
public class AlreadyCureFragment extends BaseBlankRefreshListFragment {

    private AlreadyCureAdapter adapter;

    public static Fragment instance() {
        return new AlreadyCureFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyCureManager.instance().setContext(getActivity());
        adapter = new AlreadyCureAdapter();
        getListView().setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes each time the page is shown.
        getListView().init();
    }

    @Override
    public void onLoad() {
        MyCureManager.instance().loadMoreAlreadyCure();
    }

    @Override
    public void onRefresh() {
        MyCureManager.instance().refreshAlreadyCure();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // List positions are one ahead of adapter indexes.
        AssessListEntity data = (AssessListEntity) adapter.getItem(position - 1);
        AlreadyCureDetailActivity.startActivity(getActivity(), data);
    }

    @Override
    public void handleMessage(Message msg) {
        // The host routes every message to all its pages: only 124 / 126 are this page's.
        if (msg.what != 124 && msg.what != 126) {
            return;
        }
        getListView().onRefreshComplete();
        getListView().onLoadComplete();
        // An empty page, first or later, ends paging.
        if (((List<?>) msg.obj).size() == 0) {
            getListView().noMoreData();
        }
        adapter.upData();
    }
}
