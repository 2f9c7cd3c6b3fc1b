/*
 * Feeds a ViewPager with one full-size, centre-cropped ImageView per banner entry. setData swaps
 * the list and notifies; instantiateItem builds a page, attaches it and starts ImageLoader on its
 * URL; destroyItem detaches it again. The object handed back to the pager is the view itself,
 * which is why isViewFromObject compares by identity.
 */
package com.xd.telemedicine.activity.business;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xd.telemedicine.bean.TitleImageEntify;
import com.xd.telemedicine.util.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Advert banner of the home screen: one page per image, each an ImageView loading its ImageUrl.
 */
public class TitlePageAdapter extends PagerAdapter {
	private Context context;
	/**
	 * Empty until setData, so the pager shows no pages; setData keeps the caller's list reference
	 * rather than building its own.
	 */
	private List<TitleImageEntify> list = new ArrayList<TitleImageEntify>();

	public TitlePageAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<TitleImageEntify> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// No image is kept per page, so a page that comes back into the pager's range is rebuilt
		// and its URL is loaded again through ImageLoader.
		ImageLoader.getInstance().displayImage(list.get(position).getImageUrl(), image,
				AppTools.getDisplayImageOptions());
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Pages are rebuilt after setData, since a new list may hold other images.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
