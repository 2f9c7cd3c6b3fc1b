/*
 * Shows a patient's earlier orders from a list handed in through setData. Each row reuses the
 * wait-cure item layout and holds an expert card and a patient card, both filled from the same
 * AssessListEntity.
 */
package com.xd.telemedicine.activity.cure.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.CustListThumItemView;
import com.xd.telemedicine.activity.ExpertListThumItemView;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient's past orders: expert card and patient card (with the cure time) per row.
 */
public class CureHistoryAdapter extends BaseAdapter {
	/**
	 * Empty until setData, so there are no rows at first; it then holds the caller's list itself,
	 * so later changes to that list show only after a notify.
	 */
	private List<AssessListEntity> list = new ArrayList<AssessListEntity>();

	public void setData(List<AssessListEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AssessListEntity entity = (AssessListEntity) getItem(position);
		ViewHodler hodler = null;
		// Inflates the row and looks up the two cards once per new row; recycled rows get them
		// back from the tag.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = View.inflate(AppConfig.getContext(), R.layout.wait_cure_item_layout, null);
			hodler.expertView = (ExpertListThumItemView) convertView.findViewById(R.id.expert_view);
			hodler.custView = (CustListThumItemView) convertView.findViewById(R.id.cust_view);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// Both cards are rebound from this position's entity on every call, so a recycled row
		// shows no earlier order.
		hodler.custView.setAlreadyCureData(entity);
		hodler.expertView.setData(entity);
		return convertView;
	}

	/**
	 * Holds the two card views found in a row, so getView reads them from the tag instead of
	 * searching again.
	 */
	private static class ViewHodler {
		private CustListThumItemView custView;
		private ExpertListThumItemView expertView;
	}
}
