/*
 * Shows a doctor's follow-up list in a pull-to-load list and opens a record's detail page when a
 * row is tapped. onCreate builds the views and asks the shared MyVistManager, bound to this
 * activity's handler, for the first batch, and onLoad asks it for more. Results and progress
 * signals come back as messages to handleMessage, which takes the manager's current list and hands
 * it to MyVisitAdapter. The vistList field is kept pointing at that same list, so onItemClick
 * indexes exactly what the adapter displays.
 */
package com.xd.telemedicine.doctor.activity.visit;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.xd.telemedicine.activity.MyActivity;
import com.xd.telemedicine.activity.cure.AlreadyCureDetailActivity;
import com.xd.telemedicine.activity.vist.business.MyVistManager;
import com.xd.telemedicine.bean.MyVistEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.activity.visit.business.MyVisitAdapter;
import com.xd.telemedicine.util.ActivityUtils;
import com.xd.telemedicine.widget.MyProgressDialog;
import com.xd.telemedicine.widget.refresh.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.xd.telemedicine.doctor.activity.visit
 * @Description: 医生随访列表页
 */
public class MyVisitActivity extends MyActivity implements RefreshListView.OnLoadListener, AdapterView.OnItemClickListener {
    private RefreshListView listView;
    /**
     * Replaced on each result with the manager's list rather than filled here, so it always
     * matches the adapter's data.
     */
    private List<MyVistEntity> vistList;
    private MyVisitAdapter adapter;
    private MyProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_vist_layout);
        initView();
        // init(getHandler()) comes before the request so replies are posted to this activity's
        // handler and arrive in handleMessage.
        MyVistManager.instance().init(getHandler()).getMyVistList();
    }

    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    private void initView() {
        vistList = new ArrayList<MyVistEntity>();
        adapter = new MyVisitAdapter();
        dialog = new MyProgressDialog(this);
        listView = (RefreshListView) findViewById(R.id.list_view);
        listView.setonLoadListener(this);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 137:
                listView.onLoadComplete();
                vistList = MyVistManager.instance().getVistList();
                // msg.obj is read as the batch just fetched; the no-data text appears only when
                // that batch is empty and the manager's list is also null or empty, so an empty
                // later batch leaves earlier rows on screen.
                if (((List<MyVistEntity>) msg.obj).size() == 0
                        && (vistList == null || vistList.size() == 0)) {
                    listView.setLoadMoreViewText(R.string.no_visit_data);
                } else {
                    adapter.setData(vistList);
                }
                break;
            case 6666:
                dialog.show();
                break;
            case 4444:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // One is subtracted from the list position, so the row at position 1 maps to vistList
        // index 0; the entity and tabIndex 3 travel to the detail page as extras.
        bundle.putSerializable("vistEntity", vistList.get(position - 1));
        bundle.putSerializable("tabIndex", 3);
        ActivityUtils.skipActivity(this, AlreadyCureDetailActivity.class, bundle);
    }

    @Override
    public void onLoad() {
        // The handler is bound again before each fetch so the next batch's reply also lands in
        // handleMessage.
        MyVistManager.instance().init(getHandler()).getMoreMyVistList();
    }
}
