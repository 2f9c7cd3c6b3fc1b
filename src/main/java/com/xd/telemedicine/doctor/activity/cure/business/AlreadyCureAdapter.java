/*
 * Backs the already-cured list, drawing each AssessListEntity into a reused wait_cure_item_layout
 * row with a patient section and an expert section. Its list is set directly by setData or
 * reloaded from MyCureManager's already-cured cache by upData, and both notify the list view so it
 * redraws.
 */
package com.xd.telemedicine.doctor.activity.cure.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xd.telemedicine.activity.CustListThumItemView;
import com.xd.telemedicine.activity.ExpertListThumItemView;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class AlreadyCureAdapter extends BaseAdapter {

    private List<AssessListEntity> cureList;

    public AlreadyCureAdapter() {
        cureList = new ArrayList<>();
    }

    public void setData(List<AssessListEntity> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show on the
        // next redraw; the list must not be null, since getCount reads its size.
        this.cureList = list;
        notifyDataSetChanged();
    }

    public void upData() {
        cureList = MyCureManager.instance().getAlreadyCureDada();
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
        // The id is only the position, so it does not stay with an item when the list is reloaded.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AssessListEntity c = (AssessListEntity) getItem(i);
        ViewHodler hodler = null;
        // Rows are inflated once with no parent and their child views cached in the tag; recycled
        // rows reuse that holder instead of searching again.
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
        // Uses the already-cured binding for the patient section, unlike the wait-cure and
        // diagnosis adapters.
        hodler.custView.setAlreadyCureData(c);
        hodler.expertView.setData(c);
    }

    private static class ViewHodler {
        private CustListThumItemView custView;
        private ExpertListThumItemView expertView;
    }
}
