package com.xd.telemedicine.activity.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.expert.business.ExpertsListManager;
import com.xd.telemedicine.bean.DepartmentEntity;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Department names of the home grid, in the order of ExpertsListManager's department list (the
 * home screen maps a grid position to that list).
 */
public class IndexAdapter extends BaseAdapter {
	private List<DepartmentEntity> list = new ArrayList<DepartmentEntity>();

	/**
	 * Rereads ExpertsListManager's department list and redraws.
	 */
	public void upData() {
		list = ExpertsListManager.instance().getDepartmentList();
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
		if (convertView == null) {
			convertView = View.inflate(AppConfig.getContext(), R.layout.views_index_item, null);
		}
		((TextView) convertView).setText(((DepartmentEntity) getItem(position)).getDepartmentName());
		return convertView;
	}
}
