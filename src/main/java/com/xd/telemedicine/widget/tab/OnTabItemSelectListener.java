package com.xd.telemedicine.widget.tab;

/**
 * TabView 选中某个 tab 时回调
 */
public interface OnTabItemSelectListener {
	/**
	 * @param id TabView 的 id
	 * @param position 选中的 tab 下标
	 * @param name 该 tab 的标题
	 */
	void onTabItemSelectListener(int id, int position, String name);
}
