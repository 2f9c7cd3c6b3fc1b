/*
 * Shows, row by row, the expert list that ExpertsListManager holds: upData takes the manager's
 * current list and notifies the view, and getView binds each entry into a reused
 * ExpertsReserveView row with its action button hidden.
 */
package com.xd.telemedicine.doctor.activity.expert.business;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xd.telemedicine.activity.ExpertsReserveView;
import com.xd.telemedicine.activity.expert.business.ExpertsListManager;
import com.xd.telemedicine.bean.ExpertCollectEntity;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the experts list: ExpertsListManager's list, each through ExpertsReserveView (no pop action).
 */
public class ExpertsListAdapter extends BaseAdapter {
	/**
	 * Starts empty, so the list shows no rows before the first upData call.
	 */
	private List<ExpertCollectEntity> list = new ArrayList<ExpertCollectEntity>();

	/**
	 * Rereads the list held by ExpertsListManager and redraws.
	 */
	public void upData() {
		// The returned list is kept as is, not copied, so rows follow that list object until the
		// next upData.
		this.list = ExpertsListManager.instance().getExpertList();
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
		// Ids are just positions; no stable id is used.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpertCollectEntity entity = (ExpertCollectEntity) getItem(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(AppConfig.getContext());
			// Inflated with no parent, so the row is not attached here; the list view attaches the
			// returned view.
			convertView = inflater.inflate(R.layout.experts_collect_item, null);
			holder.expertsItem = (ExpertsReserveView) convertView.findViewById(R.id.expert_item_view);
			// The row's action button only serves the favourites list.
			holder.expertsItem.findViewById(R.id.reserve_action).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so a reused row always gets the entity at its
		// current position.
		holder.expertsItem.setCollectedExpertView(position, entity);
		return convertView;
	}

	private static class ViewHolder {
		private ExpertsReserveView expertsItem;
	}
}
