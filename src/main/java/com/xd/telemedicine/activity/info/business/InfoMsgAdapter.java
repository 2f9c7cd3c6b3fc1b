/*
 * Shows NoticeManager's notices as rows of title, content and creation time. upData takes the
 * manager's current list reference and notifies. getView inflates a row only when there is no
 * recycled view, and otherwise reuses the holder stored in its tag.
 */
package com.xd.telemedicine.activity.info.business;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xd.telemedicine.R;
import com.xd.telemedicine.bean.NoticeEntity;
import com.xd.telemedicine.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of InfoMsgActivity: NoticeManager's notices, each with title, content and time.
 */
public class InfoMsgAdapter extends BaseAdapter {
	/**
	 * Empty until the first upData, so the list starts with no rows; after that it points at
	 * whatever list NoticeManager held at that call.
	 */
	private List<NoticeEntity> list = new ArrayList<NoticeEntity>();

	/**
	 * Rereads the list held by NoticeManager and redraws.
	 */
	public void upData() {
		this.list = NoticeManager.instance().getNoticeList();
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
		NoticeEntity entity = (NoticeEntity) getItem(position);
		ViewHolder holder = null;
		// View-holder pattern: findViewById runs once per inflated row, not on every bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(AppConfig.getContext(), R.layout.info_item_layout, null);
			holder.title = (TextView) convertView.findViewById(R.id.info_title);
			holder.content = (TextView) convertView.findViewById(R.id.info_content);
			holder.time = (TextView) convertView.findViewById(R.id.info_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three texts are set on every call, so a recycled row never keeps another notice's
		// text.
		holder.title.setText(entity.getTitle());
		holder.content.setText(entity.getContent());
		holder.time.setText(entity.getCreateTime());
		return convertView;
	}

	private static class ViewHolder {
		private TextView title;
		private TextView content;
		private TextView time;
	}
}
