package com.xd.telemedicine.doctor.activity.cure;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.xd.telemedicine.activity.BaseBlankRefreshListFragment;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.doctor.activity.AddMedicalRecordActivity;
import com.xd.telemedicine.doctor.activity.cure.business.DiagnosisAdapter;

import java.util.List;

/**
 * List fragment for pager page 0: the orders waiting for the doctor's upload. Refresh and load-more go
 * through MyCureManager (120 / 122), and the results come back through handleMessage.
 */
public class DiagnosisFragment extends BaseBlankRefreshListFragment {

    private DiagnosisAdapter adapter;

    public static Fragment instance() {
        return new DiagnosisFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyCureManager.instance().setContext(getActivity());
        adapter = new DiagnosisAdapter();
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
        MyCureManager.instance().loadMoreWaitUpload();
    }

    @Override
    public void onRefresh() {
        MyCureManager.instance().refreshWaitUpload();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // List positions are one ahead of adapter indexes.
        AssessListEntity data = (AssessListEntity) adapter.getItem(position - 1);
        AddMedicalRecordActivity.startActivity(getActivity(), data);
    }

    @Override
    public void handleMessage(Message msg) {
        // The host routes every message to all its pages: only 120 / 122 are this page's.
        if (msg.what != 120 && msg.what != 122) {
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
