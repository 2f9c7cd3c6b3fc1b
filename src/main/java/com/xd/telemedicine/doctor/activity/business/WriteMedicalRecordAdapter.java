/*
 * Adapter for medical-record rows. Each row holds an expert thumbnail view and a customer
 * thumbnail view. getView reuses row views through a ViewHodler tag and passes the item at the
 * position to the expert view.
 */
package com.xd.telemedicine.doctor.activity.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xd.telemedicine.activity.CustListThumItemView;
import com.xd.telemedicine.activity.ExpertListThumItemView;
import com.xd.telemedicine.bean.AssessListEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.util.AppConfig;

public class WriteMedicalRecordAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		// The item is fetched and cast before the row view is prepared. It comes from getItem,
		// which gives null here.
		AssessListEntity entity = (AssessListEntity) getItem(position);
		// The layout is inflated and both custom views are looked up only when there is no
		// recycled view.
		if (convertView ==null) {
			hodler = new ViewHodler();
			convertView = View.inflate(AppConfig.getContext(), R.layout.medical_record_layout, null);
			hodler.expertView = (ExpertListThumItemView) convertView
					.findViewById(R.id.expert_view);
			hodler.custView = (CustListThumItemView) convertView
					.findViewById(R.id.cust_view);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		setData(position,hodler,entity);
		return convertView;
	}
	/**
	 * Only the expert view receives the entity. The customer view is kept in the holder but not
	 * bound here.
	 */
	private void setData(int position,ViewHodler hodler,AssessListEntity entity){
		hodler.expertView.setData(entity);
	}
	/**
	 * Being static, the holder keeps no reference to the adapter.
	 */
	private static class ViewHodler{
		private ExpertListThumItemView expertView;
		private CustListThumItemView custView;
	}

	
}
