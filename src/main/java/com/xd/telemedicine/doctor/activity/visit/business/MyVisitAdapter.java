/*
 * Backs the follow-up list by holding the entries given to setData and rendering each as an expert
 * summary view and a customer summary view from visit_item_layout. getView inflates a row only
 * when no recycled view is supplied, caching the two child views in a tag holder, then fills both
 * from the entry at that position. The list starts empty, so getCount is 0 until data arrives.
 */
package com.xd.telemedicine.doctor.activity.visit.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xd.telemedicine.activity.CustListThumItemView;
import com.xd.telemedicine.activity.ExpertListThumItemView;
import com.xd.telemedicine.bean.MyVistEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.xd.telemedicine.doctor.activity.visit.business
 * @Description: 医生随访列表适配器
 */
public class MyVisitAdapter extends BaseAdapter {
    private List<MyVistEntity> vistList = new ArrayList<MyVistEntity>();

    public void setData(List<MyVistEntity> list) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list
        // appear after the next notifyDataSetChanged.
        vistList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vistList.size();
    }

    @Override
    public Object getItem(int position) {
        return vistList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyVistEntity data = (MyVistEntity) getItem(position);
        ViewHodler hodler = null;
        if (convertView == null) {
            hodler = new ViewHodler();
            // Inflated with the application context from AppConfig and no parent view.
            convertView = View.inflate(AppConfig.getContext(), R.layout.visit_item_layout, null);
            hodler.expertView = (ExpertListThumItemView) convertView.findViewById(R.id.expert_view);
            hodler.custView = (CustListThumItemView) convertView.findViewById(R.id.cust_view);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row never keeps the previous entry's
        // content.
        setData(position, hodler, data);
        return convertView;
    }

    private void setData(int position, ViewHodler hodler, MyVistEntity data) {
        hodler.expertView.setVistData(data);
        hodler.custView.setVistData(data);
        hodler.custView.setCureIdVisbility();
    }

    private static class ViewHodler {
        private ExpertListThumItemView expertView;
        private CustListThumItemView custView;
    }

}
