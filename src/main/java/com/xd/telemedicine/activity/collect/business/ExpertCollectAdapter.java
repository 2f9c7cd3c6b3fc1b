/*
 * Adapts the collected-expert list to ExpertsReserveView rows. upData pulls the current list from
 * ExpertCollectManager, while setData takes an explicit list; both then tell the list view to
 * redraw. Each row is configured with its position, entity and hosting activity.
 */
package com.xd.telemedicine.activity.collect.business;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xd.telemedicine.R;
import com.xd.telemedicine.activity.ExpertsReserveView;
import com.xd.telemedicine.activity.expert.business.ExpertCollectManager;
import com.xd.telemedicine.bean.ExpertCollectEntity;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ExpertCollectAdapter extends BaseAdapter{
	private Activity activity;
	/**
	 * Starts empty, so getCount returns 0 until setData or upData supplies a list.
	 */
	private List<ExpertCollectEntity> list=new ArrayList<ExpertCollectEntity>();
	public ExpertCollectAdapter(Activity activity){
		this.activity = activity;
	}
	
	public void setData(List<ExpertCollectEntity> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void upData(){
		this.list = ExpertCollectManager.instance().getExpertCollect();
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
		ExpertCollectEntity entity = (ExpertCollectEntity) getItem(position);

		ViewHolder holder = null;
		// On first use the row is inflated and its ExpertsReserveView is cached in the tag.
		// Recycled rows reuse that holder and skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(AppConfig.getContext());
			convertView = inflater.inflate(R.layout.experts_collect_item, null);
			holder.expertsItem = (ExpertsReserveView) convertView.findViewById(R.id.expert_item_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so every setting below must be applied again for the current
		// position, or a reused row would keep an earlier expert's data and popup position.
		holder.expertsItem.setCollectedExpertView(position,list.get(position));
		holder.expertsItem.setCollectedExpertView(position, entity);
		holder.expertsItem.setActivity(activity);
		holder.expertsItem.setPopAction(position);
		return convertView;
	}
	
	private static class ViewHolder {
		private ExpertsReserveView expertsItem;
	}
}
