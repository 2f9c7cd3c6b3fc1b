/*
 * Adapter over MyCureListEntify items that has no upData of its own, so its list changes only
 * through setData. Rows use the shared wait_cure_item_layout cached in a view holder, and binding
 * fills the expert section from each item.
 */
package com.xd.telemedicine.doctor.activity.cure.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xd.telemedicine.activity.CustListThumItemView;
import com.xd.telemedicine.activity.ExpertListThumItemView;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.bean.MyCureListEntify;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class MyCureAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before setData is first called.
     */
    private List<MyCureListEntify> cureList;

    public MyCureAdapter() {
        cureList = new ArrayList<>();
    }

    public void setData(List<MyCureListEntify> list) {
        // Keeps the given list by reference and redraws; pass an empty list rather than null,
        // since getCount reads its size.
        this.cureList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cureList.size();
    }

    @Override
    public Object getItem(int i) {
        return cureList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, e.g. the third row has id 2.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AssessListEntity c = (AssessListEntity) getItem(i);
        ViewHodler hodler = null;
        // Inflates only when the list view has no row to recycle; a recycled row brings its holder
        // back through getTag.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = View.inflate(AppConfig.getContext(), R.layout.wait_cure_item_layout, null);
            hodler.expertView = (ExpertListThumItemView) convertView.findViewById(R.id.expert_view);
            hodler.custView = (CustListThumItemView) convertView.findViewById(R.id.cust_view);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        setData(i, hodler, c);
        return convertView;
    }

    private void setData(int position, ViewHodler hodler, AssessListEntity c) {
        hodler.expertView.setData(c);
    }

    private static class ViewHodler {
        private CustListThumItemView custView;
        private ExpertListThumItemView expertView;
    }
}
