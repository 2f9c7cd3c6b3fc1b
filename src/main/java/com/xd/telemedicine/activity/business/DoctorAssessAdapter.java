/*
 * Lists the assessments the logged-in doctor has received. upData swaps in MyCureManager's current
 * list and notifies, and getView inflates a row only when there is no recycled view, then has the
 * row's CustAssessView fill itself from the entity.
 */
package com.xd.telemedicine.activity.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.cure.business.MyCureManager;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.util.AppConfig;
import com.xd.telemedicine.widget.CustAssessView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of DoctorAssessActivity: MyCureManager's assessments, each through CustAssessView.
 */
public class DoctorAssessAdapter extends BaseAdapter {
	/**
	 * Empty until the first upData, so the list starts with no rows; after that it points at
	 * whatever list MyCureManager held at the last upData, so upData must run again after each 150
	 * or 152 reply.
	 */
	private List<AssessListEntity> list = new ArrayList<AssessListEntity>();

	/**
	 * Rereads the list held by MyCureManager and redraws.
	 */
	public void upData() {
		this.list = MyCureManager.instance().getDoctorAssessList();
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
		CustAssessView assessView;
		// View-holder pattern: the CustAssessView is looked up once per inflated row and kept in
		// the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(AppConfig.getContext(), R.layout.assess_item_layout, null);
			assessView = (CustAssessView) convertView.findViewById(R.id.assess_view);
			convertView.setTag(assessView);
		} else {
			assessView = (CustAssessView) convertView.getTag();
		}
		// Both calls run on every pass, whether the view is new or recycled, so each row is
		// refilled from its own entity.
		assessView.setAssessData();
		assessView.bindData(entity);
		return convertView;
	}
}
