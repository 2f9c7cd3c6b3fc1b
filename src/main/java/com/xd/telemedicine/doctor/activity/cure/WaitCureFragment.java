/*
 * Shows the doctor's wait-cure list as one page of MyCureActivity, with refresh and load-more
 * handed to the shared MyCureManager singleton. Results come back through handleMessage, which
 * reloads WaitCureAdapter from the manager's cached list and ends the list's refresh or load
 * state. After a 114 result it also asks TaskCountManager for counts, and the private handler
 * writes them into the first two badges of the activity's TabView.
 */
package com.xd.telemedicine.doctor.activity.cure;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.xd.telemedicine.activity.BaseBlankRefreshListFragment;
import com.xd.telemedicine.activity.business.TaskCountManager;
import com.xd.telemedicine.activity.cure.AlreadyCureDetailActivity;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.bean.DoctorCount;
import com.xd.telemedicine.doctor.activity.cure.business.WaitCureAdapter;
import com.xd.telemedicine.widget.tab.TabView;

import java.util.List;

public class WaitCureFragment extends BaseBlankRefreshListFragment {

    private WaitCureAdapter adapter;
    private TabView tabView;

    private DoctorCount taskCount;
    /**
     * Receives TaskCountManager's replies; built with the default constructor, so it runs on the
     * thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 174: // 获取任务数量
                    taskCount = TaskCountManager.instance().getDoctorCountEntity();
                    if (tabView != null) {
                        // Counts arrive as strings and null shows as 0: getCase() "3" puts 3 on
                        // tab 0, and a null diagnose count puts 0 on tab 1. A non-numeric string
                        // makes parseInt throw.
                        tabView.setViewNum(0, taskCount.getCase() == null ? 0 : Integer.parseInt(taskCount.getCase()));
                        tabView.setViewNum(1, taskCount.getDiagnoseNum() == null ? 0 : Integer.parseInt(taskCount.getDiagnoseNum()));
                    }
                    break;
            }
        }
    };

    public static Fragment instance() {
        return new WaitCureFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts to MyCureActivity, so attaching this fragment to any other activity throws
        // ClassCastException.
        tabView = ((MyCureActivity) activity).getTabView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reinitializes the list each time the fragment starts; on first display this follows the
        // init done in onActivityCreated.
        getListView().init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The manager is a shared singleton, so its context is pointed at the current activity
        // before any load is requested.
        MyCureManager.instance().setContext(getActivity());
        // handleMessage and onItemClick both use adapter, so it has to exist before the manager
        // can deliver results.
        adapter = new WaitCureAdapter();
        getListView().setAdapter(adapter);
        getListView().init();

    }

    @Override
    public void onLoad() {
        MyCureManager.instance().loadMoreWaitCure();
    }

    @Override
    public void onRefresh() {
        MyCureManager.instance().refreshWaitCure();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Adapter indexes sit one below list positions: a tap at position 3 opens adapter item 2.
        AssessListEntity data = (AssessListEntity) adapter.getItem(position - 1);
        AlreadyCureDetailActivity.startActivity(getActivity(), data);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 114) {
            adapter.upData();
            // Counts are refetched with this fragment's handler, whose 174 case updates the tab
            // badges.
            TaskCountManager.instance().init(handler).getDoctorCount();
        } else if (msg.what == 116) {
            List<?> list = (List<?>) msg.obj;
            // An empty page marks the end of data and returns early, skipping both completion
            // calls below.
            if (list.size() == 0) {
                getListView().noMoreData();
                return;
            }
            adapter.upData();
        }
        // Reached for 114, a non-empty 116 and any other code; both states are ended because one
        // method serves refresh and load alike.
        getListView().onRefreshComplete();
        getListView().onLoadComplete();
    }
}
