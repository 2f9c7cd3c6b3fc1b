/*
 * Builds the main menu tabs from the parallel name and icon arrays of a MianItemEntity, with a
 * count badge on two tabs. Position 4 shows the entity's new-message count, and position 0 shows
 * the sum of case and diagnosis counts from the TaskCountManager singleton. setData swaps in the
 * entity, takes a fresh count snapshot and asks the list to redraw. getView reuses row views
 * through a Holder tag and leaves the binding to setDate.
 */
package com.xd.telemedicine.doctor.activity.business;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd.telemedicine.activity.business.TaskCountManager;
import com.xd.telemedicine.bean.DoctorCount;
import com.xd.telemedicine.doctor.R;
import com.xd.telemedicine.doctor.bean.MianItemEntity;
import com.xd.telemedicine.util.AppConfig;

public class MainTabItemAdapter extends BaseAdapter {
	private MianItemEntity mainItemEntity = new MianItemEntity();
	/**
	 * This snapshot is re-read only in setData, so count changes made elsewhere appear only after
	 * the next setData call.
	 */
	private DoctorCount taskCount =TaskCountManager.instance().getDoctorCountEntity();
	
	public void setData(MianItemEntity mainEntity) {
		this.mainItemEntity =mainEntity ;
		// The counts are refreshed before notifyDataSetChanged so that the redraw uses the current
		// numbers.
		taskCount = TaskCountManager.instance().getDoctorCountEntity();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count follows the names array, and a null array gives an empty list. The icon
		// array is indexed by the same positions, so it must be at least as long.
		return mainItemEntity.getName()==null?0:mainItemEntity.getName().length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflation and the view lookups run only for a new row view. Recycled rows take their
		// Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(AppConfig.getContext(),R.layout.main_item, null);
			holder.titleImage = (ImageView) convertView.findViewById(R.id.title_image);
			holder.titleName =(TextView) convertView.findViewById(R.id.title_name);
			holder.messageCount = (TextView) convertView.findViewById(R.id.message_count);
		
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setDate(position, holder);
		return convertView;
	}

	private void setDate(int position, Holder holder) {
		holder.titleImage.setBackgroundResource(mainItemEntity.getIcos()[position]);
		holder.titleName.setText(mainItemEntity.getName()[position]);
		// Only position 4 starts out visible. The later steps may hide it, or show position 0.
		holder.messageCount.setVisibility(position==4?View.VISIBLE:View.GONE);
		holder.messageCount.setText( mainItemEntity.getNewMessageCount()==null?"":mainItemEntity.getNewMessageCount());
		// Position 4 is hidden again when its count is empty or "0". For example, "3" shows "3"
		// and "0" hides the badge.
		if (TextUtils.isEmpty(mainItemEntity.getNewMessageCount()) || mainItemEntity.getNewMessageCount().equals("0")) {
			holder.messageCount.setVisibility(View.GONE);
		}
		// The counts are strings, and a null count is taken as "0". For example, case "2" and
		// diagnose "5" give 7. Integer.parseInt throws NumberFormatException on text that is not a
		// number.
		int num =Integer.parseInt(taskCount.getCase()==null?"0":taskCount.getCase()) +Integer.parseInt(taskCount.getDiagnoseNum()==null?"0":taskCount.getDiagnoseNum());
		// Position 0 shows the sum, or empty text when the sum is 0.
		if (position==0) {
			holder.messageCount.setVisibility(View.VISIBLE);
			holder.messageCount.setText(num==0?"":String.valueOf(num));
		}
		// These checks run last, so they win for position 0. Case null with diagnose "3" gives num
		// 3, but the badge is still hidden. Case "0" with diagnose "3" shows "3".
		if (position==0 && taskCount==null) {
			holder.messageCount.setVisibility(View.GONE);
		}else if(position==0 && (taskCount.getCase()==null||taskCount.getDiagnoseNum()==null)){
			holder.messageCount.setVisibility(View.GONE);
		}else if (position==0 && taskCount.getCase().equals("0")&&taskCount.getDiagnoseNum().equals("0")) {
				holder.messageCount.setVisibility(View.GONE);
		}
	}

	class Holder {
		public ImageView titleImage;
		public TextView titleName;
		public TextView messageCount;
	}
}
