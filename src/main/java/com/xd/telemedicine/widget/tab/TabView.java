package com.xd.telemedicine.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd.telemedicine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向排列的 tab：标题、选中状态和数量角标（数量为 0 时隐藏）
 */
public class TabView extends LinearLayout implements View.OnClickListener {
	private final List<View> items = new ArrayList<View>();
	private String[] titles = new String[0];
	private int checkedPosition = -1;
	private OnTabItemSelectListener listener;

	public TabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 按标题建立 tab，第一个为选中状态（不回调）
	 */
	public void setTitles(String[] titles) {
		this.titles = titles;
		removeAllViews();
		items.clear();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < titles.length; i++) {
			View item = inflater.inflate(R.layout.tab_item_layout, this, false);
			((TextView) item.findViewById(R.id.tab_title)).setText(titles[i]);
			item.findViewById(R.id.tab_num).setVisibility(View.GONE);
			LayoutParams params = new LayoutParams(0, item.getLayoutParams().height, 1);
			item.setOnClickListener(this);
			addView(item, params);
			items.add(item);
		}
		checkedPosition = -1;
		if (titles.length > 0) {
			updateChecked(0);
		}
	}

	public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 选中第 position 个 tab 并通知监听
	 */
	public void setChecked(int position) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		updateChecked(position);
		if (listener != null) {
			listener.onTabItemSelectListener(getId(), position, titles[position]);
		}
	}

	public int getCheckedPosition() {
		return checkedPosition;
	}

	/**
	 * 设置第 index 个 tab 的数量角标，0 时隐藏
	 */
	public void setViewNum(int index, int count) {
		if (index < 0 || index >= items.size()) {
			return;
		}
		TextView num = (TextView) items.get(index).findViewById(R.id.tab_num);
		num.setText(String.valueOf(count));
		num.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	private void updateChecked(int position) {
		checkedPosition = position;
		for (int i = 0; i < items.size(); i++) {
			View item = items.get(i);
			boolean checked = i == position;
			item.setSelected(checked);
			((TextView) item.findViewById(R.id.tab_title)).setTextColor(getResources().getColor(
					checked ? R.color.tab_checked : R.color.tab_normal));
			item.findViewById(R.id.tab_indicator).setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		setChecked(items.indexOf(v));
	}
}
